/*
 * Gson model of a version-check reply: the upgrade payload is read from the JSON key "Data",
 * beside the base result fields.
 */
package com.dratelor.retail.zhiwei.network.result;

import com.dratelor.retail.zhiwei.bean.Upgrade;
import com.google.gson.annotations.SerializedName;

public class CheckVersionResult extends BaseResult {

    @SerializedName("Data")
    private Upgrade data;

    public Upgrade getData() {
        return data;
    }

    public void setData(Upgrade data) {
        this.data = data;
    }
}
