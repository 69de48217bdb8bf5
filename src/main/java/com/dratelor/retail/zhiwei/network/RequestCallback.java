/*
 * Callback pair delivering either a response string or an error message.
 */
package com.dratelor.retail.zhiwei.network;

public interface RequestCallback {
    void onSuccess(String response);
    void onFailure(String errorMsg);
}
