package com.bit.asianwings;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
