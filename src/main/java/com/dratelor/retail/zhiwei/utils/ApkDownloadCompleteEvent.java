/*
 * Event object carrying one integer state for a finished APK download.
 */
package com.dratelor.retail.zhiwei.utils;

public class ApkDownloadCompleteEvent {

    public int state;

    public ApkDownloadCompleteEvent(int state) {
        this.state = state;
    }
}
