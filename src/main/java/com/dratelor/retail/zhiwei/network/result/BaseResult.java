package com.dratelor.retail.zhiwei.network.result;

/**
 * Envelope of the older answers, with lowercase keys: "result" is "success" or "fail", "msg" may
 * carry a created id, "message" the error text.
 */
public class BaseResult {
    private int code;
    private String result;
    private String msg;
    private String message;

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }
}
