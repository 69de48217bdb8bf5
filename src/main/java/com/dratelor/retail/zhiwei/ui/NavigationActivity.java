/*
 * Shows a fixed transit-navigation web page in an HtmlWebView, with a progress bar driven by
 * timers instead of the page's real progress. initView hides both the web view and the error view.
 * initParam starts the progress creep and loads the URL with device and version headers. When
 * HtmlWebView reports its load result, the screen shows either the page or the error text and the
 * bar runs to the end. The back key and the toolbar back button both step back through the web
 * history before closing.
 */
package com.dratelor.retail.zhiwei.ui;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.utils.AppUtils;
import com.dratelor.retail.zhiwei.view.HtmlWebView;

import java.util.HashMap;
import java.util.Map;

public class NavigationActivity extends BaseActivity {

    private HtmlWebView mWebView;
    SeekBar mLoadProgress;
    View emptyView;
    TextView txtEmpty;
    String mUrl;

    Handler mHandler = new Handler();

    /**
     * The bar runs from 0 to 200; waitProgress (180) is where the slow creep stops while the page
     * is still loading.
     */
    private int maxProgress = 200;
    private int waitProgress = maxProgress - 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
    }

    @Override
    public void initView() {
        super.initView();
        showStatus();
        mWebView = findViewById(R.id.navigation_webview);
        mLoadProgress = findViewById(R.id.load_progress);
        txtEmpty = findViewById(R.id.emptyText);
        emptyView = findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // The error view text is built as HTML from the failure title and message strings.
        txtEmpty.setText(Html.fromHtml("<div style=\"text-align:center\"><h6>" + getString(R.string.load_fail_title) + "</h6>" + getString(R.string.load_fail_message) + "</div>"));
    }

    @Override
    protected void initParam() {
        super.initParam();
        String title = String.format(getString(R.string.check_report));
        txtTitle.setText(title);

        mLoadProgress.setMax(maxProgress);
        loadWebViewProgress();
        mUrl = "http://m.amap.com/navigation/buslist/saddr=" + "121.419901" + "%2C31.018197%2C东川路(地铁站)&daddr=" + "121.455739" + "%2C31.249563%2C上海站&saddr_lonlat=" +
                "121.419901" + "%2C31.018197%2C东川路(地铁站)&daddr_lonlat=&saddr_typecode=150500&daddr_typecode=&saddr_poiid=BV10028337&daddr_poiid=&maddr=&sort=&addPassing=remove";
        loadWebData(mUrl);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        llyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webViewGoBack();
            }
        });
    }

    /**
     * 加载网页
     */
    public void loadWebData(String loadUrl) {
        // The version header is formatted from the app's version name and the server name that
        // Session returns when given the second entry of the server_name array.
        Map<String, String> headers = new HashMap<>();
        String names[] = getResources().getStringArray(R.array.server_name);
        String serverName = Session.getServerName(names[1]);
        headers.put("device", "Android");
        headers.put("version", getString(R.string.version, AppUtils.getVersionName(this), serverName));
        mWebView.loadUrl(loadUrl, headers);
        mWebView.setWebViewStatusListener(new HtmlWebView.WebviewStatusListener() {
            @Override
            public void onStatusListener(final boolean success) {
                // The status callback is moved onto the UI thread, because changeLoadStatus
                // changes view visibility.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeLoadStatus(success);
                    }
                });
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, remote WebView debugging is turned on only when the app is
            // built debuggable.
            if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    /**
     * 改变网页加载状态
     */
    public void changeLoadStatus(boolean success) {
        // Either outcome finishes the progress bar; only the choice between the page and the error
        // view differs.
        if (success) {
            mWebView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mWebView.invalidate();
            loadComplete();
        } else {
            mWebView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            loadComplete();
        }
    }

    /**
     * 网页加载进度
     */
    public void loadWebViewProgress() {
        // Adds 1 every 15 ms and stops at 179, the last value below waitProgress, which takes
        // about 2.7 s from zero.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentProgress = mLoadProgress.getProgress();
                currentProgress += 1;
                if (currentProgress < waitProgress) {
                    mLoadProgress.setProgress(currentProgress);
                    loadWebViewProgress();
                }
            }
        }, 15);
    }

    /**
     * 加载完成
     */
    public void loadComplete() {
        // Adds 1 every 25 ms until the next value would reach 180. It then jumps to 200 and hides
        // the bar. If the creep has already reached 179, this happens after a single tick.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentProgress = mLoadProgress.getProgress();
                currentProgress += 1;
                if (currentProgress >= waitProgress) {
                    mLoadProgress.setProgress(maxProgress);
                    mLoadProgress.setVisibility(View.GONE);
                } else {
                    mLoadProgress.setProgress(currentProgress);
                    loadComplete();
                }
            }
        }, 25);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so back either navigates the web history or closes
        // the screen and never reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webViewGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void webViewGoBack() {
        // With no web view or no loaded URL there is no history to step through, so the screen
        // closes.
        if (mWebView == null || TextUtils.isEmpty(mWebView.getUrl())
                || TextUtils.isEmpty(mWebView.getOriginalUrl())) {
            finish();
            return;
        }

        String url = mWebView.getUrl().toLowerCase();
        String originalUrl = mWebView.getOriginalUrl().toLowerCase();
        // The screen also closes when there is no history, or when the current or original URL is
        // about:blank or a base64 HTML data URL.
        if (!mWebView.canGoBack() || url.indexOf("about:blank") != -1
                || originalUrl.indexOf("about:blank") != -1 || url.indexOf("data:text/html;charset=utf-8;base64") != -1
                || originalUrl.indexOf("data:text/html;charset=utf-8;base64") != -1) {
            finish();
        } else {
            mWebView.goBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The status listener is removed before destroy so that a late callback cannot post a
            // change to views that are being torn down.
            mWebView.setWebViewStatusListener(null);
            mWebView.destroy();
        }
    }
}
