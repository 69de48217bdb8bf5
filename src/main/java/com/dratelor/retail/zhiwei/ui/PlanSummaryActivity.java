/*
 * Shows a plan's visit report in a WebView, with a simulated progress bar and a failure view.
 * initParam builds the report URL from the report base address, the plan, the UI language, the
 * partner and the session token. It loads the URL with device, version and authorization headers,
 * or shows the failure view at once when offline. The WebView's status callback switches between
 * the page and the failure view, and a failure also raises a dialog that closes the screen. Pages
 * can post JSON messages through a JavaScript bridge to leave or to copy a link. Back steps
 * through web history before returning planId as the result.
 */
package com.dratelor.retail.zhiwei.ui;

import android.annotation.SuppressLint;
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
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.dialog.ConfirmDialog;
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

public class PlanSummaryActivity extends BaseActivity {

    private HtmlWebView mWebView;
    Handler mHandler = new Handler();
    String mUrl;
    View emptyView;
    TextView txtEmpty;
    SeekBar mLoadProgress;
    /**
     * The bar's full scale is 200. The waiting animation stops at 180 until loading ends, and
     * loadComplete then finishes the run.
     */
    private int maxProgress = 200;
    private int waitProgress = 180;
    int planId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_report);
        bindView("WebReport");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();
        showStatus();
        mWebView = (HtmlWebView) findViewById(R.id.result_webview);
        mLoadProgress = (SeekBar) findViewById(R.id.load_progress);
        txtEmpty = (TextView) findViewById(R.id.emptyText);
        emptyView = findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        txtEmpty.setText(Html.fromHtml("<div style=\"text-align:center\"><h6>" + getString(R.string.load_fail_title) + "</h6>" +
                getString(R.string.load_fail_message) + "</div>"));
        imgOperaIcon.setVisibility(View.VISIBLE);
        imgOperaIcon.setImageResource(R.mipmap.icon_share);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initParam() {
        super.initParam();
        String title = String.format(getString(R.string.check_report));
        txtTitle.setText(title);
        mLoadProgress.setMax(maxProgress);
        loadWebViewProgress();
        planId = mBundle.getInt("planId");
        // Only "zh" or "cn" locales get "cn", so a French device falls back to "en".
        String lag = "en";
        try {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            if (language.equalsIgnoreCase("cn") || language.equalsIgnoreCase("zh")) {
                lag = "cn";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (NetUtil.isNetworkAvailable2(this)) {
            // For example, base?planId=12&language=en&partnerId=P&token=T&version=v2.0.0, with the
            // session token carried in the query as well as the header.
            mUrl = HttpRequest.getInstance().getReportBaseURL() + "?planId=" + planId + "&language=" + lag + "&partnerId="
                    + Session.getUserInfo().getPartnerId() + "&token=" + Session.getSessionToken() + "&version=v2.0.0";
            loadWebData(mUrl);
        } else {
            // Offline, nothing is loaded: the failure view and the exit dialog appear directly.
            changeLoadStatus(false);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        imgOperaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copied link is the full report URL, including its token parameter.
                TaskUtils.copyToClipboard(PlanSummaryActivity.this, mUrl);
                ShowUtils.dialogHintUser(PlanSummaryActivity.this, getString(R.string.copy_url_title),
                        getString(R.string.copy_url_message));
            }
        });
        llyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webViewGoBack();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadWebData(String url) {
        Map<String, String> headers = new HashMap<>();
        // The server name comes from the session, with the second entry of the server_name array
        // as the default.
        String name = Session.getServerName(getResources().getStringArray(R.array.server_name)[1]);
        headers.put("device", "Android");
        headers.put("version", getString(R.string.version, AppUtils.getVersionName(this), name));
        headers.put("Authorization", Session.getSessionToken());
        mWebView.loadUrl(url, headers);
        // The status callback may arrive off the UI thread, so the view switch is posted to the UI
        // thread.
        mWebView.setWebViewStatusListener(new HtmlWebView.WebviewStatusListener() {
            @Override
            public void onStatusListener(final boolean isLoadEnd) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeLoadStatus(isLoadEnd);
                    }
                });
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is turned on only for debuggable builds, and only on API 19
            // and up, where this static method exists.
            if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // Pages call window.dratelor.postMessage(jsonString) to talk to the app.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "dratelor");
    }

    public class JavaScriptInterface {
        @JavascriptInterface
        public void postMessage(String message) {
            // The message must be a JSON object with an "action" key. "back" finishes with planId
            // as the result, and "share" copies its "value" string to the clipboard. Other actions
            // are ignored, and malformed JSON or a missing key is caught and printed.
            try {
                JSONObject json = new JSONObject(message);
                String action = json.getString("action");
                if (action.equalsIgnoreCase("back")) {
                    Intent intent = new Intent();
                    intent.putExtra("planId", planId);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (action.equalsIgnoreCase("share")) {
                    String value = json.getString("value");
                    TaskUtils.copyToClipboard(PlanSummaryActivity.this, value);
                    ShowUtils.dialogHintUser(PlanSummaryActivity.this, getString(R.string.copy_url_title), getString(R.string.copy_url_message));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Both outcomes call loadComplete so the progress bar runs to its end and hides.
     */
    public void changeLoadStatus(boolean status) {
        if (status) {
            mWebView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mWebView.invalidate();
            loadComplete();
        } else {
            mWebView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            loadComplete();
            confirmExit();
        }
    }

    /**
     * Touching outside cannot dismiss the dialog; its OK button closes this screen.
     */
    public void confirmExit() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(PlanSummaryActivity.this);
        confirmDialog.setMessage(getString(R.string.load_fail_message));
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * Adds 1 every 15 ms and stops at 179 without reaching 180, about 2.7 s from zero, so the bar
     * never completes before loading ends.
     */
    public void loadWebViewProgress() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int progress = mLoadProgress.getProgress() + 1;
                if (progress < waitProgress) {
                    mLoadProgress.setProgress(progress);
                    loadWebViewProgress();
                }
            }
        }, 15);
    }

    /**
     * Adds 1 every 25 ms. Once the next step would reach 180, it jumps to 200 and hides the bar.
     * From 100 that takes about 79 ticks, roughly 2 s.
     */
    public void loadComplete() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int progress = mLoadProgress.getProgress() + 1;
                if (progress >= waitProgress) {
                    mLoadProgress.setProgress(maxProgress);
                    mLoadProgress.setVisibility(View.GONE);
                } else {
                    mLoadProgress.setProgress(progress);
                    loadComplete();
                }
            }
        }, 25);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system never handles it itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webViewGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves with planId as the result when there is no web history to go back to, on a blank or
     * inline base64 page, or when the WebView has no URL. Otherwise it steps back in web history.
     * Comparisons are case-insensitive.
     */
    public void webViewGoBack() {
        if (mWebView != null) {
            if (!TextUtils.isEmpty(mWebView.getUrl()) && !TextUtils.isEmpty(mWebView.getOriginalUrl())) {
                String oldUrl = mWebView.getUrl().toLowerCase();
                String myUrl = mWebView.getOriginalUrl().toLowerCase();
                if (!mWebView.canGoBack() || oldUrl.indexOf("about:blank") != -1 || myUrl.indexOf("about:blank") != -1
                        || oldUrl.indexOf("data:text/html;charset=utf-8;base64") != -1 || myUrl.indexOf("data:text/html;charset=utf-8;base64") != -1) {
                    Intent intent = new Intent();
                    intent.putExtra("planId", planId);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    mWebView.goBack();
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("planId", planId);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("planId", planId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is detached from its parent and its status listener cleared before
            // destroy(), so no status callback reaches the finished activity.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.setWebViewStatusListener(null);
            mWebView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause log a start and end pair for each time the report is in the
        // foreground.
        LogUtil.actionLog(LOG_VIEW, "StoreVisitReport", "StoreReportStart", JSONUtils.getJSONString("planId", planId),
                LogUtil.getLineInfo());
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.actionLog(LOG_VIEW, "StoreVisitReport", "StoreReportEnd", JSONUtils.getJSONString("planId", planId),
                LogUtil.getLineInfo());
    }
}
