package com.dratelor.retail.request;

/**
 * Result of one SDK request, delivered on the thread that ran it.
 */
public interface ResponseCallback {
    void onSuccess(int statusCode, byte[] responseBody);

    void onFailure(int statusCode, String error_response, Throwable e);
}
