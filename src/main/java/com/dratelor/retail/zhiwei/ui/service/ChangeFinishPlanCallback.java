/*
 * Handles the result of a plan-finish request for AutoUploadService. On success it broadcasts
 * PLAN_STATUS_ACTION and drops the plan from the Constants list. On failure it only releases the
 * key, so the plan is resent on a later pass.
 */
package com.dratelor.retail.zhiwei.ui.service;

import android.content.Intent;

import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.utils.Constants;

class ChangeFinishPlanCallback implements RequestCallback {
    final AutoUploadService service;
    final int planId;

    ChangeFinishPlanCallback(AutoUploadService service, int planId) {
        this.service = service;
        this.planId = planId;
    }

    @Override
    public void onSuccess(String result) {
        service.sendBroadcast(new Intent("com.dratelor.retail.zhiwei.PLAN_STATUS_ACTION"));
        Constants.removeCacheChangeFinishPlanState(planId);
        // The key must match the "changeFinish_<id>" form the polling loop adds.
        synchronized (service.requestIds) {
            service.requestIds.remove("changeFinish_" + planId);
        }
    }

    @Override
    public void onFailure(String result) {
        synchronized (service.requestIds) {
            service.requestIds.remove("changeFinish_" + planId);
        }
    }
}
