package com.soltavan.winddodge;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
