/*
 * Base activity that, once a subclass calls setContentView, looks up shared toolbar, search and
 * status-hint views by id, reads the launching intent's extras and wires listeners, in that order.
 * It registers itself with the application object on create and removes itself on destroy, and
 * logs resume, pause, back and destroy under the screen name held in LOG_VIEW. The search panel
 * toggle, soft-keyboard helpers and the sliding status hint all depend on fields filled in
 * initView, so they only work in layouts that contain the matching ids. Subclasses react to search
 * input by overriding editSearchData and onCancelSearch.
 */
package com.dratelor.retail.zhiwei.ui.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.LogUtil;

public class BaseActivity2 extends AppCompatActivity {

    /**
     * Screen name passed as the first argument to each action log in this class; stays "Base"
     * until bindView replaces it.
     */
    public String LOG_VIEW = "Base";
    public final String TAG = getClass().getSimpleName();

    /**
     * Null when the launching intent carries no extras.
     */
    protected Bundle mBundle;

    protected TextView txtCancelSearch;
    protected EditText editSearch;
    protected RecyclerView rcyTags;
    protected LinearLayout llyBack;
    protected LinearLayout llySearchType;
    public TextView txtTitle;
    public ImageView imgBack;
    public ImageView imgOperaIcon;
    public ImageView imgSearch;
    public LinearLayout llySearch;
    public TextView txtSubTitle;
    public TextView txtHint;
    /**
     * Holds at most the pending auto-hide of the status hint, because each new hint clears its
     * queue first.
     */
    private final Handler mHintHandler = new Handler();

    protected LinearLayout llyToolbar;

    protected Animation mShowAnimation;
    protected Animation mHideAnimation;

