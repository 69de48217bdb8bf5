package com.dratelor.retail.zhiwei.network.result;

import com.dratelor.retail.zhiwei.bean.Plan;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Some callers check Code 0, others Msg "success": a successful answer carries both.
 */
public class PlanDetailResult extends BaseResult2 {
    @SerializedName("Data")
    private List<Plan> data;

    public List<Plan> getData() {
        return data;
    }
}
