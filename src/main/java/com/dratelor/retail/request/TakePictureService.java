/*
 * Runs a bound Android service that stores captured pictures and stitch tasks in a local database,
 * uploads them on a shared thread pool, and reports each outcome both to an optional
 * StitchingCallback and as a broadcast intent. A capture goes through createPicture, which stores
 * the picture and starts an upload unless cache mode is on. finishTakePicture or saveStitchInfos
 * then store Tasks rows and call uploadStitchInfos. That method starts an upload for pictures not
 * yet sent, settles single-picture groups locally, and otherwise hands the whole set to
 * StitchStreamer. An image upload answered with 200 goes on to uploadStitchIfComplete, so a
 * finished upload can drive the stitch step.
 */
package com.dratelor.retail.request;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.bean.StitchInfo;
import com.dratelor.retail.bean.Tasks;
import com.dratelor.retail.dbcache.PictureDao;
import com.dratelor.retail.dbcache.RealmConfigs;
import com.dratelor.retail.dbcache.RealmHelper;
import com.dratelor.retail.dbcache.TaskDao;
import com.dratelor.retail.utils.Constants;
import com.dratelor.retail.utils.JSONUtils;
import com.dratelor.retail.utils.LogUtil;
import com.google.gson.Gson;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TakePictureService extends Service {

    /**
     * Pool shared by image and stitch uploads; it is created in onCreate or lazily by
     * uploadPicture, and shut down and cleared in onDestroy.
     */
    ExecutorService executor;
    /**
     * Retry count handed to both ImageUploader and StitchStreamer; it stays 1 until setRetryCount
     * changes it.
     */
    private int retryCount = 1;
    /**
     * Static, so the last coordinates set are shared by every instance and stamped onto each
     * picture that createPicture saves.
     */
    private static double longitude, latitude;
    /**
     * When true, pictures and tasks are only stored, and createPicture, finishTakePicture and
     * saveStitchInfos start no upload.
     */
    private boolean cache = false;
    /**
     * Optional listener; every notify method checks it for null and sends its broadcast whether or
     * not it is set.
     */
    StitchingCallback callback = null;

    /**
     * Returned by onBind so a client in the same process can get the service instance and call its
     * public methods directly.
     */
    public class LocalBinder extends Binder {
        public TakePictureService getService() {
            return TakePictureService.this;
        }
    }

    private void initExecutor() {
        // A pool with three core threads, shared by all uploads started from this service.
        executor = Executors.newScheduledThreadPool(3);
    }

    private void notifyRollback(String request_id, String path, String imageId) {
        // The image id is looked up before the row is deleted, so it is an empty string when no
        // stored picture was found.
        logAction("RollbackClicked", JSONUtils.getJSONString("requestId", request_id, "imageId", imageId, "fileName", path), LogUtil.getInstance().getLineInfo());
        if (callback != null) {
            callback.rollbackCallback(request_id, path);
        }
        // 发送回滚广播
        Intent intent = new Intent(Constants.IMAGE_ROLLBACK_ACTION);
        intent.putExtra("imagePath", path);
        intent.putExtra("request_id", request_id);
        sendBroadcast(intent);
    }

    /**
     * Uploads the stitch only when the task exists, has no server task id yet, is the only task in
     * its group and has stitch info; a group with two tasks, for example, is left alone here.
     */
    private void uploadStitchIfComplete(String request_id) {
        Tasks task = TaskDao.getInstance().findTask(request_id);
        if (task == null)
            return;
        // A non-empty server task id means the stitch result was already recorded, so nothing is
        // sent again.
        if (!TextUtils.isEmpty(task.getServerTaskId()))
            return;
        List<Tasks> taskList = TaskDao.getInstance().findTasksByGroupId(task.getGroupId());
        if (taskList != null && taskList.size() > 0) {
            if (taskList.size() == 1 && task.getStitchInfo() != null) {
                uploadStitchInfos(task.getStitchInfo());
            }
        }
    }

    /**
     * Fills in the given picture, or one built from path, flag and planId when it is null, then
     * saves it. It starts an upload for the request unless cache mode is on, and returns the same
     * object.
     */
    public Picture createPicture(Picture oldPicture, String sceneId, String path, int flag, String requestId, String planId) {

        if (oldPicture == null) {
            oldPicture = new Picture(path, flag, planId);
        }
        oldPicture.setCreateTime(LogUtil.getInstance().getLogCurrentDateISO8601());
        oldPicture.setLatitude(latitude);
        oldPicture.setLongitude(longitude);
        oldPicture.setPath(path);
        oldPicture.setRequestId(requestId);
        oldPicture.setUpload(false);
        oldPicture.setSceneId(sceneId);
        // A fresh UUID is assigned on each call, so a reused oldPicture gets a new id.
        oldPicture.setPictureId(UUID.randomUUID().toString());
        PictureDao.getInstance().savePicture(oldPicture);
        oldPicture.setCache(cache);
        logAction("PhotoClicked", JSONUtils.getJSONString("imageId", oldPicture.getPictureId(), "requestId", requestId, "sceneId", sceneId, "filePath", path, "planId", planId, "SFAInfo", oldPicture.getRequestHeader(), "filePath", path),
                LogUtil.getInstance().getLineInfo());
        // In cache mode the picture stays stored with upload set to false until a later
        // uploadPicture call for its request.
        if (!cache) {
            uploadPicture(requestId);
        }
        return oldPicture;
    }

    /**
     * The values apply only to pictures created after this call.
     */
    public void setLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Stores one Tasks row at status 0 for the stitch and uploads it unless cache mode is on. A
     * null info or a null image list does nothing.
     */
    public void finishTakePicture(StitchInfo stitchInfo) {
        if (stitchInfo == null || stitchInfo.getImages() == null) {
            return;
        }
        Tasks task = new Tasks();
        task.setRequestId(stitchInfo.getRequestId());
        for (int i = 0; i < stitchInfo.getImages().size(); i++) {
            // The stored copy found by path replaces the passed-in entry in place, so the saved
            // task and the upload use the database values; an entry with no stored match is kept
            // as it is.
            Picture pic = PictureDao.getInstance().findPictureByPath(stitchInfo.getImages().get(i).getPath());
            if (pic == null) {
                pic = stitchInfo.getImages().get(i);
            }
            stitchInfo.getImages().set(i, pic);
        }
        task.setStitchInfo(stitchInfo);
        task.setStatus(0);
        task.setGroupId(stitchInfo.getGroupId());
        TaskDao.getInstance().saveTask(task);
        logAction("endTakePicture", JSONUtils.getJSONString("mobileTaskId", task.getGroupId(), "requestId", stitchInfo.getRequestId(), "imageCount", stitchInfo.getImages().size()), LogUtil.getInstance().getLineInfo());
        if (cache)
            return;
        uploadStitchInfos(stitchInfo);
    }


    public void setCallback(StitchingCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs ImageUploader on the executor for the whole request, first creating the pool if it is
     * null. Each result arrives as a picture in JSON form in the response body.
     */
    public void uploadPicture(String requestId) {
        if (executor == null) {
            initExecutor();
        }
        ImageUploader.getInstance().uploadPictures(TakePictureService.this, executor, requestId, retryCount, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBody) {
                String response = new String(responseBody);
                Picture onePic = new Gson().fromJson(response, Picture.class);
                // If the picture's local file is missing, its stored row is deleted by path and no
                // upload notice is sent.
                if (!TextUtils.isEmpty(onePic.getPath()) && (new File(onePic.getPath())).exists()) {
                    // With 200 the upload is reported as a success and a single-task group's
                    // stitch may start; 202 reports success only; any other code reports failure.
                    if (statusCode == 200) {
                        notifyImageUploaded(true, onePic);
                        uploadStitchIfComplete(requestId);
                    } else if (statusCode == 202) {
                        notifyImageUploaded(true, onePic);
                    } else {
                        notifyImageUploaded(false, onePic);
                    }
                } else {
                    PictureDao.getInstance().deletePictureByPath(onePic.getPath());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_response, Throwable e) {
                // The error body is parsed as a picture because notifyImageUploaded reads its ids
                // and path from that object.
                notifyImageUploaded(false, new Gson().fromJson(error_response, Picture.class));
            }
        });
    }


    public void rollbackPicture(String requestId, String path) {
        String imageId = "";
        Picture existPicture = PictureDao.getInstance().findPictureByPath(path);
        if (existPicture != null) {
            if (!TextUtils.isEmpty(existPicture.getPictureId())) {
                imageId = existPicture.getPictureId();
            }
        }
        PictureDao.getInstance().deletePictureByPath(path);
        notifyRollback(requestId, path, imageId);
    }

    public void logAction(String actionName, String logKey, String logInfo) {
        LogUtil.getInstance().actionLog("TakePictureService", actionName, logKey, logInfo);
    }

    /**
     * Reports a stitch result to the callback and as an IMAGE_UPLOAD_ACTION broadcast; an empty
     * taskId with complete false marks a stitch that is not finished yet.
     */
    public void notifyStitchFinished(String taskId, String requestId, boolean complete, String groupId, String sceneId) {
        // 广播通知
        logAction("NotificationUploadStitchFinished", JSONUtils.getJSONString("serverTaskId", taskId, "requestId", requestId, "status", complete, "groupId", groupId, "sceneId", sceneId), LogUtil.getInstance().getLineInfo());
        if (callback != null) {
            callback.stitchingCallback(taskId, requestId, complete, groupId, sceneId);
        }
        Intent intent = new Intent(Constants.IMAGE_UPLOAD_ACTION);
        intent.putExtra("task_id", taskId);
        intent.putExtra("request_id", requestId);
        intent.putExtra("status", complete);
        intent.putExtra("sceneId", sceneId);
        intent.putExtra("groupId", groupId);
        sendBroadcast(intent);
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    /**
     * Reads ids and the path from picture before the broadcast, so picture must not be null.
     */
    public void notifyImageUploaded(boolean complete, Picture picture) {
        // 广播通知
        logAction("NotificationUploadImageFinished", JSONUtils.getJSONString("status", complete, "imageId", picture.getPictureId(), "fileManTaskId", picture.getFileManTaskId()), LogUtil.getInstance().getLineInfo());
        if (callback != null) {
            callback.imageUploadCallback(complete, picture);
        }
        //发送接收广播
        Intent intent = new Intent(Constants.SINGLE_UPLOAD_ACTION);
        intent.putExtra("request_id", picture.getRequestId());
        intent.putExtra("status", complete);
        intent.putExtra("image_id", picture.getPictureId());
        intent.putExtra("imagePath", picture.getPath());
        intent.putExtra("task_id", picture.getFileManTaskId());
        intent.putExtra("file_id", picture.getFileManId());
        intent.putExtra("sceneId", picture.getSceneId());
        sendBroadcast(intent);
    }

    /**
     * Scans each stitch info's images. A picture whose file is missing is reported as uploaded and
     * skipped. The first picture that is neither uploaded nor has a file-man task id starts
     * uploadPicture and ends the scan of that info.
     */
    public void uploadStitchInfos(StitchInfo... stitchInfoList) {
        List<Picture> pictureList = new ArrayList<>();
        boolean isUpload = false;
        for (int i = 0; i < stitchInfoList.length; i++) {
            List<Picture> pics = stitchInfoList[i].getImages();
            for (int j = 0; j < pics.size(); j++) {
                Picture picture = pics.get(j);
                if (TextUtils.isEmpty(picture.getPath()) || !new File(picture.getPath()).exists()) {
                    // The log uses the first info's request id even when the picture belongs to a
                    // later info.
                    LogUtil.getInstance().actionLog("UploadStitchInfo", "pathNotExist", JSONUtils.getJSONString("path", picture.getPath(), "requestId", stitchInfoList[0].getRequestId()), LogUtil.getInstance().getLineInfo());
                    notifyImageUploaded(true, picture);
                    continue;
                }
                pictureList.add(picture);
                // The picture is added to the list before this check, so one that starts an upload
                // is still counted.
                if (!picture.isUpload() && TextUtils.isEmpty(picture.getFileManTaskId())) {
                    uploadPicture(picture.getRequestId());
                    isUpload = true;
                    // The break leaves only the inner loop; later stitch infos are still scanned
                    // and may start their own uploads.
                    break;
                }
            }
        }


        // The group, request and scene ids in every notice come from the first info, so the array
        // must not be empty.
        String groupId = stitchInfoList[0].getGroupId();
        LogUtil.getInstance().actionLog("uploadStitchInfo", "uploadState", JSONUtils.getJSONString("isUpload", isUpload, "pictureSize", pictureList.size(), "groupId", groupId), LogUtil.getInstance().getLineInfo());
        // If any upload was started, the stitch is reported as not finished with an empty task id;
        // a later 200 image upload can retry it through uploadStitchIfComplete.
        if (isUpload) {
            // 如果有图片还未上传
            notifyStitchFinished("", stitchInfoList[0].getRequestId(), false, groupId, stitchInfoList[0].getSceneId());
            return;
        } else if (pictureList.size() <= 0) {
            return;
        } else if (pictureList.size() == 1) {
            // findTask's result is used without a null check, so a task row for this request must
            // already exist.
            Tasks task = TaskDao.getInstance().findTask(pictureList.get(0).getRequestId());
            task.setServerTaskId(pictureList.get(0).getFileManTaskId());
            task.setFileManImageId(pictureList.get(0).getFileManId());
            task.setStatus(1);
            TaskDao.getInstance().saveTask(task);
            notifyStitchFinished(pictureList.get(0).getFileManTaskId(), pictureList.get(0).getRequestId(), true, groupId, pictureList.get(0).getSceneId());
            return;
        }

        // Two or more ready pictures go to StitchStreamer; on success the ids come from the parsed
        // response, and the stitch counts as complete only for status 200.
        StitchStreamer.getInstance().upload(executor, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBody) {
                String response = new String(responseBody);
                StitchInfo stitchInfo = new Gson().fromJson(response, StitchInfo.class);
                String mobileTaskId = stitchInfo.getGroupId();
                String requestId = stitchInfo.getRequestId();
                String taskId = stitchInfo.getServerTaskId();
                notifyStitchFinished(taskId, requestId, statusCode == 200, mobileTaskId, stitchInfo.getSceneId());
            }

            @Override
            public void onFailure(int statusCode, String error_response, Throwable e) {
                // On failure the notice reuses the first info's ids with an empty task id.
                notifyStitchFinished("", stitchInfoList[0].getRequestId(), false, groupId, stitchInfoList[0].getSceneId());
            }
        }, retryCount, stitchInfoList);
    }

    public List<Picture> getPictures(String requestId) {
        return PictureDao.getInstance().findPictures(requestId);
    }

    /**
     * Stores one status-0 task per stitch info, then uploads all of them in a single
     * uploadStitchInfos call unless cache mode is on. A null array does nothing.
     */
    public void saveStitchInfos(StitchInfo[] stitchInfoList) {
        if (stitchInfoList == null)
            return;
        for (int i = 0; i < stitchInfoList.length; i++) {
            Tasks task = new Tasks();
            task.setRequestId(stitchInfoList[i].getRequestId());
            task.setStitchInfo(stitchInfoList[i]);
            task.setStatus(0);
            task.setGroupId(stitchInfoList[i].getGroupId());
            TaskDao.getInstance().saveTask(task);
        }
        if (cache) {
            return;
        }
        uploadStitchInfos(stitchInfoList);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm is set up and compacted when the service is created, before the executor exists
        // and before any client can call the DAO-backed methods.
        RealmHelper.initRealm(this);
        Realm.compactRealm(RealmConfigs.getConfig());
        initExecutor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // shutdownNow interrupts running uploads; clearing the field lets uploadPicture build
            // a new pool if it is called later.
            executor.shutdownNow();
            executor = null;
        }
    }
}
