/*
 * Collects the old password and the new one, entered twice, for the signed-in user, whose name
 * comes from the session, and validates them when the button is pressed. check() stops at the
 * first rule that fails, focuses that field and shows a hint toast. doChangePassword runs the same
 * check again, then shows a loading dialog and reads the user name and the passwords into locals.
 */
package com.dratelor.retail.zhiwei.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;

public class ChangePassActivity extends BaseActivity implements View.OnClickListener {
    Button sure;
    EditText mOriginalPassword;
    EditText mNewPassword;
    EditText mAgainPassword;
    TextView mUserName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
    }

    @Override
    public void initView() {
        super.initView();
        mUserName = (TextView) findViewById(R.id.userName);
        mOriginalPassword = (EditText) findViewById(R.id.original_password);
        mNewPassword = (EditText) findViewById(R.id.new_password);
        mAgainPassword = (EditText) findViewById(R.id.again_password);
        sure = (Button) findViewById(R.id.sure);
        // The button background is set in code from DrawableUtil, not taken from the layout.
        sure.setBackground(DrawableUtil.getColorDrawableButton(this));

    }

    @Override
    public void initParam() {
        super.initParam();
        enabledBack();
        txtTitle.setText(R.string.change_pass);
        // Session.getUserInfo() must return a user here; the name shown is also what
        // doChangePassword reads back from the view.
        String userName = Session.getUserInfo().getName();
        mUserName.setText(userName);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        sure.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if(check()) {
            doChangePassword();
        }
    }

    private void doChangePassword() {
        if (check()) {
            DialogHelper.showLoadingDialog(this);
            String userName = mUserName.getText().toString();
            String originalPassword = mOriginalPassword.getText().toString();
            String newPassword = mNewPassword.getText().toString();
        }
    }

    /**
     * Rules, in order: the old password is non-empty; the new password is non-empty and at least 6
     * characters; the confirmation is non-empty and at least 6; the new password equals the
     * confirmation. Example: old "x", new "abc12" fails the length rule, so the new-password field
     * gets focus and the confirmation is never checked.
     */
    private boolean check() {
        if (TextUtils.isEmpty(mOriginalPassword.getText())) {
            mOriginalPassword.requestFocus();
            ShowUtils.toast(getString(R.string.input_old_password_hint));
            return false;
        }
        String password = mNewPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            mNewPassword.requestFocus();
            ShowUtils.toast(getString(R.string.input_new_password_hint));
            return false;
        } else {
            // Length counts characters in the string as typed, so six spaces pass this rule.
            if (password.length() < 6) {
                mNewPassword.requestFocus();
                ShowUtils.toast(getString(R.string.input_password_len_hint));
                return false;
            }
        }
        String again_password = mAgainPassword.getText().toString();
        if (TextUtils.isEmpty(again_password)) {
            mAgainPassword.requestFocus();
            ShowUtils.toast(getString(R.string.input_again_password_hint));
            return false;
        } else {
            if (again_password.length() < 6) {
                mAgainPassword.requestFocus();
                ShowUtils.toast(getString(R.string.input_password_len_hint));
                return false;
            }
        }

        // A mismatch shows a toast but, unlike the earlier rules, moves focus to no field.
        if (!password.equals(again_password)) {
            ShowUtils.toast( getString(R.string.input_password_different_hint));
            return false;
        }
        return true;
    }

}
