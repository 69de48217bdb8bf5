/*
 * Shows the recognition-result report for one plan and task in a WebView, with an animated
 * progress bar and a failure view. initParam reads planId and taskId from the bundle and picks a
 * report language from the device locale. It then builds two report URLs, one carrying the session
 * token and one without it. The token URL is loaded with extra headers, and the token-free one is
 * what the share icon copies. The WebView status listener shows either the page or the empty view,
 * then lets the bar run to the end. The back key and the title back button go through
 * webViewGoBack, which either steps back inside the WebView or finishes with planId as RESULT_OK;
 * a "back" message from page script finishes directly.
 */
package com.dratelor.retail.zhiwei.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.utils.AppUtils;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.NetUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.utils.TaskUtils;
import com.dratelor.retail.zhiwei.view.HtmlWebView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class WebTaskResultActivity extends BaseActivity {
    private HtmlWebView mWebView;

    /**
     * Used as a progress indicator: the code sets its max and progress and never reads input from
     * it.
     */
    SeekBar mLoadProgress;

    Handler mHandler = new Handler();
    /**
     * The bar creeps up to waitProgress - 1 (179) while loading and jumps to maxProgress (200)
     * when loading ends.
     */
    private int maxProgress = 200;
    private int waitProgress = 180;

    /**
     * Read from the bundle and put into every result Intent this screen returns.
     */
    int planId;
    String mUrl;
    /**
     * Same as mUrl but without the token parameter; stays null when the device was offline in
     * initParam.
     */
    String mShareUrl;
    View emptyView;
    TextView txtEmpty;

    /**
     * Stays null when the bundle has no taskId; it is still handed to the start and end logging.
     */
    Task task = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_report);
        bindView("SceneReport");
    }

    @Override
    protected void initView() {
        super.initView();
        showStatus();

        mWebView = (HtmlWebView) findViewById(R.id.result_webview);
        mLoadProgress = (SeekBar) findViewById(R.id.load_progress);
        txtEmpty = (TextView) findViewById(R.id.emptyText);
        emptyView = findViewById(R.id.emptyView);
        // Page and empty view both start hidden; changeLoadStatus reveals exactly one of them.
        emptyView.setVisibility(View.GONE);

        mWebView.setVisibility(View.GONE);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示

        // Renders the failure title as an h6 heading above the failure message.
        txtEmpty.setText(Html.fromHtml("<div style=\"text-align:center\"><h6>" + getString(R.string.load_fail_title) + "</h6>" + getString(R.string.load_fail_message) + "</div>"));

        // The top-right icon becomes the share button; its click is wired in initEvent.
        imgOperaIcon.setVisibility(View.VISIBLE);
        imgOperaIcon.setImageResource(R.mipmap.icon_share);
    }

    @Override
    protected void initParam() {
        super.initParam();
        String title = String.format(getString(R.string.check_report));
        txtTitle.setText(title);

        // The animation starts before the network check, so it also runs when offline;
        // changeLoadStatus(false) then finishes it.
        mLoadProgress.setMax(maxProgress);
        loadWebViewProgress();

        planId = mBundle.getInt("planId");

        String recogId = mBundle.getString("taskId");
        if (!TextUtils.isEmpty(recogId)) {
            task = RealmTask.getInstance().queryTaskByRecogId(recogId);
        }

        // getLanguage returns "zh" for Chinese locales, which maps to "cn"; any other language,
        // e.g. "fr", gets "en".
        String temLang = "en";
        try {
            String lang = Locale.getDefault().getLanguage();
            if (lang.equalsIgnoreCase("cn") || lang.equalsIgnoreCase("zh"))
                temLang = "cn";
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // Offline skips loading entirely and goes straight to the failure view and dialog.
        if (NetUtil.isNetworkAvailable2(WebTaskResultActivity.this)) {
            // The token travels both as a query parameter here and as the Authorization header
            // added in loadWebData.
            mUrl = HttpRequest.getInstance().getReportBaseURL() +
                    "new/details/recognitionResult?planId=" + planId + "&language=" + temLang +
                    "&partnerId=" + Session.getUserInfo().getPartnerId() + "&taskId=" + recogId + "&token=" + Session.getSessionToken() + "&version=v2.0.0";
            mShareUrl = HttpRequest.getInstance().getReportBaseURL() +
                    "new/details/recognitionResult?planId=" + planId + "&language=" + temLang +
                    "&partnerId=" + Session.getUserInfo().getPartnerId() + "&taskId=" + recogId + "&version=v2.0.0";
            loadWebData(mUrl);
        } else {
            changeLoadStatus(false);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        imgOperaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaskUtils.copyToClipboard(WebTaskResultActivity.this, mShareUrl);
                ShowUtils.dialogHintUser(WebTaskResultActivity.this, getString(R.string.copy_url_title), getString(R.string.copy_url_message));
            }
        });

        llyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webViewGoBack();
            }
        });

    }

    public void loadWebData(String urlString) {
        Map<String, String> extraHeaders = new HashMap<>();
        // Passes the second entry of the server_name array to Session.getServerName; the result
        // becomes part of the version header.
        String envStr = Session.getServerName(getResources().getStringArray(R.array.server_name)[1]);
        extraHeaders.put("device", "Android");
        extraHeaders.put("version", getString(R.string.version, AppUtils.getVersionName(this), envStr));
        extraHeaders.put("Authorization", Session.getSessionToken());

        mWebView.loadUrl(urlString, extraHeaders);
        // The listener is registered right after loadUrl starts the load. It may be called off the
        // UI thread, so it hops to the UI thread before changeLoadStatus touches views.
        mWebView.setWebViewStatusListener(new HtmlWebView.WebviewStatusListener() {
            @Override
            public void onStatusListener(final boolean status) {
                WebTaskResultActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeLoadStatus(status);
                    }
                });
            }
        });


        // setWebContentsDebuggingEnabled exists from API 19, and it is turned on only when the app
        // is built debuggable.
        if (Build.VERSION.SDK_INT >= 19) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
                WebView.setWebContentsDebuggingEnabled(true);
        }

        // Page scripts reach JavaScriptInterface as the global object "dratelor".
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "dratelor");

    }

    /**
     * Both branches call loadComplete, so the bar finishes and hides whether the page loaded or
     * failed.
     */
    public void changeLoadStatus(boolean isSuccess) {
        if (isSuccess) {
            mWebView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mWebView.invalidate();
            loadComplete();
        } else {
            mWebView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            ShowUtils.dialogHintConfirmQuit(this, getString(R.string.load_fail_message), null, false);
            loadComplete();
        }
    }

    /**
     * Each 15 ms tick adds 1 and reschedules while the next value is below waitProgress. Starting
     * from 0, the bar stops at 179 after about 179 ticks, roughly 2.7 s.
     */
    public void loadWebViewProgress() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int nextProgress = mLoadProgress.getProgress() + 1;
                if (nextProgress < waitProgress) {
                    mLoadProgress.setProgress(nextProgress);
                    loadWebViewProgress();
                }
            }
        }, 15);
    }

    /**
     * Each 25 ms tick adds 1 until the next value reaches waitProgress, then it fills to
     * maxProgress and hides the bar. Called at 179, the first tick completes at once.
     */
    public void loadComplete() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int nextProgress = mLoadProgress.getProgress() + 1;
                if (nextProgress >= waitProgress) {
                    mLoadProgress.setProgress(maxProgress);
                    mLoadProgress.setVisibility(View.GONE);
                } else {
                    mLoadProgress.setProgress(nextProgress);
                    loadComplete();
                }
            }
        }, 25);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; webViewGoBack decides between in-page back and
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webViewGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps back in the WebView only when the lowercased current URL does not start with the
     * page's original URL and neither URL is about:blank or a base64 HTML data URL. Example:
     * original ".../recognitionResult?planId=5" and current ".../recognitionResult?planId=5#a"
     * share the prefix, so the activity finishes.
     */
    public void webViewGoBack() {
        if (mWebView != null && !TextUtils.isEmpty(mWebView.getUrl()) && !TextUtils.isEmpty(mWebView.getOriginalUrl())) {
            String urlBack = mWebView.getUrl().toLowerCase();
            String urlOrigin = mWebView.getOriginalUrl().toLowerCase();

            if (!urlBack.startsWith(urlOrigin) && urlBack.indexOf("about:blank") == -1 && urlOrigin.indexOf("about:blank") == -1
                    && urlBack.indexOf("data:text/html;charset=utf-8;base64") == -1 && urlOrigin.indexOf("data:text/html;charset=utf-8;base64") == -1) {
                mWebView.goBack();
            } else {
                Intent intent = new Intent();
                intent.putExtra("planId", planId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            // No WebView or an empty URL also ends the screen with planId as the result.
            Intent intent = new Intent();
            intent.putExtra("planId", planId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // 如果先调用destroy()方法，则会命中if (isDestroyed()) return;这一行代码，需要先onDetachedFromWindow()，再
            // destory()
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            // Clearing the listener drops the activity reference that the anonymous listener holds
            // before the WebView is destroyed.
            mWebView.setWebViewStatusListener(null);
            mWebView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the end event in onPause, so each visible stretch of this screen logs one
        // start and one end.
        LogUtil.actionLog(LOG_VIEW, "SceneVisitReport", "SceneReportStart", JSONUtils.getJSONTask(task), LogUtil.getLineInfo());
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.actionLog(LOG_VIEW, "SceneVisitReport", "SceneReportEnd", JSONUtils.getJSONTask(task), LogUtil.getLineInfo());
    }

    public class JavaScriptInterface {
        @JavascriptInterface
        public void postMessage(String data) {
            try {
                // Expects JSON such as {"action":"share","value":"<link>"}. Unknown actions are
                // ignored, and malformed JSON or missing keys throw a JSONException that is caught
                // and printed.
                JSONObject jsonObject = new JSONObject(data);
                String action = jsonObject.getString("action");
                if (action.equalsIgnoreCase("back")) {
                    Intent intent = new Intent();
                    intent.putExtra("planId", planId);
                    setResult(Activity.RESULT_OK, intent);
                    // Returns the same planId result as the exit path of webViewGoBack.
                    finish();
                } else if (action.equalsIgnoreCase("share")) {
                    // Copies the link supplied by the page, not mShareUrl.
                    String url = jsonObject.getString("value");
                    TaskUtils.copyToClipboard(WebTaskResultActivity.this, url);
                    ShowUtils.dialogHintUser(WebTaskResultActivity.this, getString(R.string.copy_url_title), getString(R.string.copy_url_message));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
