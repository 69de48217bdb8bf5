/*
 * Shows the signed-in user's name and client name from Session, a push toggle, and entries for
 * changing password, feedback, about, log upload, cache clearing and logout. initView looks up
 * every view, initParam fills them from Session, and initEvent routes each click to onClick, which
 * dispatches on the view id. initParam and initEvent use fields that initView assigns, so initView
 * has to run first. Log upload moves the live log to a fixed external-storage file through
 * copyLog, posts it with HttpRequest and deletes it once the server answers with code 0. Logout
 * clears local data on a background thread and always ends on LoginActivity.
 */
package com.dratelor.retail.zhiwei.ui.v2;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.ui.AboutActivity;
import com.dratelor.retail.zhiwei.ui.ChangePassActivity;
import com.dratelor.retail.zhiwei.ui.FeedBackActivity;
import com.dratelor.retail.zhiwei.ui.LoginActivity;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.dialog.ConfirmDialog;
import com.dratelor.retail.zhiwei.utils.DataCleanManager;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.view.CustomTextView;

import java.io.File;

import org.json.JSONObject;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
    CustomTextView txtName, txtCompany, txtChangePassword, txtFeedback, txtAbout,txtUploadLog,txtLogout,txtClearData;
    TextView userName;
    ConfirmDialog confirmDialog;
    ImageView mSwitch;
    View view;
    LinearLayout mineWifiSwitch;
    boolean isClear = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        bindView("My");
    }

    @Override
    public void initView() {
        super.initView();
        super.enabledBack();
        txtTitle.setText(getString(R.string.main_title_mine));

        txtName = (CustomTextView) findViewById(R.id.user_center_name);
        txtCompany = (CustomTextView) findViewById(R.id.user_center_company);
        // A colour of 0 is fully transparent ARGB, so the toolbar and the status bar strip let the
        // layout behind them show through.
        llyToolbar.setBackgroundColor(0);
        view = findViewById(R.id.status_bar_bg);
        view.setBackgroundColor(0);
        userName = (CustomTextView) findViewById(R.id.userName);
        mineWifiSwitch = (LinearLayout) findViewById(R.id.mine_wifi_switch);
        txtChangePassword = (CustomTextView) findViewById(R.id.mine_change_password);
        txtFeedback = (CustomTextView) findViewById(R.id.mine_feedback);
        txtAbout = (CustomTextView) findViewById(R.id.mine_about);
        txtUploadLog = (CustomTextView) findViewById(R.id.mine_upload_log);
        txtLogout = (CustomTextView) findViewById(R.id.mine_logout);
        mSwitch = (ImageView) findViewById(R.id.switch_I);
        txtClearData = (CustomTextView) findViewById(R.id.mine_clear_cache);

        txtUploadLog.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        txtUploadLog.getPaint().setAntiAlias(true);// 抗锯齿

        hideStatus(false);

    }

    @Override
    public void initParam() {
        super.initParam();
        txtName.setText(Session.getUserName());
        // Needs Session to hold user info with a partner by the time this screen fills its views.
        txtCompany.setText(Session.getUserInfo().getPartner().getClientName());
        // The switch's selected state mirrors the stored push preference; onClick keeps the two in
        // step.
        mSwitch.setSelected(Session.isOpenPush());

        txtChangePassword.setText(getString(R.string.mine_change_password),0.3f);
        txtAbout.setText(getString(R.string.mine_about),0.3f);
        txtUploadLog.setText(getString(R.string.mine_upload_log),0.3f);
        txtClearData.setText(getString(R.string.mine_clear_cache),0.3f);
        txtLogout.setText(getString(R.string.mine_logout),0.3f);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Seven views get this listener, and onClick has one case for each of their ids; the name
        // and company rows get no listener.
        txtChangePassword.setOnClickListener(this);
        txtFeedback.setOnClickListener(this);
        txtLogout.setOnClickListener(this);
        mSwitch.setOnClickListener(this);
        txtAbout.setOnClickListener(this);
        txtUploadLog.setOnClickListener(this);
        txtClearData.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_I:
                // Flips the stored value based on what the view shows, then reads Session back, so
                // the view shows what was stored: selected true gives setOpenPush(false), and then
                // setSelected(false).
                Session.setOpenPush(!mSwitch.isSelected());
                mSwitch.setSelected(Session.isOpenPush());
                break;
            case R.id.mine_change_password:
                startActivity(new Intent(this, ChangePassActivity.class));
                break;
            case R.id.mine_upload_log:
                // The loading dialog is shown before the upload starts; the upload callbacks, or
                // uploadLog when there is no file to send, dismiss it.
                DialogHelper.showLoadingDialog(this);
                uploadLog();
                break;
            case R.id.mine_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.mine_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.mine_clear_cache:
                // The dialog is a local built on each tap, unlike the logout dialog, which is kept
                // in a field so exit() can dismiss it.
                ConfirmDialog mClearDataHint = new ConfirmDialog(UserCenterActivity.this);
                mClearDataHint.setMessage(getString(R.string.clean_cache_data));
                mClearDataHint.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both clean-up calls run on the UI thread inside the click; isClear only
                        // records that the user confirmed.
                        isClear = true;
                        DataCleanManager.clearRealmData(true);
                        DataCleanManager.cleanWebViewData(UserCenterActivity.this);
                    }
                });
                mClearDataHint.setNegativeButton(getString(R.string.cancel), null);
                mClearDataHint.show();
                break;
            case R.id.mine_logout:
                // Stored in the field so exit() can dismiss it before the loading dialog appears.
                confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTitle(getString(R.string.exit_app_hint));
                confirmDialog.setMessage(getString(R.string.logout_hint));
                confirmDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exit();
                    }
                });
                confirmDialog.setNegativeButton(getString(R.string.cancel), null);
                confirmDialog.show();
                break;
        }
    }

    /**
     * Dismisses the logout prompt, shows a wait dialog, then runs the clean-up steps in a fixed
     * order on a new thread. Whatever happens, it returns to the login screen on the UI thread.
     */
    public void exit() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        DialogHelper.showLoadingDialog(this, getString(R.string.please_wait));
        new Thread() {
            @Override
            public void run() {
                try {
                    // Runs before Session.clearUserInfo, so it still sees the signed-in session.
                    MainApplication.getInstance().checkLogIsUpload();
                    Session.clearUserInfo();
                    RealmPlan.getInstance().deleteAllObjectData();
                    DataCleanManager.cleanTakePictureCache(UserCenterActivity.this);
                    MainApplication.getInstance().logOutActivity();

                } catch (Exception e) {
                    // An exception skips every later step. If deleteAllObjectData throws, for
                    // example, the picture cache and logOutActivity are not reached, yet finally
                    // still leads to LoginActivity.
                    e.printStackTrace();
                } finally {
                    // Dialogs and activity starts must happen on the main thread, while this code
                    // runs on the worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.dismissLoadingDialog();
                            startActivity(new Intent(UserCenterActivity.this, LoginActivity.class));
                            // Finishing removes this screen, so Back from the login screen does
                            // not return to a signed-out user centre.
                            finish();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * The upload file is <external storage>/dratelor/<package>/log/android_log.txt. If it is
     * absent, the live log is moved there first, and the file is uploaded only if it exists
     * afterwards.
     */
    public void uploadLog() {

        String sdCardPath = Environment.getExternalStorageDirectory().getPath()+"/dratelor/" + getPackageName() + "/log/android_log.txt";
        final File logFile = new File(sdCardPath);
        // A file left by an earlier failed upload is sent again as it is, and the live log is not
        // moved. Only when no file is there does copyLog rotate the current log into place.
        if(!logFile.exists()){
            copyLog(sdCardPath);
        }
        // Checked again because copyLog's rename may have failed, leaving no file to send.
        if (logFile.exists()) {
            HttpRequest.getInstance().uploadLog(this, logFile, new RequestCallback() {
                @Override
                public void onSuccess(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Only response.code equal to 0 counts as success. Deleting the file makes
                        // the next tap rotate a fresh log instead of resending this one.
                        if (jsonObject.getJSONObject("response").getInt("code") == 0) {
                            logFile.delete();
                            ShowUtils.dialogHintUserNotTitle(UserCenterActivity.this, getString(R.string.upload_success));
                            // The return still runs finally, so the dialog is dismissed on success
                            // too. Another code or a parse error falls through after finally to
                            // the failure hint.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        DialogHelper.dismissLoadingDialog();
                    }
                    ShowUtils.dialogHintUserNotTitle(UserCenterActivity.this, getString(R.string.upload_fail));
                }

                @Override
                public void onFailure(String error) {
                    // The file is kept on failure, so the next tap retries the same file.
                    DialogHelper.dismissLoadingDialog();
                    ShowUtils.dialogHintUserNotTitle(UserCenterActivity.this, getString(R.string.upload_fail));
                }
            });
        } else {
            DialogHelper.dismissLoadingDialog();
            ShowUtils.dialogHintUserNotTitle(this, getString(R.string.upload_fail));
        }
    }


    /**
     * Moves the current log file to the upload path, records the upload time, then reopens logging
     * so new entries go to a fresh file. A failed rename changes nothing.
     */
    public void copyLog(String sdCardPath){
        String oldPath = LogUtil.getSaveFile();
        // renameTo signals failure by returning false, not by throwing, so a failed move skips the
        // bookkeeping and logging carries on into the old file.
        if (new File(oldPath).renameTo(new File(sdCardPath))) {
            Session.setLastUploadTime( System.currentTimeMillis());
            // The flag is set before initLog is called, so it is already in place when logging
            // restarts on a new file.
            MainApplication.isReopenLog = true;
            MainApplication.getInstance().initLog();
        }
    }
}
