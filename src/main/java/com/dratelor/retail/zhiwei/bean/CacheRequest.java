/*
 * Realm row for one queued request, with the nested RequestParam type that makes up its params
 * text. Callers fill it through setters, and only id, kind, params and files can be read back.
 */
package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * A request kept on the device until AutoUploadService sends it. requestUrl holds the kind ("0"
 * image, "1" store door, "2" cancel plan, "3" end visit, "4" finish state, "5" log file); params
 * holds a JSON list of RequestParam.
 */
public class CacheRequest extends RealmObject implements Serializable {
    /**
     * Primary key, set by the caller. Storing another request with the same id targets the same
     * row.
     */
    @PrimaryKey
    private String id;
    private String requestUrl;
    private String params;
    /**
     * Stored as plain text; nothing here parses it.
     */
    private String files;
    private String notifyId;
    /**
     * Write-only here: there is no getter for status or notifyId.
     */
    private int status;

    /**
     * Realm needs a public no-argument constructor.
     */
    public CacheRequest() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Not a RealmObject, so it cannot be a Realm field itself; a list of these is kept as JSON
     * text in params.
     */
    public static class RequestParam implements Serializable {
        private String key;
        /**
         * type can be set but has no getter here.
         */
        private int type;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
