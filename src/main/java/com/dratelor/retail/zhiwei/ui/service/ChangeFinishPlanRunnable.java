/*
 * Logs and sends the plan-finish request for one plan, handing the result to
 * ChangeFinishPlanCallback, which releases the service's in-flight key; unlike
 * ChangeFinishPlanState, it stores no local plan status.
 */
package com.dratelor.retail.zhiwei.ui.service;

import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LogUtil;

class ChangeFinishPlanRunnable implements Runnable {
    final AutoUploadService service;
    final int planId;

    ChangeFinishPlanRunnable(AutoUploadService service, int planId) {
        this.service = service;
        this.planId = planId;
    }

    @Override
    public void run() {
        LogUtil.actionLog("RequestCache", "RequestCache", "RequestCache", JSONUtils.getJSONString("changeFinishPlan", planId), LogUtil.getLineInfo());
        HttpRequest.getInstance().changeFinishPlanState(planId, new ChangeFinishPlanCallback(service, planId));
    }
}
