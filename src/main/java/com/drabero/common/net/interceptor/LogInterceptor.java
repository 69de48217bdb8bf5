/*
 * Logs each OkHttp request and its response to the Android debug log while debug mode is on.
 * Before the call goes on, it writes the URL, method, headers and form fields. After the call
 * returns, it writes the response headers, status and full body text. The response is returned
 * with its body still readable, and any failure leaves as an IOException.
 */
package com.drabero.common.net.interceptor;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LogInterceptor implements Interceptor {

    private static final String REQUESTLOG = "okhttp_request";
    private static final String RESPONSELOG = "okhttp_response";

    /**
     * When false, the interceptor only passes the request on and returns the response, with no
     * logging.
     */
    private boolean debug_mode = true;

    public LogInterceptor(boolean debug) {
        this.debug_mode = debug;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        try {
            Request request = chain.request();

            //request log
            if (debug_mode) {
                StringBuilder headersStr = new StringBuilder();
                if (request.headers() != null) {
                    headersStr.append("\n* {\n");
                    try {
                        // Each header name maps to all of its values, so a line reads like
                        // "Accept=[application/json]".
                        Map<String, List<String>> map = request.headers().toMultimap();
                        for (Map.Entry<String, List<String>> stringListEntry : map.entrySet()) {
                            headersStr.append("* \t" + stringListEntry.getKey() + "=" + stringListEntry.getValue().toString() + "\n");
                        }
                    } catch (Exception e) {
                    }
                    headersStr.append("* }");
                }

                StringBuilder postParamsStr = new StringBuilder();
                // Only URL-encoded form bodies are listed field by field. Other body types leave
                // Params empty.
                if (request.body() != null && request.body() instanceof FormBody) {
                    postParamsStr.append("\n* {\n");
                    FormBody requestBody = (FormBody) request.body();
                    try {
                        for (int i = 0; i < requestBody.size(); i++) {
                            postParamsStr.append("* \t" + requestBody.name(i) + "=" + requestBody.value(i) + "\n");
                        }
                    } catch (Exception e) {
                    }
                    postParamsStr.append("* }");
                }

                Log.d(REQUESTLOG, "\n******************************************************************************\n* $ ↑↑ Request ↑↑ $\t" +
                        "-t:" + System.currentTimeMillis() + "\n* URL:" + request.url().toString() + "\n* Method:" + request.method().toString() +
                        "\n* Headers:" + headersStr.toString() + "\n* Params:" + postParamsStr.toString() + "\n******************************************************************************");


            }

            //response log
            Response response = null;
            // Runs the rest of the chain. The response logging below happens only after the server
            // has answered.
            response = chain.proceed(request);
            if (debug_mode) {
                StringBuilder headersStr = new StringBuilder();
                headersStr.append("\n");

                if (request.headers() != null) {
                    headersStr.append("* {\n");
                    try {
                        // These are the response's headers. The null check above looks at the
                        // request's headers.
                        Map<String, List<String>> map = response.headers().toMultimap();
                        for (Map.Entry<String, List<String>> stringListEntry : map.entrySet()) {
                            headersStr.append("* \t" + stringListEntry.getKey() + "=" + stringListEntry.getValue().toString() + "\n");
                        }
                    } catch (Exception e) {
                    }
                    headersStr.append("* }");
                }

                String xmlStr = "";

                ResponseBody rb = response.body();
                // read from a clone of the buffered body so the body can still be consumed afterwards
                BufferedSource source = rb.source();
                // Asking for Long.MAX_VALUE bytes makes the source buffer the whole body, so the
                // log holds all of it.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                // Uses the charset from the Content-Type header, or the platform default when the
                // type or its charset is missing.
                Charset UTF8 = Charset.defaultCharset();
                MediaType contentType = rb.contentType();
                if (contentType != null) {
                    UTF8 = contentType.charset(Charset.defaultCharset());
                }
                // Reads from a clone, so the original buffer keeps its bytes and the caller can
                // still read the body.
                xmlStr = buffer.clone().readString(UTF8);

                Log.d(RESPONSELOG, "\n******************************************************************************\n* $ ↓↓ Response ↓↓ $\t" +
                        "-t:" + System.currentTimeMillis() + "\n* URL:" + response.request().url() + "\n* Method:" + response.request().method() +
                        "\n* Headers:" + headersStr.toString() + "\n*-----------------------------------------------------------------------------" +
                        "\n* isSuccessful:" + response.isSuccessful() + "\n* Code:" + response.code() + "\n* Message:" + response.message() + "\n* responseString:" + xmlStr + "\n******************************************************************************");

                return response;
            }

            return response;
        } catch (Exception ingored) {
            // An IOException is rethrown as it is. Any other exception is wrapped, because
            // intercept may only throw IOException.
            throw ingored instanceof IOException ? (IOException) ingored : new IOException(ingored);
        }
    }
}