    /**
     * Touch-down point on the hint, compared with the release point to tell a swipe from a tap.
     */
    float statusX;
    float statusY;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the application's list holds only activities
        // that have not yet been destroyed.
        MainApplication.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views must already be inflated for findViewById to work, and initView must run before
        // initEvent because initEvent attaches a touch listener to txtHint without a null check;
        // the layout must therefore contain status_hint.
        initView();
        initParam();
        initEvent();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
        initParam();
        initEvent();
    }

    /**
     * Any id missing from the current layout leaves its field null; enabledBack and the
     * cancel-button wiring check for null, but enabledSearch, initEvent's hint listener and the
     * cancel listener's panel fields do not.
     */
    protected void initView() {
        txtTitle = findViewById(R.id.window_title);
        llyBack = findViewById(R.id.window_back);
        imgOperaIcon = findViewById(R.id.window_opera_icon);
        imgSearch = findViewById(R.id.window_opera_search);
        txtSubTitle = findViewById(R.id.window_sub_title);
        llyToolbar = findViewById(R.id.toolbar);
        imgBack = findViewById(R.id.window_back_icon);
        txtCancelSearch = findViewById(R.id.search_cancel_action);
        editSearch = findViewById(R.id.search_edit_content);
        rcyTags =  findViewById(R.id.search_tags);
        txtHint = findViewById(R.id.status_hint);
        llySearch = findViewById(R.id.layout_search);
        llySearchType = findViewById(R.id.search_types);
        // Every screen starts with a transparent status bar; call showStatus afterwards to restore
        // the themed bar.
        hideStatus();
        enableAnimation();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void hideStatus() {
        if (Build.VERSION.SDK_INT >= 21) {
            //设置状态栏颜色为透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets content draw beneath the status bar, and LAYOUT_STABLE keeps
            // the reported insets constant while it does.
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void showStatus() {
        if (Build.VERSION.SDK_INT >= 21) {
            //设置状态栏颜色为主题色
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            // Drops the fullscreen flag so content is laid out below the status bar again.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public void bindView(String view) {
        LOG_VIEW = view;
    }

    protected void enabledBack() {
        if (llyBack != null) {
            llyBack.setVisibility(View.VISIBLE);
            llyBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogUtil.actionLog(LOG_VIEW, "Button_Back", "", "",LogUtil.getLineInfo());
                    // Calls AppCompatActivity's onBackPressed directly, so any onBackPressed
                    // override in a subclass is bypassed by this button.
                    BaseActivity2.super.onBackPressed();
                }
            });
        }
    }

    protected void enabledSearch(boolean feature) {
        enabledSearch(feature, false);
    }

    /**
     * The feature flag shows or hides the tag list; clearSearch chooses whether closing the panel
     * calls editSearchData("") or only hides the keyboard.
     */
    protected void enabledSearch(boolean feature, final boolean clearSearch) {
        imgOperaIcon.setVisibility(View.VISIBLE);
        imgOperaIcon.setImageResource(R.mipmap.icon_search);
        // The cast requires imgBack to sit inside a LinearLayout; the back icon is shrunk to 18 dp
        // square.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) imgBack.getLayoutParams();
        layoutParams.width = LocalDisplay.dp2px(18);
        layoutParams.height = LocalDisplay.dp2px(18);
        imgBack.setLayoutParams(layoutParams);
        if (feature) {
            rcyTags.setVisibility(View.VISIBLE);
        } else {
            rcyTags.setVisibility(View.GONE);
        }

        imgOperaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE counts as closed, so an INVISIBLE panel is treated as open and gets
                // closed. Opening focuses the edit box before showInputMode, which needs a focused
                // view.
                if (llySearch.getVisibility() == View.GONE) {
                    llySearch.setVisibility(View.VISIBLE);
                    imgOperaIcon.setImageResource(R.mipmap.search_up);
                    editSearch.requestFocus();
                    showInputMode();
                } else {
                    llySearch.setVisibility(View.GONE);
                    imgOperaIcon.setImageResource(R.mipmap.icon_search);
                    if (clearSearch) {
                        // The base editSearchData also hides the keyboard, so both branches hide
                        // it unless a subclass overrides that method.
                        editSearchData("");

                    } else {
                        hideInputMode();
                    }

                }
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId==EditorInfo.IME_ACTION_SEARCH) {
                    editSearchData(editSearch.getText().toString());
                }
                // Returning false leaves the editor's default action handling in place even after
                // a search.
                return false;
            }
        });


    }

    /**
     * Both slides move txtHint by its own height over 300 ms: hide goes from 0 to -1 (up and out
     * of view), show from -1 back to 0.
     */
    protected void enableAnimation() {
        mHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        mHideAnimation.setDuration(300);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hint is set GONE only when the slide ends, so hideStatusHint's visibility
                // check still passes while a hide is running.
                txtHint.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        mShowAnimation.setDuration(300);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txtHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    protected void initParam() {
        mBundle = getIntent().getExtras();
    }

    protected void initEvent() {
        // Cancelling runs the subclass hook first, then closes the panel and restores the toolbar.
        if (txtCancelSearch!=null)
            txtCancelSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelSearch();
                    llySearch.setVisibility(View.GONE);
                    llyToolbar.setVisibility(View.VISIBLE);
                }
            });

        txtHint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    statusX = event.getX();
                    statusY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release more than 10 px from the press on either axis counts as a swipe;
                    // for a press at (50, 20) and release at (50, 35) the y distance is 15, so the
                    // hint hides, while a plain tap leaves it.
                    if (Math.abs(statusX - event.getX()) > 10 || Math.abs(statusY - event.getY()) > 10) {
                        hideStatusHint();
                    }
                }
                // Consuming every event keeps touches on the hint from reaching the views behind
                // it.
                return true;
            }
        });

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard only if some view in the window still has focus.
        hideInputMode();
        MainApplication.getInstance().removeActivity(this);
        LogUtil.actionLog(LOG_VIEW, "onDestroy", "", "",LogUtil.getLineInfo());
    }



    public void onCancelSearch() {
        hideInputMode();
    }

    public void startActivity(Class clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class clazz, Bundle bundle) {
        startActivity(clazz, bundle, 0);
    }

    /**
     * A null bundle adds no extras and a flag of zero or less adds no flags.
     */
    public void startActivity(Class clazz, Bundle bundle, int flag) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null)
            intent.putExtras(bundle);

        if (flag > 0) {
            intent.addFlags(flag);
        }

        super.startActivity(intent);
    }

    public void startActivityForResult(Class clazz, int code) {
        startActivityForResult(clazz, code, null);
    }

    public void startActivityForResult(Class clazz, int code, Bundle bundle) {
        startActivityForResult(clazz, code, bundle, 0);
    }

    public void startActivityForResult(Class clazz, int code, Bundle bundle, int flag) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null)
            intent.putExtras(bundle);

        if (flag > 0) {
            intent.addFlags(flag);
        }
        // The code is passed unchanged, so onActivityResult receives it to match the result.
        super.startActivityForResult(intent, code);
    }

    public boolean isPermission(String permission) {
        int checkPermission;
        // From Android 6.0, apps targeting 6.0 or later use the runtime check and older targets go
        // through the support PermissionChecker; a failed package lookup falls back to the runtime
        // check. Below 6.0 the install-time grant from PackageManager is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PackageManager packageManager = getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                int targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    checkPermission = checkSelfPermission(permission);
                } else {
                    checkPermission = PermissionChecker.checkSelfPermission(this, permission);
                }
            } catch (Exception e) {
                e.printStackTrace();
                checkPermission = checkSelfPermission(permission);
            }
        } else {
            checkPermission = getPackageManager().checkPermission(permission, getPackageName());
        }
        // Only PERMISSION_GRANTED gives true; any other result code gives false.
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    //隐藏软键盘
    public void hideInputMode() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // With no focused view nothing is hidden.
        if (view != null)
            imm.hideSoftInputFromWindow(view.getRootView().getWindowToken(), 0);

    }
    public void showInputMode() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // Without a focused view nothing is shown, so callers must request focus first as
        // enabledSearch does.
        if (view != null)
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.actionLog(LOG_VIEW, "", "ViewWillAppear", "",LogUtil.getLineInfo());
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.actionLog(LOG_VIEW, "", "ViewDidDisappear", "",LogUtil.getLineInfo());
    }

    /**
     * Hook for subclasses: called with the typed text when the search key is pressed and with an
     * empty string when clearSearch closes the panel.
     */
    public void editSearchData(String content) {
        hideInputMode();
    }



    /**
     * style picks the background (1 info, 2 warning, anything else error), auto schedules a hide
     * after 5000 ms, and ani slides the hint in; the text becomes visible immediately either way.
     */
    public void showStatusHint(String msg, int style, boolean auto, boolean ani) {
        if (txtHint == null) return;
        if (ani)
        txtHint.startAnimation(mShowAnimation);
        txtHint.setVisibility(View.VISIBLE);
        txtHint.setText(msg);
        // 1: info, 2: warning, otherwise error
        if (style == 1) {
            txtHint.setBackgroundResource(R.color.info_hint);
        } else if(style == 2) {
            txtHint.setBackgroundResource(R.color.warning_hint);
        } else {
            txtHint.setBackgroundResource(R.color.error_hint);
        }
        // A newer hint restarts the 5000 ms wait.
        mHintHandler.removeCallbacksAndMessages(null);
        if (auto)
        {
            mHintHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the slide if the hint was already hidden, for example by a swipe.
                    if (txtHint.getVisibility() == View.VISIBLE) {

                        txtHint.startAnimation(mHideAnimation);
                    }

                }
            }, 5000);

        }

    }

    public void hideStatusHint() {
        if (txtHint == null) return;
        // Returns early when the hint is not visible so the hide slide is not replayed; a pending
        // auto-hide stays queued and skips itself through its own visibility check.
        if (txtHint.getVisibility() != View.VISIBLE) return;
        txtHint.startAnimation(mHideAnimation);
    }


}
