package com.meldeno.loyalty;

/**
 * Build constants, as the Android build writes them.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.meldeno.loyalty";
}
