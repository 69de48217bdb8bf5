/*
 * Gson model of a reply whose user configuration payload is read from the JSON key "Data", beside
 * the base result fields.
 */
package com.dratelor.retail.zhiwei.network.result;

import com.dratelor.retail.zhiwei.bean.UserConfig;
import com.google.gson.annotations.SerializedName;

public class UserConfigResult extends BaseResult2 {

    @SerializedName("Data")
    private UserConfig data;

    public UserConfig getData() {
        return data;
    }

    public void setData(UserConfig data) {
        this.data = data;
    }
}
