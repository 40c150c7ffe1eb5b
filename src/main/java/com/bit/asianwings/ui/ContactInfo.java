/*
 * Empty class: it declares no fields, methods or constructors.
 */
package com.bit.asianwings.ui;

public class ContactInfo {
}
