/*
 * Holds an upload's id and an int state as one event object with public, mutable fields.
 */
package com.dratelor.retail.zhiwei.utils;

public class UpLoadCompleteEvent {
    public String _id;
    public int state;

    public UpLoadCompleteEvent(String _id, int state) {
        this._id = _id;
        this.state = state;
    }
}
