/*
 * Shows the app version and the current server name, and asks the server for the latest version
 * when the button is pressed. The reply is parsed as a CheckVersionResult. An update dialog is
 * offered only when the reply's code is 1 and its version code exceeds the installed one;
 * otherwise a toast is shown. initView must run before initParam and initEvent, because they use
 * the views it looks up.
 */
package com.dratelor.retail.zhiwei.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.network.result.CheckVersionResult;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.utils.AppUtils;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.utils.UpdateChecker;
import com.google.gson.Gson;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    TextView versionCode;//版本号
    View mBgLayout;
    Button checkUpdate;//检查更新

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        bindView("About");
    }


    @Override
    public void initView() {
        super.initView();
        enabledBack();
        versionCode = (TextView) findViewById(R.id.versionCode);
        mBgLayout = findViewById(R.id.bg_layout);
        checkUpdate = (Button) findViewById(R.id.check_update);
    }

    @Override
    public void initParam() {
        super.initParam();
        txtTitle.setText(R.string.about);
        // The version string resource takes two arguments: the version name, and a second line
        // made of the server-name label plus the session's server name.
        versionCode.setText(getString(R.string.version, AppUtils.getVersionName(this),"\n"+getString(R.string.server_name)+ Session.getServerName("")));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        checkUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the check-update button has this listener, so every click starts a check without
        // testing the view id.
        requestCheckUpdate();
    }

    private void requestCheckUpdate() {
        DialogHelper.showLoadingDialog(this);
        HttpRequest.getInstance().getCheckVersion(this, new RequestCallback() {
            @Override
            public void onSuccess(String  t) {
                CheckVersionResult register = new Gson().fromJson(t,CheckVersionResult.class);
                DialogHelper.dismissLoadingDialog();
                // A null body shows a generic hint dialog and nothing is parsed further.
                if (t == null) {
                    ShowUtils.dialogHintUser(AboutActivity.this);
                } else {
                    if (register.getCode() == 1) {
                        // Example: a server versionCode of 12 against an installed 11 opens the
                        // update dialog; 11 or lower gives the already-latest toast.
                        if (register.getData().getVersionCode() > AppUtils.getVersionCode(AboutActivity.this)) {
                            UpdateChecker.getInstance().showUpdateDialog(register.getData(), AboutActivity.this);

                        } else {
                            ShowUtils.toast(getString(R.string.already_now));
                        }

                    } else {
                        // Any code other than 1 shows the raw response text as a toast.
                        ShowUtils.toast(t);
                    }
                }

            }

            @Override
            public void onFailure(String t) {
                // Failure only closes the loading dialog; no message is shown.
                DialogHelper.dismissLoadingDialog();
            }
        });
    }
}
