package uk.drameza.panicbuttonpro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "uk.drameza.panicbuttonpro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "drameza";
  public static final int VERSION_CODE = 315;
  public static final String VERSION_NAME = "3.1.5";
}
