package br.com.welvitor.encounter;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "br.com.welvitor.encounter";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "production";

  public static final int VERSION_CODE = 21;

  public static final String VERSION_NAME = "1.0.20";

  public static final String LOGIN_USERNAME = "";

  public static final String LOGIN_PASSWORD = "";

  public static final boolean BLOCK_SCREENSHOT = true;

  public static final String API_SOURCE = "release";
}
