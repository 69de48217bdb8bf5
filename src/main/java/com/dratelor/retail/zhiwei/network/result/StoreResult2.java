/*
 * Gson model of a reply holding a list of stores, read from the key "Data" or from its alternate
 * key "result".
 */
package com.dratelor.retail.zhiwei.network.result;

import com.dratelor.retail.zhiwei.bean.StoreBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreResult2 extends BaseResult2 {

    @SerializedName(value = "Data",alternate = {"result"})
    private List<StoreBean> result;

    public List<StoreBean> getResult() {
        return result;
    }

    public void setResult(List<StoreBean> result) {
        this.result = result;
    }
}
