package com.evvedor.mars;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "agent02";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0-agent02";
  public static final String AGENT_CODE = "AGENT02";
  public static final String APPLICATION_ID = "com.evvedor.mars.agent02";
  public static final String ONESIGNAL_APP_ID = "";
}
