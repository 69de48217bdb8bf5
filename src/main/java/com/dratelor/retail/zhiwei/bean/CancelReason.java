/*
 * Plain serializable holder of a cancel reason's id and display name, with no setters.
 */
package com.dratelor.retail.zhiwei.bean;

import java.io.Serializable;

public class CancelReason implements Serializable {
    private int cancelReasonId;
    private String name;

    public int getCancelReasonId() {
        return cancelReasonId;
    }

    public String getName() {
        return name;
    }
}
