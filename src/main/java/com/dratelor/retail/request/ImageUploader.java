package com.dratelor.retail.request;

import android.content.Context;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.dbcache.PictureDao;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the stored pictures of a request to the client-man server.
 */
public class ImageUploader {
    private static ImageUploader instance;
    /**
     * Pictures being sent now, so a second call for the same request does not send them twice.
     */
    private final Set<String> uploading = Collections.synchronizedSet(new HashSet<String>());

    public static synchronized ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    /**
     * On the executor, sends each picture of the request not uploaded yet. The server's file and
     * recognition ids are stored on the picture, which is then marked uploaded; the callback gets
     * the picture as JSON with the HTTP status (200 new, 202 already received), a failure too.
     */
    public void uploadPictures(Context context, ExecutorService executor, final String requestId, final int retryCount, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (Picture picture : PictureDao.getInstance().findPictures(requestId)) {
                    if (picture.isUpload() || !uploading.add(picture.getPictureId())) {
                        continue;
                    }
                    try {
                        upload(picture, retryCount, callback);
                    } finally {
                        uploading.remove(picture.getPictureId());
                    }
                }
            }
        });
    }

    private void upload(final Picture picture, int retryCount, final ResponseCallback callback) {
        File file = new File(picture.getPath());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        Object[] fields = {"pictureId", picture.getPictureId(), "requestId", picture.getRequestId(), "sceneId", picture.getSceneId(),
                "planId", picture.getPlanId(), "mobileTaskId", picture.getMobileTaskId(), "idIndex", picture.getIdIndex(),
                "frameIndex", picture.getFrameIndex(), "createTime", picture.getCreateTime(), "latitude", picture.getLatitude(),
                "longitude", picture.getLongitude(), "deviceOrientation", picture.getDeviceOrientation(), "customInfo", picture.getCustomInfo()};
        for (int i = 0; i < fields.length; i += 2) {
            builder.addFormDataPart((String) fields[i], fields[i + 1] == null ? "" : String.valueOf(fields[i + 1]));
        }
        ServerApi.post("api/picture/upload", builder.build(), picture.getRequestHeader(), retryCount, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBody) {
                try {
                    JSONObject data = new JSONObject(new String(responseBody)).getJSONObject("Data");
                    picture.setFileManId(data.getString("FileManId"));
                    picture.setFileManTaskId(data.getString("FileManTaskId"));
                } catch (Exception e) {
                    callback.onFailure(statusCode, new Gson().toJson(picture), e);
                    return;
                }
                picture.setUpload(true);
                // An undo while the picture was on its way has deleted it: it is not stored again.
                if (PictureDao.getInstance().findPictureByPath(picture.getPath()) != null) {
                    PictureDao.getInstance().savePicture(picture);
                }
                callback.onSuccess(statusCode, new Gson().toJson(picture).getBytes());
            }

            @Override
            public void onFailure(int statusCode, String error_response, Throwable e) {
                callback.onFailure(statusCode, new Gson().toJson(picture), e);
            }
        });
    }
}
