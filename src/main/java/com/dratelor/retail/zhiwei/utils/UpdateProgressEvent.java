/*
 * Holds an id and an int progress value as one event object with public, mutable fields.
 */
package com.dratelor.retail.zhiwei.utils;

public class UpdateProgressEvent {
    public String _id;
    public int progress;


    public UpdateProgressEvent(String _id, int progress) {
        this._id = _id;
        this.progress = progress;
    }
}
