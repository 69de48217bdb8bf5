/*
 * Runs the login screen: a stored user with a partner id goes straight to the main tab screen, and
 * otherwise storage permissions are requested and the form waits for input. Submitting first looks
 * up a server address for the username, writes the returned URLs into Session and the Stitching
 * SDK, then sends the login request with this activity as callback. On an "ok" status it saves the
 * tokens, fetches the user config, and only then stores the user and opens the main screen. A
 * global layout listener on the root view detects the soft keyboard and animates the logo height
 * in 5-pixel steps through the shared Handler.
 */
package com.dratelor.retail.zhiwei.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.retail.stitch.StitchingSDK;
import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.User;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.network.result.LoginResult;
import com.dratelor.retail.zhiwei.network.result.ServerAddressResult;
import com.dratelor.retail.zhiwei.network.result.UserConfigResult;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.service.LocationService;
import com.dratelor.retail.zhiwei.ui.v2.MainTabActivity;
import com.dratelor.retail.zhiwei.utils.AppUtils;
import com.dratelor.retail.zhiwei.utils.Constants;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Implements RequestCallback so the activity itself can be passed as the callback of the login
 * request; the top-level onSuccess and onFailure below handle only that response.
 */
public class LoginActivity extends BaseActivity implements RequestCallback {
    private EditText editUserName, editPassword;
    private Button btnLogin;
    TextView txtVersion;
    // 用于监听键盘的显示与隐藏
    View view = null;
    /**
     * Pixel threshold for the part of the window hidden at the bottom; initView replaces the
     * default of 150 with a third of the screen height.
     */
    int keyHeight = 150;
    ImageView imgLogo;
    /**
     * Both logo heights start at 95 but initView sets them from 95 dp and 65 dp; the logo shrinks
     * to logoHeightShow while the keyboard is up and grows back to logoHeightHide when it hides.
     */
    int logoHeightHide = 95;
    int logoHeightShow = 95;
    /**
     * Each flag stays true from the start of its animation until the other one starts, which
     * keeps showOrHideKeyword from restarting an animation on every layout pass.
     */
    boolean isPressedHide = false;
    boolean isPressedShow = false;
    /**
     * Posts each animation step; it is created during construction, which puts the steps on the
     * thread that built the activity.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because initEvent and onDestroy add and remove the layout
        // listener on its tree observer.
        view = LinearLayout.inflate(this, R.layout.activity_login, null);
        setContentView(view);
        bindView("Login");
    }

    @Override
    protected void initView() {
        editUserName = (EditText) findViewById(R.id.login_username);
        editPassword = (EditText) findViewById(R.id.login_password);
        txtVersion = (TextView) findViewById(R.id.login_version);
        btnLogin = (Button) findViewById(R.id.login_submit);
        imgLogo = (ImageView) findViewById(R.id.login_logo);
        hideStatus(false);
        logoHeightHide = LocalDisplay.dp2px(95);
        logoHeightShow = LocalDisplay.dp2px(65);
        // For example, a 1920 px screen gives 640, so only a covered region taller than 640 px
        // counts as the keyboard.
        keyHeight = LocalDisplay.getScreenHeight()/3;
    }


    @Override
    protected void initParam() {
        // The location service starts on every creation, before the login check, so it runs
        // whether or not a user is already stored.
        Intent intent1 = new Intent(this, LocationService.class);
        startService(intent1);
        txtVersion.setText(getString(R.string.version, AppUtils.getVersionName(this) ,""));
        // A stored user skips both the permission request and the form.
        if (isLogin()) {
            goToMain();
        } else {
            // requestEach emits one Permission per requested permission, so accept runs once for
            // each of the two, and two denials show the hint dialog twice.
            new RxPermissions(this)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                            ).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    if (permission.granted) {
                        //外部存储权限申请成功
                        MainApplication.getInstance().initLog();
                    } else if (permission.shouldShowRequestPermissionRationale){
                        //用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        ShowUtils.dialogHintUserNotTitle(LoginActivity.this,getString(R.string.permission_storage));
                    } else {
                        //用户拒绝了该权限，并且选中『不再询问』
                        ShowUtils.dialogHintUserNotTitle(LoginActivity.this,getString(R.string.permission_storage));
                    }
                }
            });
        }
    }

    @Override
    protected void initEvent() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitLogin();
            }
        });
        // From here on, every layout pass of the root view calls showOrHideKeyword.
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
    /**
     * 实现onGlobalLayoutListener接口
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            showOrHideKeyword();
        }
    };
    public void showOrHideKeyword(){
        // Starting one direction clears the other flag, so an animation already running in the
        // opposite direction stops at its next posted step.
        if (LoginActivity.this.isSoftShowing()) {
            // 键盘显示
            if (!isPressedShow){
                isPressedShow = true;
                isPressedHide = false;
                showKeyword();
            }

        } else {
            // 键盘隐藏
            if (!isPressedHide){
                isPressedShow = false;
                isPressedHide = true;
                hideKeyword();
            }
        }

    }

    /**
     * Shrinks the logo 5 px every 10 ms until it reaches logoHeightShow; for example, from 285 px
     * to 195 px takes 18 decrements and a final snap. A posted step does nothing once hiding has
     * started.
     */
    public void showKeyword(){
        if (!isPressedShow){
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();
        // When the next step would pass the target, the height snaps to the target, which ends the
        // loop.
        if (layoutParams.height-5 < logoHeightShow){
            layoutParams.height = logoHeightShow;
            imgLogo.setLayoutParams(layoutParams);
            return;
        }
        layoutParams.height-=5;
        imgLogo.setLayoutParams(layoutParams);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyword();
            }
        }, 10);
    }
    public void hideKeyword(){
        if (!isPressedHide){
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();
        // Mirrors showKeyword: grows by 5 px and snaps to logoHeightHide when the next step would
        // pass it.
        if (layoutParams.height+5 > logoHeightHide){
            layoutParams.height = logoHeightHide;
            imgLogo.setLayoutParams(layoutParams);
            return;
        }
        layoutParams.height+=5;
        imgLogo.setLayoutParams(layoutParams);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyword();
            }
        }, 10);
    }

    /**
     * Compares the decor view height with the bottom of the visible frame, which the keyboard
     * pushes up while it is shown.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // A gap larger than keyHeight counts as the keyboard being shown. For example, a decor
        // height of 1920 with a visible bottom of 1200 gives 720.
        return screenHeight - rect.bottom > keyHeight;
    }

    /**
     * Called with the lookup result before the login request is sent; the client address is set on
     * both the SDK and Session, and the region is appended to the version text.
     */
    private void changeServer(ServerAddressResult.ServerAddress serverAddress){
        Session.setBizManServerUrl(serverAddress.getBizManAddress());
        StitchingSDK.getInstance().setBaseUrl(serverAddress.getClientManAddress());
        Session.setClientManServerUrl(serverAddress.getClientManAddress());
        Session.setReportServerUrl(serverAddress.getReportAddress());
        Session.setServerName(serverAddress.getClientRegion());
        txtVersion.setText(getString(R.string.version, AppUtils.getVersionName(this) ,serverAddress.getClientRegion()));
    }

    private void submitLogin() {
        final String username = editUserName.getText().toString();
        final String password = editPassword.getText().toString();
        // Only whether the password is empty goes into the action log, not the password itself;
        // logging happens before validation, so empty submissions are logged too.
        String paramsLog = JSONUtils.getJSONString("username",username, "password", TextUtils.isEmpty(password));
        LogUtil.actionLog(LOG_VIEW, "LoginButtonClicked","",paramsLog,LogUtil.getLineInfo());

        if (TextUtils.isEmpty(username)) {
            ShowUtils.dialogHintUserNotTitle(this, getString(R.string.error_username));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ShowUtils.dialogHintUserNotTitle(this, getString(R.string.error_password));
            return;
        }
        // The loading dialog shown here must be dismissed by every failure branch of the request
        // chain.
        DialogHelper.showLoadingDialog(LoginActivity.this, getString(R.string.login_ing));
        getServerAddress(username, password);
    }
    public void getServerAddress(final String username, final String password) {
        // The username selects which servers the following login request will target.
        HttpRequest.getInstance().getServerAddress(this, username, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                ServerAddressResult result = new Gson().fromJson(data, ServerAddressResult.class);
                // A code of 0 is the only success case; any other code ends the attempt without
                // sending the login request.
                if (result.getCode() == 0){
                    changeServer(result.getServerAddress());
                    HttpRequest.getInstance().login(LoginActivity.this, username, password, LoginActivity.this);
                } else {
                    DialogHelper.dismissLoadingDialog();
                    ShowUtils.dialogHintUser(LoginActivity.this,getString(R.string.login_fail_title),getString(R.string.login_fail));
                }
            }

            @Override
            public void onFailure(String msg) {
                DialogHelper.dismissLoadingDialog();
                ShowUtils.dialogHintUser(LoginActivity.this);
            }
        });
    }

    @Override
    public void onSuccess(String data) {
        if (TextUtils.isEmpty(data)) {
            DialogHelper.dismissLoadingDialog();
            ShowUtils.dialogHintUser(LoginActivity.this,getString(R.string.login_fail_title),getString(R.string.login_fail));

            return;
        }
        final LoginResult loginResult = new Gson().fromJson(data, LoginResult.class);
        // The status comparison ignores case. The SDK token is read back from Session right after
        // it is stored there.
        if(loginResult.getStatus().equalsIgnoreCase("ok")){
            Session.setSessionToken(loginResult.getToken());
            Session.setBizManSessionToken(loginResult.getBizManToken());
            StitchingSDK.getInstance().setAccessToken(Session.getSessionToken());
            // The user, authority and config are saved only when this config request returns code
            // 0, so isLogin stays false after a failed config fetch.
            HttpRequest.getInstance().getUserConfig(this, loginResult.getUser().getPartnerId(), new RequestCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        UserConfigResult result = new Gson().fromJson(data, UserConfigResult.class);
                        if (result.getCode() == 0){
                            Session.setUserInfo(loginResult.getUser());
                            Session.setCurrentAuthority(loginResult.getCurrentAuthority());
                            Session.setUserConfig(result.getData());
                            goToMain();
                        } else {
                            DialogHelper.dismissLoadingDialog();
                            ShowUtils.dialogHintUser(LoginActivity.this,null,getString(R.string.login_fail));
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.dialogHintUser(LoginActivity.this,getString(R.string.login_fail_title),getString(R.string.login_fail));
                    }
                }

                @Override
                public void onFailure(String msg) {
                    DialogHelper.dismissLoadingDialog();
                }
            }, true);
            return;
        }
        DialogHelper.dismissLoadingDialog();
        ShowUtils.dialogHintUser(LoginActivity.this,getString(R.string.login_fail_title),getString(R.string.login_fail));
    }

    @Override
    public void onFailure(String msg) {
        DialogHelper.dismissLoadingDialog();
    }

    /**
     * Reapplies token and base URL from Session because the stored-user path through isLogin never
     * runs changeServer; finish removes the login screen from the back stack.
     */
    private void goToMain() {
        StitchingSDK.getInstance().setAccessToken(Session.getSessionToken());
        StitchingSDK.getInstance().setBaseUrl(Session.getClientManServerUrl(""));
        startActivity(new Intent(LoginActivity.this, MainTabActivity.class));
        finish();
    }

    /**
     * Besides answering, a stored user's partner id is copied into Constants.partnerId for the
     * rest of the app.
     */
    public boolean isLogin() {
        boolean b = false;
        User user = Session.getUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getPartnerId())) {
            b = true;
        }
        if (b) {
            Constants.partnerId = user.getPartnerId();
        }
        return b;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // goToMain finishes the activity while the loading dialog may still be showing, so it is
        // dismissed here.
        DialogHelper.dismissLoadingDialog();
        // 移除对应的事件
        view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing the login screen.
        this.moveTaskToBack(true);
    }
}
