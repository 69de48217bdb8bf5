/*
 * Holds a download progress value and the file it refers to, as public fields set in the
 * constructor.
 */
package com.dratelor.retail.zhiwei.utils;

import java.io.File;

public class UpdateApkDownloadProgressEvent {
    public int progress;
    public File file;

    public UpdateApkDownloadProgressEvent(int progress, File file) {
        this.progress = progress;
        this.file = file;
    }
}
