package com.dratelor.retail.request;

import android.text.TextUtils;

import com.dratelor.retail.dbcache.SessionManager;
import com.dratelor.retail.utils.JSONUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP calls to the client-man server at baseUrl. Calls block; callers run them off the
 * main thread.
 */
public class ServerApi {
    public static String baseUrl;
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

    /**
     * Success body: {"Code":0,"Data":{"token":...}}.
     */
    public static void authenticate(String clientId, String clientSecret, ResponseCallback callback) {
        post("api/auth/token", RequestBody.create(JSON, JSONUtils.getJSONString("clientId", clientId, "clientSecret", clientSecret)), null, 0, callback);
    }

    public static void uploadAppLog(File file, ResponseCallback callback) {
        post("api/log/upload", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("text/plain"), file)).build(), null, 0, callback);
    }

    /**
     * Success body: {"Code":0 done / 1 processing / other failed,"Data":{...}}.
     */
    public static void getRecognitionResult(String taskId, ResponseCallback callback) {
        post("api/recognition/result", RequestBody.create(JSON, JSONUtils.getJSONString("taskId", taskId)), null, 0, callback);
    }

    /**
     * POSTs to baseUrl + path with the access token (and SFAInfo when given), sending again up to
     * retryCount times after an I/O error or a 5xx answer. A 2xx answer goes to onSuccess with the
     * body, anything else to onFailure with the body or the error message.
     */
    static void post(String path, RequestBody body, String sfaInfo, int retryCount, ResponseCallback callback) {
        int code = 0;
        byte[] bytes = new byte[0];
        Throwable error = null;
        for (int i = 0; i <= retryCount; i++) {
            try {
                Request.Builder builder = new Request.Builder().url(baseUrl + path).post(body);
                String token = SessionManager.getInstance().getAccessToken();
                if (!TextUtils.isEmpty(token)) {
                    builder.header("Authorization", token);
                }
                if (!TextUtils.isEmpty(sfaInfo)) {
                    builder.header("SFAInfo", sfaInfo);
                }
                Response response = client.newCall(builder.build()).execute();
                code = response.code();
                bytes = response.body().bytes();
                response.close();
                error = null;
                if (code < 500) {
                    break;
                }
            } catch (Exception e) {
                code = 0;
                bytes = String.valueOf(e.getMessage()).getBytes();
                error = e;
            }
        }
        if (code >= 200 && code < 300) {
            callback.onSuccess(code, bytes);
        } else {
            callback.onFailure(code, new String(bytes), error);
        }
    }
}
