package com.example.administrator.zhiliangshoppingmallstudio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.administrator.zhiliangshoppingmallstudio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "3.3.9";
  public static final String WEBSERVICE_URL = "https://www.mall-service.example/zlmall/";
  public static final String WEBSERVICE_URL_AGENT = "https://www.mall-service.example/agent/";
  public static final String WEBSERVICE_URL_FARMER = "https://www.mall-service.example/zl/";
  public static final String WEBSERVICE_URL_OP = "https://www.mall-service.example/op/";
  public static final String WEBSERVICE_URL_PAY = "http://www.mall-service.example/zlmall/";
  public static final String WEBSERVICE_URL_B = "https://www.mall-service.example/";
}
