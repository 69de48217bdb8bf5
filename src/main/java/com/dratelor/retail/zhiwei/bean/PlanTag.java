package com.dratelor.retail.zhiwei.bean;

import java.io.Serializable;

/**
 * A filter tag of the plan list (PlanTagAdapter); color is a colour string.
 */
public class PlanTag implements Serializable {
    private int id;
    private int groupId;
    private String tag;
    private String color;

    public int getId() {
        return id;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getTag() {
        return tag;
    }

    public String getColor() {
        return color;
    }
}
