package com.elvaria.app;

/**
 * Build constants that the Android Gradle plugin would generate; kept in step with the manifest.
 */
public final class BuildConfig {
  public static final String VERSION_NAME = "1.5.2";
}
