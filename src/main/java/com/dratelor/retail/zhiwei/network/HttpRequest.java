/*
 * Builds and sends the app's server calls through one shared OkHttp client and a Retrofit
 * interface rebuilt whenever the stored biz-man address changes. Each public method packs its
 * arguments with map, json, text or file, asks api() for the current interface and hands the call
 * to enqueue, which turns the Retrofit outcome into a RequestCallback success string or failure
 * message. The client's interceptor runs on every request, choosing its host from the stored
 * biz-man address and attaching the session token. Image and log uploads also touch the Realm
 * request cache: an acknowledged image deletes its cached entry, and an offline log is parked
 * there instead of sent.
 */
package com.dratelor.retail.zhiwei.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.drabero.common.net.RetrofitFactory;
import com.drabero.common.net.interceptor.LogInterceptor;
import com.dratelor.retail.zhiwei.BuildConfig;
import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.bean.CacheRequest;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.dbcache.RealmCacheRequest;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.ui.service.LocationService;
import com.dratelor.retail.zhiwei.utils.AppUtils;
import com.dratelor.retail.zhiwei.utils.FileUtils;
import com.dratelor.retail.zhiwei.utils.ImageUtil;
import com.dratelor.retail.zhiwei.utils.NetUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every server call of the app. Biz-man calls go to the address stored at login; any other URL
 * (the address lookup and the notification) goes to the server named by the system property
 * retail.server, so no call leaves the servers this app was pointed at. Callbacks run on the main
 * thread with the response text, or with the error for a failure or a non-2xx answer.
 */
