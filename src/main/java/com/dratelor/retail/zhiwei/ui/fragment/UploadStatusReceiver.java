/*
 * Updates a PlanFragment's upload banner on upload and connectivity broadcasts. Offline, it shows
 * the local-pending hint with the count of unuploaded pictures when there are any. Online, it
 * hands off to uploadChange, passing true only for connectivity changes.
 */
package com.dratelor.retail.zhiwei.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.dbcache.RealmPicture;
import com.dratelor.retail.zhiwei.utils.NetUtil;

import java.util.List;

class UploadStatusReceiver extends BroadcastReceiver{
    final PlanFragment planFragment;

    UploadStatusReceiver(PlanFragment planFragment){
        this.planFragment = planFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("com.dratelor.retail.SINGLE_UPLOAD_ACTION")
                || action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (!NetUtil.isNetworkAvailable(context)) {
                List<Picture> pictures = RealmPicture.getInstance().queryPictureByUnUpload();

                // With no pending pictures, the banner is left as it is.
                if (pictures.size() > 0) {
                    planFragment.txtUploadStatus.setText(planFragment.getString(R.string.upload_localhost, pictures.size()));
                    planFragment.rlyUploadStatus.setVisibility(View.VISIBLE);
                }
            } else {
                planFragment.uploadChange(action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }
}
