/*
 * Declares the listener a caller registers on the picture service to hear about stitch results,
 * single image uploads and rollbacks.
 */
package com.dratelor.retail.request;

import com.dratelor.retail.bean.Picture;

public interface StitchingCallback {

    /**
     * 拼接回调
     */
    void stitchingCallback(String taskId, String requestId, boolean complete, String groupId, String sceneId);

    void imageUploadCallback(boolean uploadAll, Picture picture);

    void rollbackCallback(String requestId, String cachePath);
}
