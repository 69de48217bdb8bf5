package com.dratelor.retail.zhiwei;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dratelor.retail.zhiwei";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 24;
    public static final String VERSION_NAME = "V2.3.0_488";
    // Fields from build type: release
    public static final boolean DEBUG_MODE = false;
    public static final String packageTime = "2019/04/23 17:17:44";
}
