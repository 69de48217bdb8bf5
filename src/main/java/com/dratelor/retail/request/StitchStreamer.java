/*
 * Builds one JSON submission per stitch info from its pictures and feature pairs and posts it
 * through ServerApi.post on an executor the caller passes in. Each stitch info runs as its own
 * task, so submissions may overlap and their callbacks can arrive in any order on executor
 * threads. On a 2xx answer the server task id is read from "Data", set on the stitch info and on
 * the stored task, and only then reported.
 */
package com.dratelor.retail.request;

import com.dratelor.retail.bean.Pairs;
import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.bean.StitchInfo;
import com.dratelor.retail.bean.Tasks;
import com.dratelor.retail.dbcache.PictureDao;
import com.dratelor.retail.dbcache.TaskDao;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;

import okhttp3.RequestBody;

/**
 * Submits stitch requests (uploaded pictures and their pairs) to the client-man server.
 */
public class StitchStreamer {
    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still share one
     * object.
     */
    private static StitchStreamer instance;

    public static synchronized StitchStreamer getInstance() {
        if (instance == null) {
            instance = new StitchStreamer();
        }
        return instance;
    }

    /**
     * On the executor, submits each stitch info. The server's task id is set on it and on its
     * stored task (status 1), and the callback gets it as JSON with the HTTP status.
     */
    public void upload(ExecutorService executor, final ResponseCallback callback, final int retryCount, StitchInfo... stitchInfoList) {
        // One executor task per stitch info. With no arguments nothing is queued and the callback
        // is never called.
        for (final StitchInfo stitchInfo : stitchInfoList) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    submit(stitchInfo, retryCount, callback);
                }
            });
        }
    }

    private void submit(final StitchInfo stitchInfo, int retryCount, final ResponseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            JSONArray images = new JSONArray();
            // If getImages returns null, the for-each throws a NullPointerException; the catch
            // below turns it into onFailure with status 0.
            for (Picture picture : stitchInfo.getImages()) {
                // The stored record holds the server's file id from the picture upload.
                Picture stored = PictureDao.getInstance().findPictureByPath(picture.getPath());
                // The stored record's file id is preferred; a picture with no stored record sends
                // its own fileManId.
                images.put(new JSONObject().put("pictureId", picture.getPictureId()).put("idIndex", picture.getIdIndex())
                        .put("frameIndex", picture.getFrameIndex()).put("fileManId", stored != null ? stored.getFileManId() : picture.getFileManId()));
            }
            JSONArray pairs = new JSONArray();
            // Null pairs are sent as an empty array rather than leaving the key out.
            if (stitchInfo.getPairs() != null) {
                for (Pairs pair : stitchInfo.getPairs()) {
                    pairs.put(new JSONObject().put("imageId1", pair.getImageId1()).put("imageId2", pair.getImageId2())
                            .put("homography", pair.getHomography()).put("pixelCorrespondance", pair.getPixelCorrespondance()));
                }
            }
            body.put("requestId", stitchInfo.getRequestId()).put("groupId", stitchInfo.getGroupId()).put("sceneId", stitchInfo.getSceneId())
                    .put("bestPov", stitchInfo.getBestPov()).put("resize", stitchInfo.getResize()).put("requestHeader", stitchInfo.getRequestHeader())
                    .put("images", images).put("pairs", pairs);
        } catch (Exception e) {
            // Status 0 is sent when no request was made; ServerApi.post also reports 0 after an
            // I/O error.
            callback.onFailure(0, e.getMessage(), e);
            return;
        }
        // The request header goes both into the body and into the SFAInfo header; ServerApi.post
        // retries up to retryCount times on I/O errors or 5xx answers.
        ServerApi.post("api/stitch/submit", RequestBody.create(ServerApi.JSON, body.toString()), stitchInfo.getRequestHeader(), retryCount, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBody) {
                try {
                    // A 2xx answer without Data.ServerTaskId is still reported as a failure with
                    // the raw body, and the stored task is left unchanged.
                    stitchInfo.setServerTaskId(new JSONObject(new String(responseBody)).getJSONObject("Data").getString("ServerTaskId"));
                } catch (Exception e) {
                    callback.onFailure(statusCode, new String(responseBody), e);
                    return;
                }
                // The task is looked up by request id. If none is stored, only the callback runs.
                Tasks task = TaskDao.getInstance().findTask(stitchInfo.getRequestId());
                if (task != null) {
                    TaskDao.getInstance().updateTaskStatus(task, 1, stitchInfo.getServerTaskId());
                }
                // The callback gets the stitch info, now carrying the server task id, as JSON, not
                // the server's body.
                callback.onSuccess(statusCode, new Gson().toJson(stitchInfo).getBytes());
            }

            @Override
            public void onFailure(int statusCode, String error_response, Throwable e) {
                // The body text or error message from ServerApi.post is passed on unchanged.
                callback.onFailure(statusCode, error_response, e);
            }
        });
    }
}
