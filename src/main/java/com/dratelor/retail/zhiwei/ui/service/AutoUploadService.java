/*
 * Runs one background loop that keeps retrying pending work from local storage until the work
 * succeeds or is removed. Each pass does three things. It sends unfinished tasks on to recognition
 * polling, stitching upload or picture upload. It dispatches cached requests through uploadRequest
 * on the shared executor. It sends plan-finish calls for ids listed in Constants. The guard lists
 * queryingRecogIds and requestIds hold keys for calls in flight, so a later pass does not start
 * them twice. The handled branches release those keys in their callbacks. Between passes the loop
 * sleeps one second, or blocks until onStartCommand, notifyServiceThread,
 * getRecognitionResultByRecognId or onDestroy wakes it.
 */
package com.dratelor.retail.zhiwei.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dratelor.retail.stitch.StitchingSDK;
import com.dratelor.retail.zhiwei.bean.CacheRequest;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.dbcache.RealmCacheRequest;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.network.result.BaseResult2;
import com.dratelor.retail.zhiwei.utils.Constants;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.NetUtil;
import com.dratelor.retail.zhiwei.utils.TaskUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AutoUploadService extends Service {

    /**
     * Static, so the thread reference outlives a single service instance and is reused until
     * onDestroy clears it.
     */
    private static StitchThread mStitchThread;

    private TaskChangeCallback mTaskChangeCallback;

    /**
     * Synchronized because the polling thread adds ids and the GetRecognitionThread threads remove
     * them, each on its own thread.
     */
    List<String> queryingRecogIds = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Loop condition read by StitchThread; true from onCreate, false from onDestroy, which also
     * lets threadWait(0) return without blocking.
     */
    private boolean isContinue = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder per bind; clients use getService to register a TaskChangeCallback or to
        // wake the loop.
        return new AutoUploadBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isContinue = true;
        // Starts the loop only if no thread exists yet, so a second service instance reuses the
        // running one.
        if (mStitchThread == null) {
            mStitchThread = new StitchThread();
            mStitchThread.start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A thread blocked in its untimed wait is woken so the new start command leads to an
        // immediate scan.
        if (mStitchThread == null) {
            mStitchThread = new StitchThread();
            mStitchThread.start();
        } else {
            mStitchThread.threadNotify();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void notifyServiceThread() {
        if (mStitchThread == null) {
            mStitchThread = new StitchThread();
            mStitchThread.start();
        } else {
            mStitchThread.threadNotify();
        }
    }

    /**
     * Runs the query on its own thread with isNowEnd true, so it does not wait for the callback.
     * It also never adds the id to queryingRecogIds.
     */
    public void getRecognitionResultByRecognId(String recognitionId, int planId) {
        if (mStitchThread == null) {
            mStitchThread = new StitchThread();
            mStitchThread.start();
        } else {
            mStitchThread.threadNotify();
        }
        // Started as a plain thread outside the executor; with isNowEnd true its run returns right
        // after the request is issued.
        GetRecognitionThread t = new GetRecognitionThread(recognitionId, planId, true);
        t.start();
    }

    public void setTaskChangeCallback(TaskChangeCallback taskChangeCallback) {
        this.mTaskChangeCallback = taskChangeCallback;
    }

    /**
     * Runs on whichever thread delivers the request callback; task is null when the query failed.
     */
    public void notifyUpdateUI(String recogId, Task task) {
        if (mTaskChangeCallback != null) {
            mTaskChangeCallback.taskChangeCallback(recogId, task);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isContinue = false;
        // Waking the thread lets it see isContinue false and leave its loop; clearing the field
        // makes the next onCreate start a new thread.
        if (mStitchThread != null) {
            mStitchThread.threadNotify();
            mStitchThread = null;
        }
    }

    /**
     * Keys of cache requests and "changeFinish_<planId>" calls in flight; every access locks on
     * the list itself, and package access lets ChangeFinishPlanCallback release keys.
     */
    List<String> requestIds = new ArrayList<>();

    public class StitchThread extends Thread {
        /**
         * True only while blocked in the untimed wait, which is the only wait threadNotify
         * interrupts.
         */
        boolean isUploadWait = false;

        /**
         * time <= 0 waits until notified; a positive time waits at most that many milliseconds.
         * Interruptions are printed and swallowed, so the loop simply runs another pass.
         */
        synchronized public void threadWait(int time) {
            try {
                if (time <= 0) {
                    if (!isContinue) {
                        return;
                    }
                    isUploadWait = true;
                    wait();
                    isUploadWait = false;
                } else {
                    isUploadWait = false;
                    wait(time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        synchronized public void threadNotify() {
            if (isUploadWait) {
                notify();
            }
        }

        @Override
        public void run() {
            while (isContinue) {
                // Stays true only if tasks, cache requests and plan-finish ids were all empty,
                // which selects the untimed wait.
                boolean isEmpty = true;
                List<Task> tasks = RealmTask.getInstance().queryTaskByUnUpload();
                if (tasks != null && tasks.size() > 0) {
                    isEmpty = false;
                    for (int index = 0; index < tasks.size(); index++) {
                        Task task = tasks.get(index);
                        // Milliseconds since this task was last attempted, compared below with the
                        // chosen retry interval.
                        long nowTime = System.currentTimeMillis() - task.getLastExecTime();
                        if (!TextUtils.isEmpty(task.getRecogId())) {
                            // interval between result queries depends on how often it was already asked
                            int wt = 5 * 1000;
                            // Example: reUploadIndex 0 waits 5 s, 1 to 30 waits 2 s, 31 to 36
                            // waits 5 s, 37 or more waits 15 s.
                            if (task.getReUploadIndex() < 1) {
                                wt = 5 * 1000;
                            } else if (task.getReUploadIndex() <= 30) {
                                wt = 2 * 1000;
                            } else if (task.getReUploadIndex() <= 36) {
                                wt = 5 * 1000;
                            } else {
                                wt = 15 * 1000;
                            }
                            if (task.getState() == Task.TaskStatus.PROCESS
                                    .value() && !queryingRecogIds.contains(task.getRecogId()) && nowTime >= wt && NetUtil
                                    .isNetworkAvailable2(
                                            AutoUploadService.this)) {
                                // The id is added before submitting, so the next pass, one second
                                // later, skips it while the query is still running;
                                // GetRecognitionThread removes it when done.
                                queryingRecogIds.add(task.getRecogId());
                                // Stores the incremented attempt count and current time, which
                                // drive the interval and nowTime on later passes.
                                RealmTask.getInstance().updateTaskByLastExecTime(task, task.getReUploadIndex()+1, System.currentTimeMillis());
                                GetRecognitionThread gr = new GetRecognitionThread(task.getRecogId(), task.getPlanId(), false);
                                gr.setPriority(Thread.MAX_PRIORITY);
                                // With isNowEnd false, the executor thread stays occupied until
                                // the result callback has run.
                                Constants.getExecutorService().submit(gr);
                            }
                        } else {
                            // Tasks without a recognition id are resent when upload state is 1,
                            // not already in the cache-upload set, in one of three states, and
                            // past a linear backoff; example: reUploadIndex 3 needs 30 000 ms
                            // since the last attempt.
                            if (task.getUploadState() == 1 && !Constants
                                    .isCacheUploadTaskId(
                                            task.getMobileTaskId()) && (task.getState() == Task.TaskStatus.WAIT_FOR_RECOG
                                    .value() || task
                                    .getState() == Task.TaskStatus
                                    .PROCESS
                                    .value() || task.getState() == Task.TaskStatus.WAIT_FOR_UPLOAD
                                    .value()) && nowTime >= task.getReUploadIndex() * 10000 && NetUtil
                                    .isNetworkAvailable2(
                                            AutoUploadService.this)) {
                                TaskUtils.uploadTaskByStitching(task.getMobileTaskId());
                            } else if (task.getState() == Task.TaskStatus.WAIT_FOR_START
                                    .value() && NetUtil.isNetworkAvailable2(AutoUploadService.this)) {
                                // isUpload becomes true when an action has at least one image not
                                // yet uploaded; only such actions have their request id passed to
                                // uploadPictureId.
                                for (int i = 0; i < task.getTaskActions().size(); i++) {
                                    boolean isUpload = false;
                                    for (int k = 0;
                                         k < task.getTaskActions().get(i).getImages().size();
                                         k++) {
                                        if (!task.getTaskActions().get(i).getImages().get(k)
                                                .isUpload()) {
                                            isUpload = true;
                                            break;
                                        }
                                    }
                                    if (isUpload) {
                                        StitchingSDK.getInstance().uploadPictureId(
                                                task.getTaskActions()
                                                        .get(i)
                                                        .getRequestId());
                                    }
                                }
                            }
                        }
                    }
                }
                List<CacheRequest> cacheRequests = RealmCacheRequest.getInstance()
                        .getCacheRequestByAll();
                if (cacheRequests != null && cacheRequests.size() > 0) {
                    isEmpty = false;
                    for (int i = 0; i < cacheRequests.size(); i++) {
                        final CacheRequest request = cacheRequests.get(i);
                        // Finds cached requests whose notify id is this request's id; while any
                        // exist this request is held back, so the others go first.
                        List<CacheRequest> temp = RealmCacheRequest.getInstance()
                                .getCacheRequestByNotifyId(request.getId());
                        if (temp != null && temp.size() > 0) {
                            //继续等待
                        } else {
                            // Check and add happen under one lock, so the same id is never
                            // dispatched twice while an earlier dispatch is in flight.
                            synchronized (requestIds) {
                                if (requestIds.contains(request.getId())) {
                                    continue;
                                }
                                requestIds.add(request.getId());
                            }

                            // uploadRequest or its callbacks release the key again; until then
                            // later passes skip this request.
                            Constants.getExecutorService().submit(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.actionLog(
                                            "RequestCache",
                                            "RequestCache",
                                            "RequestCache",
                                            JSONUtils.getJSONString("type",
                                                    request
                                                            .getRequestUrl()),
                                            LogUtil.getLineInfo());
                                    uploadRequest(request);
                                }
                            });
                        }
                    }
                }
                // The plan-id list is iterated while holding its monitor; each id leaves it only
                // through removeCacheChangeFinishPlanState after a successful call.
                synchronized (Constants.cacheChangeFinishPlanState) {
                    if (Constants.cacheChangeFinishPlanState != null
                            && Constants.cacheChangeFinishPlanState.size() > 0) {
                        isEmpty = false;
                    }
                    for (int index = 0;
                         index < Constants.cacheChangeFinishPlanState.size();
                         index++) {
                        int id = Constants.cacheChangeFinishPlanState.get(index);
                        // The prefix keeps plan ids apart from cache request ids in the shared
                        // requestIds list; ChangeFinishPlanCallback builds the same key.
                        final String changeFinish = "changeFinish_" + id;
                        synchronized (requestIds) {
                            if (requestIds.contains(changeFinish)) {
                                continue;
                            }
                            requestIds.add(changeFinish);
                        }
                        Constants.getExecutorService().submit(new ChangeFinishPlanState(id, changeFinish));
                    }
                }
                // Example: one pending task with network up rescans after 1 s; no work, or no
                // network, blocks until threadNotify.
                if (isEmpty || !NetUtil.isNetworkAvailable2(AutoUploadService.this)) {
                    threadWait(0);
                } else {
                    threadWait(1000);
                }
            }
        }
    }

    /**
     * Dispatches on the type code in requestUrl. Most branches decode params from a JSON list of
     * key/value pairs and call one HttpRequest method. A failure keeps the cached row, so a later
     * pass resends it. A code matching no branch leaves its id in requestIds for as long as the
     * service runs.
     */
    public void uploadRequest(final CacheRequest request) {
        if (request.getRequestUrl().equalsIgnoreCase("5")) {
            String path = request.getFiles();
            // Without a path or file there is nothing to send, so the cached row is deleted rather
            // than retried.
            if (TextUtils.isEmpty(path)) {
                synchronized (requestIds) {
                    requestIds.remove(request.getId());
                }
                RealmCacheRequest.getInstance().delRequestById(request.getId());
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                synchronized (requestIds) {
                    requestIds.remove(request.getId());
                }
                RealmCacheRequest.getInstance().delRequestById(request.getId());
                return;
            }
            HttpRequest.getInstance().uploadLog(null, file, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    synchronized (requestIds) {
                        requestIds.remove(request.getId());
                    }
                    RealmCacheRequest.getInstance().delRequestById(request.getId());
                }

                @Override
                public void onFailure(String result) {
                    synchronized (requestIds) {
                        requestIds.remove(request.getId());
                    }
                }
            });
        } else if (request.getRequestUrl().equalsIgnoreCase("0")) {
            // This branch passes the request itself to uploadNormalImage and does not delete the
            // cached row here; success broadcasts IMAGE_ACTION.
            HttpRequest.getInstance().uploadNormalImage(request.getFiles(), request.getId(),
                    request.getParams(),
                    request, new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            synchronized (requestIds) {
                                requestIds.remove(request.getId());
                                sendBroadcast(new Intent("com.dratelor.retail.zhiwei.IMAGE_ACTION"));
                            }
                        }

                        @Override
                        public void onFailure(String result) {
                            synchronized (requestIds) {
                                requestIds.remove(request.getId());
                            }
                        }
                    });
        } else if (request.getRequestUrl().equalsIgnoreCase("1")) {
            Gson gson = new Gson();
            List<CacheRequest.RequestParam> params = gson.fromJson(request.getParams(), new TypeToken<List<CacheRequest.RequestParam>>() {
            }.getType());
            int planId = 0;
            String images = "";
            // planId stays 0 and images stays empty when their keys are absent; a non-numeric
            // planId makes parseInt throw before the request is sent.
            for (int i = 0; i < params.size(); i++) {
                CacheRequest.RequestParam temp = params.get(i);
                if (temp.getKey().equalsIgnoreCase("planId")) {
                    planId = Integer.parseInt(temp.getValue());
                } else if (temp.getKey().equalsIgnoreCase("images")) {
                    images = temp.getValue();
                }
            }

            HttpRequest.getInstance().uploadStoreDoor(planId, images, request, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    RealmCacheRequest.getInstance().delRequestById(request.getId());
                    synchronized (requestIds) {
                        requestIds.remove(request.getId());
                    }
                }

                @Override
                public void onFailure(String result) {
                    synchronized (requestIds) {
                        requestIds.remove(request.getId());
                    }
                }
            });
        } else if (request.getRequestUrl().equalsIgnoreCase("2")) {
            Gson gson = new Gson();
            List<CacheRequest.RequestParam> params = gson.fromJson(request.getParams(), new
                    TypeToken<List<CacheRequest.RequestParam>>() {
                    }.getType());
            int planId = 0;
            String image = "";
            String remark = "";
            int cancelId = 0;
            // cancelTime defaults to the current time when the key is missing.
            long lastTime = System.currentTimeMillis();
            for (int i = 0; i < params.size(); i++) {
                CacheRequest.RequestParam temp = params.get(i);
                String key = temp.getKey();
                if (key.equalsIgnoreCase("planId")) {
                    planId = Integer.parseInt(temp.getValue());
                } else if (key.equalsIgnoreCase("images")) {
                    image = temp.getValue();
                } else if (key.equalsIgnoreCase("remark")) {
                    remark = temp.getValue();
                } else if (key.equalsIgnoreCase("cancelReasonId")) {
                    cancelId = Integer.valueOf(temp.getValue());
                } else if (key.equalsIgnoreCase("cancelTime")) {
                    lastTime = Long.valueOf(temp.getValue());
                }
            }
            // The images value is itself a JSON array string, decoded a second time; when the key
            // is absent the empty string makes Gson return null.
            List<String> images = gson.fromJson(image, new TypeToken<List<String>>() {
            }.getType());
            HttpRequest.getInstance().cancelPlanById(images, planId, remark, cancelId, request, lastTime, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    RealmCacheRequest.getInstance().delRequestById(request.getId());
                    synchronized (requestIds) {
                        requestIds.remove(request.getId());
                    }
                }

                @Override
                public void onFailure(String result) {
                    synchronized (requestIds) {
                        requestIds.remove(request.getId());
                    }
                }
            });
        } else if (request.getRequestUrl().equalsIgnoreCase("3")) {
            Gson gson = new Gson();
            List<CacheRequest.RequestParam> params = gson.fromJson(request.getParams(), new TypeToken<List<CacheRequest.RequestParam>>() {
            }.getType());
            int planId = 0;
            long beginNetTime = System.currentTimeMillis();
            long endNetTime = System.currentTimeMillis();
            List<Task> tasks = new ArrayList<>();
            for (int i = 0; i < params.size(); i++) {
                CacheRequest.RequestParam temp = params.get(i);
                String key = temp.getKey();
                if (key.equalsIgnoreCase("planId")) {
                    planId = Integer.parseInt(temp.getValue());
                } else if (key.equalsIgnoreCase("tasks")) {
                    // The tasks value is nested JSON decoded into Task objects; timeIn and timeOut
                    // default to the current time.
                    tasks = gson.fromJson(temp.getValue(), new TypeToken<List<Task>>() {
                    }.getType());
                } else if (key.equalsIgnoreCase("timeIn")) {
                    beginNetTime = Long.valueOf(temp.getValue());
                } else if (key.equalsIgnoreCase("timeOut")) {
                    endNetTime = Long.valueOf(temp.getValue());
                }
            }
            // When the plan check fails, only the key is released; the cached row stays and is
            // checked again on a later pass.
            if (!RealmPlan.getInstance().queryPlanByUploadTask(planId)) {
                synchronized (requestIds) {
                    requestIds.remove(request.getId());
                }
                return;
            }
            HttpRequest.getInstance().endPlanToServerV170(null, planId, tasks, beginNetTime, endNetTime, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    // The row is deleted only for response code 0; any other code keeps it for a
                    // retry, while the key is released either way.
                    BaseResult2 respone = gson.fromJson(result, BaseResult2.class);
                    if (respone.getCode() == 0) {
                        RealmCacheRequest.getInstance().delRequestById(request.getId());
                    }
                    synchronized (requestIds) {
                        requestIds.remove(request.getId());
                    }
                }

                @Override
                public void onFailure(String result) {
                    synchronized (requestIds) {
                        requestIds.remove(request.getId());
                    }
                }
            });
        } else if (request.getRequestUrl().equalsIgnoreCase("4")) {
            Gson gson = new Gson();
            List<CacheRequest.RequestParam> params = gson.fromJson(request.getParams(), new TypeToken<List<CacheRequest.RequestParam>>() {
            }.getType());
            int planId = 0;
            for (int i = 0; i < params.size(); i++) {
                CacheRequest.RequestParam temp = params.get(i);
                if (temp.getKey().equalsIgnoreCase("planId")) {
                    planId = Integer.parseInt(temp.getValue());
                }
            }
            // Unlike ChangeFinishPlanState, this cached path neither updates local plan status nor
            // broadcasts.
            HttpRequest.getInstance().changeFinishPlanState(planId, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    RealmCacheRequest.getInstance().delRequestById(request.getId());
                    synchronized (requestIds) {
                        requestIds.remove(request.getId());
                    }
                }

                @Override
                public void onFailure(String result) {
                    synchronized (requestIds) {
                        requestIds.remove(request.getId());
                    }
                }
            });
        }
    }

    /**
     * Fetches one recognition result. When isNowEnd is false, run blocks until the callback
     * finishes, so the id stays in queryingRecogIds until the result has been handled.
     */
    public class GetRecognitionThread extends Thread {
        String recogId;
        int planId;
        boolean isNowEnd;

        public GetRecognitionThread(String recogId, int planId, boolean isNowEnd) {
            this.recogId = recogId;
            this.planId = planId;
            this.isNowEnd = isNowEnd;
        }

        /**
         * Set by either callback; run polls it to know when the result has been handled.
         */
        boolean isEnd = false;
        /**
         * True only during an untimed wait, mirroring StitchThread.
         */
        boolean isGetLongWait = false;


        synchronized public void threadWait(int time) {
            try {
                if (time <= 0) {
                    isGetLongWait = true;
                    wait();
                    isGetLongWait = false;
                } else {
                    isGetLongWait = false;
                    wait(time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        synchronized public void threadNotify() {
            if (isGetLongWait) {
                notify();
            }
        }


        @Override
        public void run() {
            isEnd = false;
            // Without a login no request is made; the id is released so the polling loop can try
            // again once its interval passes.
            if (!TaskUtils.isLogin()) {
                isEnd = true;
                queryingRecogIds.remove(recogId);
                return;
            }
            HttpRequest.getInstance().getRecognitionResultV170(null, recogId, planId, new RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // The updated local task returned from the response is passed to the
                        // registered listener.
                        Task task = TaskUtils.updateLocalTaskStatus(AutoUploadService
                                        .this,
                                response,
                                recogId);
                        notifyUpdateUI(recogId, task);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isEnd = true;
                        threadNotify();
                    }
                }

                @Override
                public void onFailure(String response) {
                    try {
                        notifyUpdateUI(recogId, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isEnd = true;
                        threadNotify();
                    }
                }
            });
            if (!isNowEnd) {
                while (!isEnd) {
                    // Only one-second timed waits are used, so threadNotify finds isGetLongWait
                    // false and does not notify; the loop wakes by timeout and rechecks isEnd,
                    // noticing the result within about a second.
                    threadWait(1000);
                }
            }
            // Releasing the id lets the polling loop query this recognition again on a later pass.
            queryingRecogIds.remove(recogId);
        }
    }

    /**
     * Sends the plan-finish call for one plan id. On success it stores status value 99 locally,
     * broadcasts PLAN_STATUS_ACTION, drops the id from the Constants list and releases its key. On
     * failure it only releases the key, so the id stays listed and is resent next pass.
     */
    public class ChangeFinishPlanState implements Runnable {
        int planId;
        String changeFinishName;
        public ChangeFinishPlanState(int planId, String changeFinishName) {
            this.planId = planId;
            this.changeFinishName = changeFinishName;
        }

        @Override
        public void run() {
            LogUtil.actionLog("RequestCache", "RequestCache", "RequestCache", JSONUtils.getJSONString("changeFinishPlan", planId), LogUtil.getLineInfo());
            HttpRequest.getInstance().changeFinishPlanState(planId, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    RealmPlan.getInstance().updatePlanStatus(planId, 99);
                    sendBroadcast(new Intent("com.dratelor.retail.zhiwei.PLAN_STATUS_ACTION"));
                    Constants.removeCacheChangeFinishPlanState(planId);
                    synchronized (requestIds) {
                        requestIds.remove(changeFinishName);
                    }
                }

                @Override
                public void onFailure(String result) {
                    synchronized (requestIds) {
                        requestIds.remove(changeFinishName);
                    }
                }
            });
        }
    }

    /**
     * Implemented by a bound client; task is null when the recognition query failed.
     */
    public interface TaskChangeCallback {
        void taskChangeCallback(String recogId, Task task);
    }

    /**
     * Gives bound clients direct access to the running service instance.
     */
    public class AutoUploadBinder extends Binder {
        public AutoUploadService getService() {
            return AutoUploadService.this;
        }
    }
}
