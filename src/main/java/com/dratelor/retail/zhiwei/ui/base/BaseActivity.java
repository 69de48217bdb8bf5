/*
 * Base activity for the app's screens: it registers with MainApplication in onCreate and
 * unregisters in onDestroy. Its setContentView overrides run initView, initParam and initEvent in
 * that order once the layout exists. initView looks up toolbar, search and status-hint views by id
 * and applies a transparent status bar with light or dark toolbar content. Subclasses opt into
 * back and search behavior through enabledBack and enabledSearch. One status-hint view is shown
 * and hidden with slide animations and a delayed Handler callback, and helper overloads build
 * explicit intents for starting other activities.
 */
package com.dratelor.retail.zhiwei.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.dratelor.retail.zhiwei.utils.SkxDrawableHelper;

public class BaseActivity extends AppCompatActivity {
    /**
     * Screen name passed to LogUtil.actionLog for lifecycle and back-button events; it stays
     * "Base" until bindView replaces it.
     */
    public String LOG_VIEW = "Base";
    public final String TAG = getClass().getSimpleName();

    public TextView txtTitle, txtBack, txtOperaName;
    public TextView txtHint;
    public ImageView imgBack, imgOperaIcon;
    protected EditText editSearch;
    protected RecyclerView rcyTags;
    protected LinearLayout llyBack, llyToolbar, llySearchType, llySearch;
    protected TextView txtCancelSearch;
    protected Animation mHideAnimation, mShowAnimation;
    /**
     * Holds the pending auto-hide callbacks for the status hint; showStatusHint clears them all
     * before posting a new one, so only the latest hint's timer runs.
     */
    private final Handler mHintHandler = new Handler();