public class HttpRequest implements Interceptor {
    /**
     * Created lazily by getInstance under the class lock, so all callers share one client and one
     * cached interface.
     */
    private static HttpRequest instance;
    /**
     * Added before the log interceptor, so the logged request already carries the rewritten URL
     * and the token header.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(this)
            .addInterceptor(new LogInterceptor(BuildConfig.DEBUG_MODE)).build();
    private IRequestRetail api;
    private String apiBaseUrl;

    public static synchronized HttpRequest getInstance() {
        if (instance == null) {
            instance = new HttpRequest();
        }
        return instance;
    }

    private static String server() {
        return System.getProperty("retail.server");
    }

    /**
     * Adds the session token, and sends every request that is not for the biz-man server to the
     * retail.server one, keeping its path and query.
     */
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        // The stored address is read per request, so a lookup that changes it redirects the very
        // next call without rebuilding the client.
        HttpUrl url = chain.request().url();
        HttpUrl bizMan = HttpUrl.parse(Session.getBizManServerUrl(""));
        // Only host and port decide whether a request is for biz-man; scheme and path are not
        // compared. An empty stored address parses to null, so before the lookup every request is
        // rerouted. Example: biz-man on port 8080 and a request to the same host on port 80 differ
        // by port and go to retail.server.
        if (bizMan == null || !bizMan.host().equals(url.host()) || bizMan.port() != url.port()) {
            HttpUrl server = server() == null ? null : HttpUrl.parse(server());
            if (server == null) {
                // Thrown inside the chain, it reaches enqueue's onFailure, so the callback gets
                // the text "java.io.IOException: retail.server not set".
                throw new IOException("retail.server not set");
            }
            // Only scheme, host and port are swapped; the path and query of the original request
            // stay.
            url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        }
        Request.Builder builder = chain.request().newBuilder().url(url);
        // Read on every request, so a token saved at login applies to later calls; header()
        // replaces any Authorization value already set.
        if (!TextUtils.isEmpty(Session.getSessionToken())) {
            builder.header("Authorization", Session.getSessionToken());
        }
        return chain.proceed(builder.build());
    }

    /**
     * One Retrofit per base URL: the biz-man address, or before the address lookup the
     * retail.server one. With neither, the placeholder is never reached: the interceptor fails.
     */
    private synchronized IRequestRetail api() {
        // Compared with apiBaseUrl below, so the interface is rebuilt only when the address
        // changes, for example once after the address lookup stores one.
        String baseUrl = Session.getBizManServerUrl("");
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = TextUtils.isEmpty(server()) ? "http://localhost/" : server();
        }
        if (!baseUrl.equals(apiBaseUrl)) {
            api = RetrofitFactory.getRetrofit(client, baseUrl).create(IRequestRetail.class);
            apiBaseUrl = baseUrl;
        }
        return api;
    }

    private static void enqueue(Call<ResponseBody> call, final RequestCallback callback) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null callback drops the answer; uploadStitchImage relies on this.
                if (callback == null) {
                    return;
                }
                try {
                    if (!response.isSuccessful()) {
                        // The failure text is the status code, a space and the reason text, for
                        // example "404 Not Found".
                        callback.onFailure(response.code() + " " + response.message());
                    } else {
                        // A missing body becomes an empty string; string() reads the whole body,
                        // so a read that fails midway lands in the catch below.
                        callback.onSuccess(response.body() == null ? "" : response.body().string());
                    }
                } catch (IOException e) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback != null) {
                    // Network errors and exceptions thrown by the interceptor arrive here as the
                    // throwable's class name and message.
                    callback.onFailure(t.toString());
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> Map<String, T> map(Object... keyValues) {
        // Arguments alternate key and value: keys must be Strings and the count even, or the cast
        // or the i + 1 index throws. A repeated key keeps its last value, and null values are
        // stored as entries. The unchecked T lets one helper fill maps of any value type, such as
        // the RequestBody parts in file.
        Map<String, T> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], (T) keyValues[i + 1]);
        }
        return map;
    }

    private static RequestBody json(Object... keyValues) {
        // Serializes the same key/value pairs with a fresh Gson; nested maps and lists, as in
        // replacePlan's store and images, become JSON objects and arrays.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map(keyValues)));
    }

    private static RequestBody text(String value) {
        // Null becomes an empty plain-text part, so a missing user name or partner id still
        // produces its part.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    private static Map<String, RequestBody> file(File file, String type) {
        return map("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse(type), file));
    }

    public String getReportBaseURL() {
        // Returns an empty string, not null, when no report address is stored.
        return Session.getReportServerUrl("");
    }

    public void getServerAddress(Context context, String username, RequestCallback callback) {
        // Runs before a biz-man address is stored, so the interceptor sends it to retail.server.
        enqueue(api().getServerAddress(map("userCode", username)), callback);
    }

    public void getNotification(Context context, RequestCallback callback) {
        enqueue(api().getNotification(), callback);
    }

    public void login(Context context, String username, String password, RequestCallback callback) {
        enqueue(api().login(map("userName", username, "password", password)), callback);
    }

    public void getUserConfig(Context context, String partnerId, RequestCallback callback, boolean isLogin) {
        enqueue(api().getUserConfig(map("partnerId", partnerId)), callback);
    }

    public void getPlanList(Context context, String search, RequestCallback callback, Object... tags) {
        // Last position kept by LocationService; without one, latitude and longitude go into the
        // map as nulls.
        BDLocation location = LocationService.mBDLocation;
        enqueue(api().queryPlanDetail(map("partnerId", Session.getUserPartnerId(), "search", search,
                "latitude", location == null ? null : location.getLatitude(),
                "longitude", location == null ? null : location.getLongitude())), callback);
    }

    public void reVisit(Plan plan, boolean overwrite, RequestCallback callback) {
        enqueue(api().redoVisitPlan(json("planId", plan.getPlanId(), "overwrite", overwrite)), callback);
    }

    public void addNewVisitPlan(Context context, int projectId, int periodId, String name, String address, int storeTypeId, String number, RequestCallback callback) {
        enqueue(api().createVisitPlan(map("partnerId", Session.getUserPartnerId(), "projectId", projectId, "periodId", periodId,
                "name", name, "address", address, "number", number, "storeTypeId", storeTypeId)), callback);
    }

    public void addPlanByStore(Context context, String storeId, RequestCallback callback) {
        enqueue(api().addPlanToStoreV160(map("storeId", storeId)), callback);
    }

    public void cancelPlanById(List<String> images, int planId, String remark, int cancelReasonId, CacheRequest request, long cancelTime, RequestCallback callback) {
        // A JSON body: images becomes a JSON array of strings and cancelTime a number.
        enqueue(api().cancelPlanById(json("planId", planId, "cancelReasonId", cancelReasonId, "remark", remark,
                "cancelTime", cancelTime, "images", images)), callback);
    }

    public void getStoreList160(Context context, String partnerId, int storeId, int periodId, RequestCallback callback) {
        enqueue(api().queryStoreDetail(map("partnerId", partnerId, "storeId", storeId, "periodId", periodId)), callback);
    }

    /**
     * images are the photos' cached requests: the server gets their ids, the files follow as
     * requests "0".
     */
    public void replacePlan(int storeId, int planId, String name, String address, String storeCode, int storeTypeId, List<CacheRequest> images, int cancelReasonId, String remark, RequestCallback callback) {
        // images must not be null; an empty list sends an empty id array. Only ids go into the
        // body, so two cached photos give "images":["id1","id2"].
        List<String> imageIds = new ArrayList<>();
        for (CacheRequest image : images) {
            imageIds.add(image.getId());
        }
        enqueue(api().replaceVisitPlan(json("planId", planId, "storeId", storeId, "store", map("name", name, "address", address,
                "number", storeCode, "storeTypeId", storeTypeId), "images", imageIds, "cancelReasonId", cancelReasonId, "remark", remark)), callback);
    }

    public void uploadStoreDoor(int planId, String images, CacheRequest request, RequestCallback callback) {
        // images must hold JSON text; it is parsed so the body embeds it as a JSON value rather
        // than as a quoted string.
        enqueue(api().uploadStoreDoor(json("planId", planId, "images", new JsonParser().parse(images))), callback);
    }

    public void updatePlanStatus(Context context, int planId, Plan.PlanStatus status, RequestCallback callback) {
        // The value sent is status.value(), not the enum's name.
        enqueue(api().updatePlanState(map("planId", planId, "state", status.value())), callback);
    }

    public void delTaskToPlan(Context context, String recogId, RequestCallback callback) {
        // recogId is sent as the taskId, and the deletion is a request with active set to false.
        enqueue(api().deleteTaskByPlan(map("taskId", recogId, "active", false)), callback);
    }

    public void endPlanToServerV170(Context context, int planId, List<Task> tasks, long timeIn, long timeOut, RequestCallback callback) {
        // Gson serializes the whole tasks list into the JSON body together with the visit times.
        enqueue(api().endVisitPlanV170(json("planId", planId, "timeIn", timeIn, "timeOut", timeOut, "tasks", tasks)), callback);
    }

    public void changeFinishPlanState(int planId, RequestCallback callback) {
        enqueue(api().changeFinishPlanState(map("planId", planId)), callback);
    }

    public void getRecognitionResultV170(Context context, String recogId, int planId, RequestCallback callback) {
        enqueue(api().getTaskResultStatus(map("taskId", recogId, "planId", planId)), callback);
    }

    /**
     * A cached request "0" is deleted, with its file, once the server has the image.
     */
    public void uploadNormalImage(String filePath, String mobileImageId, String imageInfo, final CacheRequest request, final RequestCallback callback) {
        // Three multipart pieces: the two text parts and the JPEG file part from file(). Without a
        // cached request the caller's callback is used as is, so a null one stays null and the
        // answer is dropped.
        enqueue(api().uploadNormalImage(text(mobileImageId), text(imageInfo), file(new File(filePath), "image/jpeg")),
                request == null ? callback : new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Runs before the caller hears of success, so the cached entry is already
                        // gone by then; a failure leaves it in place. A non-null request needs a
                        // non-null callback, which this wrapper calls without a check.
                        RealmCacheRequest.getInstance().delRequestById(request.getId());
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        callback.onFailure(errorMsg);
                    }
                });
    }

    /**
     * The panorama of a stitched action, named recogId_actionIndex.
     */
    public void uploadStitchImage(Context context, File panorama, String name) {
        // Passes neither a cached request nor a callback, so the upload's result is ignored.
        uploadNormalImage(panorama.getPath(), name, ImageUtil.createImageInfo(panorama.getPath()), null, null);
    }

    /**
     * Without network the file moves into a cached request "5" for AutoUploadService, and the
     * answer is "offline".
     */
    public void uploadLog(Context context, File logFile, final RequestCallback callback) {
        // The target name is random, so parked logs do not overwrite each other in the log cache
        // folder.
        File cached = new File(FileUtils.getCacheDir(MainApplication.getInstance(), "log"), UUID.randomUUID() + ".txt");
        // Both must hold: with a network, or if the move fails, the log is uploaded straight away
        // instead.
        if (!NetUtil.isNetworkAvailable2(MainApplication.getInstance()) && logFile.renameTo(cached)) {
            CacheRequest request = new CacheRequest();
            request.setId(UUID.randomUUID().toString());
            request.setRequestUrl("5");
            request.setFiles(cached.getPath());
            request.setNotifyId("");
            request.setStatus(1);
            // The entry carries the moved file's path; logFile itself no longer exists at its old
            // place after the rename.
            RealmCacheRequest.getInstance().insertOrUpdate(request);
            // Posted to the main looper so the offline answer reaches the callback on the same
            // thread as network answers.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess("offline");
                }
            });
            return;
        }
        Map<String, RequestBody> parts = file(logFile, "text/plain");
        // file() returns a mutable map, so the user name and partner id ride along as extra text
        // parts.
        parts.put("userName", text(Session.getUserName()));
        parts.put("partnerId", text(Session.getUserPartnerId()));
        enqueue(api().postFeedback(parts), callback);
    }

    public void getCheckVersion(Context context, RequestCallback callback) {
        // versionCode is sent as a decimal string and platform is always "android".
        enqueue(api().getCheckVersion(map("packageName", context.getPackageName(),
                "versionCode", String.valueOf(AppUtils.getVersionCode(context)), "platform", "android")), callback);
    }
}
