/*
 * Builds Retrofit instances wired with a Gson converter and an RxJava2 call adapter. Every method
 * works on the one static builder, so any client, base URL or factory set by an earlier call
 * carries into later ones. The base URL given to the String and varargs methods is saved and
 * reused by the methods that take none.
 */
package com.drabero.common.net;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    /**
     * Shared by every method and handed out by getRetrofitBuilder, so changes made through it also
     * affect later builds here.
     */
    static Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    static String baseUrl = "";

    private RetrofitFactory() {
    }

    public static Retrofit getDefaultRetrofit() {
        return retrofitBuilder
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Retrofit getRetrofit(String baseUrl) {
        // Saves the URL so that later calls to getDefaultRetrofit, getRetrofit(OkHttpClient) and
        // getRetrofit(Gson) reuse it.
        RetrofitFactory.baseUrl = baseUrl;
        return retrofitBuilder
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Retrofit getRetrofit(OkHttpClient httpClient) {
        return retrofitBuilder
                .client(httpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Retrofit getRetrofit(Gson gson) {
        // Clearing both lists first means the Retrofit built here has only the given Gson
        // converter and one RxJava2 adapter.
        retrofitBuilder.converterFactories().clear();
        retrofitBuilder.callAdapterFactories().clear();
        return retrofitBuilder
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Retrofit getRetrofit(Object... params) {
        // With a null or empty array there is nothing to apply, so this falls back to the default
        // build.
        if (params == null || params.length == 0) {
            return getDefaultRetrofit();
        }

        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        retrofitBuilder.converterFactories().clear();

        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // Each argument is matched by runtime type. Nulls and arguments of other types are
        // skipped, and a later String or OkHttpClient replaces an earlier one.
        for (Object param : params) {
            if (param == null) continue;
            if (param instanceof String) {
                retrofitBuilder.baseUrl(baseUrl = (String) param);
            } else if (param instanceof OkHttpClient) {
                retrofitBuilder.client((OkHttpClient) param);
            } else if (param instanceof Gson) {
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create((Gson) param));
            }
        }

        // Added after any caller Gson converter, so Retrofit tries the caller's converter first
        // and uses this one only when none was given.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        return retrofitBuilder.build();
    }

    public static Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }
}