    public BaseActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        MainApplication.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // Views can only be found after the layout is inflated, so the init steps run here rather
        // than in onCreate. initView must come before initEvent, which relies on txtHint having
        // been looked up.
        this.initView();
        this.initParam();
        this.initEvent();
    }

    @Override
    public void setContentView(View contentView) {
        // Mirrors the resource-id overload so both ways of setting the layout run the same init
        // sequence.
        super.setContentView(contentView);
        this.initView();
        this.initParam();
        this.initEvent();
    }

    protected void initView() {
        // findViewById returns null for any id that is absent from the current layout, which is
        // why later methods null-check txtTitle, txtBack, imgBack, txtCancelSearch and txtHint.
        txtTitle = (TextView) this.findViewById(R.id.window_title);
        llyBack = (LinearLayout) this.findViewById(R.id.window_back);
        txtBack = (TextView) this.findViewById(R.id.window_back_name);
        imgOperaIcon = (ImageView) this.findViewById(R.id.window_opera_icon);
        txtOperaName = (TextView) this.findViewById(R.id.window_opera_name);

        llyToolbar = (LinearLayout) this.findViewById(R.id.toolbar);
        imgBack = (ImageView) this.findViewById(R.id.window_back_icon);

        txtCancelSearch = (TextView) this.findViewById(R.id.search_cancel_action);
        editSearch = (EditText) this.findViewById(R.id.search_edit_content);
        rcyTags = (RecyclerView) this.findViewById(R.id.search_tags);

        txtHint=(TextView)this.findViewById(R.id.status_hint);

        // Each screen starts with the dark-font status style; a subclass can call
        // hideStatus(false) or showStatus afterward to change it.
        hideStatus(true);

        // The animations are built after txtHint is assigned because their end listeners change
        // txtHint's visibility.
        this.enableAnimation();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void hideStatus(boolean darkFont) {
        // darkFont true gives black title and back text and a tinted back icon; false restores
        // white text and the untinted icon.
        if (darkFont) {
            if (txtTitle != null) {
                txtTitle.setTextColor(getResources().getColor(R.color.black));
            }
            if (txtBack != null) {
                txtBack.setTextColor(getResources().getColor(R.color.black));
            }
            if (imgBack != null) {
                imgBack.setImageDrawable(SkxDrawableHelper.tintDrawable(this.getDrawable(R.mipmap.common_icon_back), Color.parseColor("#1e2963")));
            }
        } else {
            if (txtTitle != null) {
                txtTitle.setTextColor(getResources().getColor(R.color.white));
            }
            if (txtBack != null) {
                txtBack.setTextColor(getResources().getColor(R.color.white));
            }
            if (imgBack != null) {
                imgBack.setImageResource(R.mipmap.common_icon_back);
            }
        }

        // Both branches draw content under a transparent status bar via LAYOUT_FULLSCREEN;
        // LIGHT_STATUS_BAR makes the system icons dark for the dark-font case.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (darkFont) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void showStatus() {
        // Gives the status bar the primary color and drops the fullscreen and light-bar flags, so
        // content sits below an opaque bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public void bindView(String logName) {
        this.LOG_VIEW = logName;
    }

    protected void enabledBack() {
        llyBack.setVisibility(View.VISIBLE);
        llyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.actionLog(LOG_VIEW, "Button_Back", "", "", LogUtil.getLineInfo());
                // Calls AppCompatActivity's onBackPressed directly, so any onBackPressed override
                // in a subclass is bypassed. Requires the layout to contain window_back.
                BaseActivity.super.onBackPressed();
            }
        });
    }

    protected void enabledSearch(final boolean isTags) {
        // Defaults: the search text is kept when the panel collapses, and the standard search icon
        // is used.
        this.enabledSearch(isTags, false);
    }

    protected void enabledSearch(final boolean isTags, final boolean isClearSearch) {
        this.enabledSearch(isTags, isClearSearch, R.mipmap.icon_search);
    }

    protected void enabledSearch(final boolean isTags, final boolean isClearSearch, final int imageSearchResource) {
        // Requires window_opera_icon, window_back_icon, search_tags and search_edit_content in the
        // layout, since these are used without null checks.
        imgOperaIcon.setVisibility(View.VISIBLE);
        imgOperaIcon.setImageResource(imageSearchResource);

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imgBack.getLayoutParams();
        // The back icon is resized to LocalDisplay.dp2px(18) in each dimension whenever search is
        // enabled.
        param.width = LocalDisplay.dp2px(18);
        param.height = LocalDisplay.dp2px(18);
        imgBack.setLayoutParams(param);

        if (isTags) {
            rcyTags.setVisibility(View.VISIBLE);
        } else {
            rcyTags.setVisibility(View.GONE);
        }

        imgOperaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search panel's visibility is the toggle state. Opening swaps in the
                // search_up icon and shows the keyboard; closing restores the caller's icon.
                if (llySearch.getVisibility() == View.GONE) {
                    llySearch.setVisibility(View.VISIBLE);
                    imgOperaIcon.setImageResource(R.mipmap.search_up);
                    // Focus must move to the field first, because showInputMode shows the keyboard
                    // only for the currently focused view.
                    editSearch.requestFocus();
                    showInputMode();
                } else {
                    llySearch.setVisibility(View.GONE);
                    imgOperaIcon.setImageResource(imageSearchResource);
                    // With isClearSearch, collapsing calls editSearchData with an empty keyword;
                    // in this class that also hides the keyboard, and subclasses overriding it
                    // receive the reset.
                    if (isClearSearch) {
                        editSearchData("");
                    } else {
                        hideInputMode();
                    }
                }
            }
        });
        if (txtCancelSearch != null) {
            txtCancelSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel button collapses without calling editSearchData, whatever
                    // isClearSearch is.
                    llySearch.setVisibility(View.GONE);
                    imgOperaIcon.setImageResource(imageSearchResource);
                    hideInputMode();
                }
            });
        }

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a query; returning false lets the editor
                // also apply its default handling for the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    editSearchData(editSearch.getText().toString());
                }
                return false;
            }
        });
    }

    protected void enableAnimation() {
        // Slides the hint up by its own full height (-1.0 of its size) over 300 ms.
        mHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
        mHideAnimation.setDuration(300);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation does not move the view itself, so without this the hint would
                // reappear in place once the slide ends.
                txtHint.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The reverse slide: it starts one full height above and lands in place over 300 ms.
        mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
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
        // Extras are null when the intent carries none, so subclasses reading mBundle must check
        // for null.
        mBundle = getIntent().getExtras();
    }

    protected void initEvent() {
        // Screens without a status_hint view get no touch handling.
        if (txtHint == null) {
            return;
        }
        txtHint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records the press point. On release, a move of more than 10 pixels on either
                // axis counts as a swipe and dismisses the hint, while a tap leaves it; a press at
                // (50, 20) released at (55, 5) moves 15 vertically and hides it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    statusX = event.getX();
                    statusY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (Math.abs(statusX - event.getX()) > 10 || Math.abs(statusY - event.getY()) > 10) {
                        hideStatusHint();
                    }
                }
                // Returning true on ACTION_DOWN is what makes the listener receive the matching
                // ACTION_UP.
                return true;
            }
        });
    }

    protected Bundle mBundle;
    /**
     * Press coordinates shared between the DOWN and UP events of the hint's touch listener.
     */
    float statusX, statusY;

    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard if a view still has focus, then unregisters from the application.
        this.hideInputMode();
        MainApplication.getInstance().removeActivity(this);
        LogUtil.actionLog(LOG_VIEW, "onDestroy", "", "", LogUtil.getLineInfo());
    }

    public void startActivity(Class<?> targetCls) {
        this.startActivity(targetCls, null);
    }

    public void startActivity(Class<?> targetCls, Bundle targetBundle) {
        this.startActivity(targetCls, targetBundle, 0);
    }

    public void startActivity(Class<?> targetCls, Bundle targetBundle, int flags) {
        Intent intent = new Intent(this, targetCls);
        if (targetBundle != null) {
            intent.putExtras(targetBundle);
        }

        // A flags value of 0 or less adds nothing; the shorter overloads pass 0 and a null bundle.
        if (flags > 0) {
            intent.addFlags(flags);
        }

        super.startActivity(intent);
    }

    public void startActivityForResult(Class<?> targetCls, int requestCode) {
        this.startActivityForResult(targetCls, requestCode, null);
    }

    public void startActivityForResult(Class<?> targetCls, int requestCode, Bundle targetBundle) {
        this.startActivityForResult(targetCls, requestCode, targetBundle, 0);
    }

    /**
     * Builds the intent the same way as startActivity, and the result comes back to
     * onActivityResult under requestCode.
     */
    public void startActivityForResult(Class<?> targetCls, int requestCode, Bundle targetBundle, int flags) {
        Intent intent = new Intent(this, targetCls);
        if (targetBundle != null) {
            intent.putExtras(targetBundle);
        }

        if (flags > 0) {
            intent.addFlags(flags);
        }

        super.startActivityForResult(intent, requestCode);
    }

    public void hideInputMode() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both keyboard helpers act on the currently focused view and do nothing when no view has
        // focus.
        View focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            // The root view's window token identifies the window whose keyboard is hidden.
            inputMethodManager.hideSoftInputFromWindow(focusedView.getRootView().getWindowToken(), 0);
        }
    }

    public void showInputMode() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            inputMethodManager.showSoftInput(focusedView, InputMethodManager.SHOW_FORCED);
        }

    }

    protected void onResume() {
        super.onResume();
        // Logs an appear event under LOG_VIEW on each resume.
        LogUtil.actionLog(LOG_VIEW, "", "ViewWillAppear", "", LogUtil.getLineInfo());
    }

    protected void onPause() {
        super.onPause();
        // Logs a disappear event under LOG_VIEW on each pause.
        LogUtil.actionLog(LOG_VIEW, "", "ViewDidDisappear", "", LogUtil.getLineInfo());
    }

    public void editSearchData(String keyword) {
        // The base version only hides the keyboard. It is called on the IME search action with the
        // field's text, and with an empty string when isClearSearch collapses the panel.
        hideInputMode();
    }

    // style: 1 = info, 2 = warning, anything else = error
    public void showStatusHint(String text, int style, boolean canHide, boolean isAnimation) {
        if (txtHint == null) {
            return;
        }

        // With isAnimation the hint slides in from above; otherwise it just appears.
        if (isAnimation) {
            txtHint.startAnimation(mShowAnimation);
        }
        txtHint.setVisibility(View.VISIBLE);
        txtHint.setText(text);
        if (style == 1) {
            txtHint.setBackgroundResource(R.color.info_hint);
        } else if (style == 2) {
            txtHint.setBackgroundResource(R.color.warning_hint);
        } else {
            txtHint.setBackgroundResource(R.color.error_hint);
        }

        // Clears any earlier auto-hide so a hint shown within 5 seconds of another is not hidden
        // early by the old timer. With canHide false the hint stays until hideStatusHint runs or
        // the user swipes it.
        mHintHandler.removeCallbacksAndMessages(null);
        if (canHide) {
            // The Handler is created with the activity, so its callbacks run on the main thread.
            if (isAnimation) {
                mHintHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the slide-out if the hint is already hidden, for example by a
                        // swipe.
                        if (txtHint.getVisibility() == View.VISIBLE) {
                            txtHint.startAnimation(mHideAnimation);
                        }
                    }
                }, 5000);
            } else {
                mHintHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without animation the hint simply disappears after 5000 ms.
                        txtHint.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        }
    }

    public void hideStatusHint() {
        if (txtHint == null) {
            return;
        }
        // Returning when the hint is not visible keeps a swipe or a repeated call from replaying
        // the slide-out.
        if (txtHint.getVisibility() != View.VISIBLE) {
            return;
        }
        txtHint.startAnimation(mHideAnimation);
    }
}
