/*
 * Hands every received broadcast to the application's changeSystemLanguage with the receiving
 * context, without checking the action or any extras.
 */
package com.dratelor.retail.zhiwei.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratelor.retail.zhiwei.MainApplication;

public class LanguageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MainApplication.getInstance().changeSystemLanguage(context);
    }
}
