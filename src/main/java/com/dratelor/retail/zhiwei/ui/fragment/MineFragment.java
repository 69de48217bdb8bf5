/*
 * Implements the "mine" screen: it shows the session user's name and a push-notification switch,
 * and handles the switch, the about page, logout and log upload. initView must run before
 * initParam, because initParam writes into the views that initView finds. Logout asks for
 * confirmation, deletes every plan, clears the session user and returns to LoginActivity. Log
 * upload moves the current log file to a fixed path, restarts logging, sends the file, and deletes
 * it only when the server answers with code 0.
 */
package com.dratelor.retail.zhiwei.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.User;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.ui.AboutActivity;
import com.dratelor.retail.zhiwei.ui.LoginActivity;
import com.dratelor.retail.zhiwei.ui.base.BaseFragment;
import com.dratelor.retail.zhiwei.ui.dialog.ConfirmDialog;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;

import java.io.File;

import org.json.JSONObject;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * One cached instance shared by every caller of getInstance; nothing here clears it.
     */
    private static MineFragment fragment;
    TextView userName;
    LinearLayout mineWifiSwitch;
    TextView mineChangePassword;
    TextView mineFeedback;
    TextView mineLogout;
    TextView mineAbout;
    TextView mineUploadLog;
    ImageView mSwitch;
    ConfirmDialog confirmDialog;

    public static MineFragment getInstance() {
        if (fragment == null) {
            fragment = new MineFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the view to the base class's init, which drives the initView, initParam and
        // initEvent overrides below.
        init(view);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        userName = (TextView) view.findViewById(R.id.userName);
        mineWifiSwitch = (LinearLayout) view.findViewById(R.id.mine_wifi_switch);
        mineChangePassword = (TextView) view.findViewById(R.id.mine_change_password);
        mineFeedback = (TextView) view.findViewById(R.id.mine_feedback);
        mineAbout = (TextView) view.findViewById(R.id.mine_about);
        mineUploadLog = (TextView) view.findViewById(R.id.mine_upload_log);
        mineLogout = (TextView) view.findViewById(R.id.mine_logout);
        mSwitch = (ImageView) view.findViewById(R.id.switch_I);
    }

    @Override
    public void initParam() {
        super.initParam();
        User user = Session.getUserInfo();
        userName.setText(user.getName());
        // The switch's selected state mirrors the stored push setting.
        mSwitch.setSelected(Session.isOpenPush());
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mineChangePassword.setOnClickListener(this);
        mineFeedback.setOnClickListener(this);
        mineLogout.setOnClickListener(this);
        mSwitch.setOnClickListener(this);
        mineAbout.setOnClickListener(this);
        mineUploadLog.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_I:
                // The stored value is inverted from the current UI state and then read back, so
                // the switch shows what Session actually holds.
                Session.setOpenPush(!mSwitch.isSelected());
                mSwitch.setSelected(Session.isOpenPush());
                break;
            case R.id.mine_upload_log://上传日志
                // uploadLog dismisses this dialog on every path: success, failure and missing
                // file.
                DialogHelper.showLoadingDialog(getActivity());
                uploadLog();
                break;
            case R.id.mine_about:
                this.startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.mine_logout:
                confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.setMessage(getString(R.string.exit_app_hint));
                confirmDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // Plans are deleted before the session is cleared and LoginActivity is
                        // started; finishing the host activity takes this screen off the back
                        // stack.
                        RealmPlan.getInstance().delPlanByAll();
                        Session.clearUserInfo();
                        MineFragment.this.startActivity(new Intent(MineFragment.this.getActivity(), LoginActivity.class));
                        MineFragment.this.getActivity().finish();
                    }
                });
                confirmDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                confirmDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void uploadLog() {
        // The path is the external storage root, then dratelor, then the package name, then
        // log/android_log.txt.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/dratelor/" + getActivity().getPackageName() + "/log/android_log.txt";
        // If the move fails, a file left at this path by an earlier attempt is uploaded instead;
        // if there is none, the missing-file branch reports failure.
        copyLog(filePath);
        final File file = new File(filePath);
        if (file.exists()) {
            HttpRequest.getInstance().uploadLog(getActivity(), file, new RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    // success is set only for response.code 0. A non-zero code and a parse error
                    // both fall through to the failure hint.
                    boolean success = false;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject res = jsonObject.getJSONObject("response");
                        int code = res.getInt("code");
                        if (code == 0) {
                            // The uploaded file is deleted only after the server confirms it.
                            file.delete();
                            ShowUtils.dialogHintUserNotTitle(getActivity(), getString(R.string.upload_success));
                            success = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        DialogHelper.dismissLoadingDialog();
                    }
                    // 失败提示在关闭加载框之后显示
                    if (!success) {
                        ShowUtils.dialogHintUserNotTitle(getActivity(), getString(R.string.upload_fail));
                    }
                }

                @Override
                public void onFailure(String error) {
                    // The loading dialog is closed before the failure hint appears, as in the
                    // other paths.
                    DialogHelper.dismissLoadingDialog();
                    ShowUtils.dialogHintUserNotTitle(getActivity(), getString(R.string.upload_fail));
                }
            });
        } else {
            DialogHelper.dismissLoadingDialog();
            ShowUtils.dialogHintUserNotTitle(getActivity(), getString(R.string.upload_fail));
        }
    }

    public void copyLog(String filePath) {
        String logFile = LogUtil.getSaveFile();
        File old = new File(logFile);
        File newFile = new File(filePath);
        // renameTo moves the file rather than copying it, and reports false on failure, in which
        // case nothing else changes. On success the upload time is recorded, isReopenLog is set
        // and initLog runs again, so logging continues after its file has been moved.
        if (old.renameTo(newFile)) {
            Session.setLastUploadTime(System.currentTimeMillis());
            MainApplication.isReopenLog = true;
            MainApplication.getInstance().initLog();
        }
    }

}
