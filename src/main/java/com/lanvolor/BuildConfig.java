package com.lanvolor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.lanvolor.transaction";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "transaction";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "1.5.1802081";
  public static final String API_HOST = "https://www.tradeportal.example";
  public static final String BLDZ_IMG_OBJECTBUCKET = "pro-public";
  public static final String IMG_HOST = "https://res.tradeportal.example";
  public static final String IM_ADDRESS_HTTPPORT = "443";
  public static final String IM_ADDRESS_NET_TYPE = "https";
  public static final String IM_ADDRESS_PORT = "8181";
  public static final String IM_ADDRESS_SERVER = "im.tradeportal.example";
  public static final String SOCKET_ADDRESS = "wss://ipub.tradeportal.example";
}
