package com.tbruyelle.rxpermissions2;

/** Stand-in for RxPermissions' Permission (com.github.tbruyelle:rxpermissions, not served): the answer for one permission. */
public class Permission {
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
