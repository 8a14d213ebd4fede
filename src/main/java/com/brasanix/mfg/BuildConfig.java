package com.brasanix.mfg;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.brasanix.mfg.diagnosticapp";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 205;
  public static final String VERSION_NAME = "0.32.172_205_bbw-prod";
  public static final String API_BASE_URL = "https://doktor-wl.example/";
  public static final String API_DOKTOR_BASE_URL = "https://doktor-wl.example/";
  public static final String SOFTWARE_UPDATE_API_BASE_URL = "https://doktor-wl.example/";
  public static final String API_OLA_PLANT_BASE_URL = "http://orch.factory.example:8080/";
  public static final String API_VCU_CLOUD_URL = "https://apigateway-oem-8000b.example";
  public static final String SOFTWARE_UPATE_API_VERSION_BASE_URL = "https://doktor-wl.example/";
  public static final String CIDM_SERVICE_LOGIN = "https://authz.example/auth?app_name=diagnostic_tool&return_page=index.html";
  public static final String CIDM_PING_SCOOTER = "https://ev-ui.example/api/diagAppLogin?redirectUrl=diagApp";
  public static final String CIDM_PLANT_LOGIN = "https://authz.factory.example/auth?app_name=diagnostic_tool&return_page=index.html";
  public static final String API_DOKTOR_8080_BASE_URL = "https://doktor-8080a.corp.example/";
  public static final String API_CIDM_LOGIN_BASE_URL = "https://authz.example/";
  public static final String API_CIDM_LOGIN_PLANT_BASE_URL = "https://authz.factory.example/";
  public static final String SOFTWARE_UPDATE_API_TOKEN = "YOUR_SOFTWARE_UPDATE_API_TOKEN";
  public static final String FOTA_TOKEN = "YOUR_FOTA_TOKEN";
  public static final String DOKTOR_TOKEN = "YOUR_DOKTOR_TOKEN";
  public static final String MAGNUM_TOKEN = "YOUR_MAGNUM_TOKEN";
  public static final String CLOUD_TOKEN = "YOUR_CLOUD_TOKEN";
  public static final String DOKTOR_OLA_PLANT_TOKEN = "YOUR_DOKTOR_PLANT_TOKEN";
  public static final String APP_NAME = "Example Diagnostics";
}
