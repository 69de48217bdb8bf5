package com.dratelor.retail.zhiwei.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The latest app version (CheckVersionResult "Data"), with capitalised keys like its envelope's
 * "Data". The APK file name is the last segment of PackageUrl.
 */
public class Upgrade implements Serializable {
    @SerializedName("VersionCode")
    private int versionCode;
    @SerializedName("PackageUrl")
    private String packageUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getPackageUrl() {
        return packageUrl;
    }
}
