/*
 * Plain holder whose name, thumb, cls and showbadge fields are public.
 */
package com.bit.asianwings.object;

public class GridItem {
	
	public String name;
	public int thumb;
	public Class<?> cls;
	public boolean showbadge;

}
