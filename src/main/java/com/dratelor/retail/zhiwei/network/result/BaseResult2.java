package com.dratelor.retail.zhiwei.network.result;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the newer answers, with capitalised keys like the "Data" of its subclasses.
 * Code 0 means success.
 */
public class BaseResult2 {
    @SerializedName("Code")
    private int code;
    @SerializedName("Msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
