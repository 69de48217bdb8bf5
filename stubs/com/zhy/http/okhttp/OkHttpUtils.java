/* Stand-in for okhttputils' OkHttpUtils (com.zhy:okhttputils, not served): GET requests with OkHttp 3,
 * callbacks on the main thread, cancelling by tag. */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils();
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : client.dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    public static class GetBuilder {
        private String url;
        private Object tag;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(url, tag);
        }
    }

    public static class RequestCall {
        private final String url;
        private final Object tag;
        private long connTimeOut;

        RequestCall(String url, Object tag) {
            this.url = url;
            this.tag = tag;
        }

        public RequestCall connTimeOut(long connTimeOut) {
            this.connTimeOut = connTimeOut;
            return this;
        }

        public <T> void execute(final Callback<T> callback) {
            final OkHttpUtils utils = getInstance();
            OkHttpClient client = connTimeOut > 0 ? utils.client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build() : utils.client;
            Request request;
            try {
                request = new Request.Builder().url(url).tag(tag).build();
            } catch (RuntimeException e) {
                utils.post(() -> callback.onError(null, e, 0));
                return;
            }
            // okhttputils also calls onBefore before sending and onAfter after the result; this
            // stub has neither.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    utils.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (call.isCanceled()) throw new IOException("Canceled");
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                        // Every callback gets id 0 here, whereas okhttputils passes on the id set
                        // with the request builder's id().
                        T result = callback.parseNetworkResponse(response, 0);
                        utils.post(() -> callback.onResponse(result, 0));
                    } catch (Exception e) {
                        utils.post(() -> callback.onError(call, e, 0));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
