/*
 * Gson model for a reply whose data object wraps a list of plans; with no SerializedName here,
 * Gson's default binding matches the JSON keys data and plansWhere.
 */
package com.dratelor.retail.zhiwei.network.result;

import com.dratelor.retail.zhiwei.bean.Plan;

import java.util.List;

public class PlanResult extends BaseResult {

    private PlanResult.PlansWhere data;

    public PlanResult.PlansWhere getData() {
        return data;
    }

    public void setData(PlanResult.PlansWhere data) {
        this.data = data;
    }

    public class PlansWhere {
        List<Plan> plansWhere;

        public List<Plan> getPlansWhere() {
            return plansWhere;
        }

        public void setPlansWhere(List<Plan> plansWhere) {
            this.plansWhere = plansWhere;
        }
    }
}
