/*
 * Shows a report as HTML in an HtmlWebView, with a SeekBar used as a timed progress indicator.
 * initParam starts the bar creeping toward 180 of 200; once the web view reports its load status,
 * changeLoadStatus shows the page or the empty view and loadComplete runs the bar up and hides it.
 * Back, by key or title tap, walks the web view's history and leaves only from the first page.
 */
package com.dratelor.retail.zhiwei.ui;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.view.HtmlWebView;

import java.util.ArrayList;
import java.util.List;

public class WebReportActivity extends BaseActivity {

    private HtmlWebView mWebView;

    Handler mHandler = new Handler();

    /**
     * The creep stops below waitProgress, and only loadComplete sets the full maxProgress.
     */
    private int maxProgress = 200;
    private int waitProgress = 180;

    SeekBar mLoadProgress;

    TextView txtEmpty;
    View emptyView;

    private int loadIndex = 0;

    /**
     * Parallel arrays from resources; entry i of reasonsNumber is the code for entry i of reasons.
     */
    private String[] reasons = null;
    private String[] reasonsNumber = null;

    private String currentPlanId;

    private List<Task> tasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_report);
        bindView("SceneReport");
    }

    @Override
    protected void initView() {
        super.initView();

        enabledBack();
        mWebView = (HtmlWebView)findViewById(R.id.result_webview);

        mLoadProgress = (SeekBar)findViewById(R.id.load_progress);

        txtEmpty = (TextView)findViewById(R.id.emptyText);
        emptyView = findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);

        mWebView.setVisibility(View.GONE);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void initParam() {
        super.initParam();

        reasons = getResources().getStringArray(R.array.reasons);
        reasonsNumber = getResources().getStringArray(R.array.reasons_number);

        tasks = new ArrayList<>();
        String title = String.format(getString(R.string.check_report));
        txtTitle.setText(title);

        mLoadProgress.setMax(maxProgress);

        loadWebViewProgress();

        currentPlanId = mBundle.getString("planId");
    }

    public void loadWebData(String data) throws Exception{
        // The HTML string is loaded against the report base URL so relative links and assets
        // resolve there.
        mWebView.loadDataWithBaseURL(HttpRequest.getInstance().getReportBaseURL(),data, "text/html", "UTF-8", null);
        mWebView.setWebViewStatusListener(new HtmlWebView.WebviewStatusListener() {
            @Override
            public void onStatusListener(final boolean isLoadEnd) {
                // The status callback is moved to the UI thread before any view is touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeLoadStatus(isLoadEnd);
                    }
                });
            }
        });

        // Web contents debugging is turned on only for debuggable builds on API 19 or later.
        if(Build.VERSION.SDK_INT >= 19){
            if ((0 != (getApplicationInfo().flags &
                    ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewGoBack();
            }
        });
    }

    public void changeLoadStatus(boolean isLoadEnd){
        if(isLoadEnd){
            mWebView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mWebView.invalidate();
            loadComplete();
        }else{
            mWebView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            loadComplete();
        }
    }

    public void loadWebViewProgress(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Adds one step every 15 ms and stops after setting 179, about 2.7 seconds from
                // zero, so the bar waits short of full until the load ends.
                int progress = mLoadProgress.getProgress() + 1;
                if(progress < waitProgress){
                    mLoadProgress.setProgress(progress);
                    loadWebViewProgress();
                }
            }
        }, 15);
    }

    public void loadComplete(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int progress = mLoadProgress.getProgress() + 1;
                // Continues from the current value in 25 ms steps; from 179 the next tick reaches
                // 180, sets 200 and hides the bar, while from 100 it takes 80 ticks, about 2
                // seconds.
                if(progress >= waitProgress){
                    mLoadProgress.setProgress(maxProgress);
                    mLoadProgress.setVisibility(View.GONE);
                }else{
                    mLoadProgress.setProgress(progress);
                    loadComplete();
                }
            }
        }, 25);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so leaving the screen goes through webViewGoBack.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            webViewGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void webViewGoBack(){
        if(mWebView == null){
            return ;
        }

        // nothing loaded yet: leave the screen
        if(mWebView.getUrl() == null || mWebView.getOriginalUrl() == null){
            super.onBackPressed();
            return ;
        }

        String web = mWebView.getUrl().toLowerCase();
        String blank = mWebView.getOriginalUrl().toLowerCase();

        // Leaves when the current URL starts with the original one or either is about:blank or the
        // base64 HTML data URL, meaning the first loaded content is still shown; otherwise steps
        // back in web history.
        if( web.startsWith(blank) ||
            web.indexOf("about:blank") != -1 || blank.indexOf("about:blank") != -1||
            web.indexOf("data:text/html;charset=utf-8;base64") != -1 || blank.indexOf("data:text/html;charset=utf-8;base64") != -1) {//退出webview，返回app
            super.onBackPressed();
        }else{
            mWebView.goBack();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(mWebView != null){
            // The web view is detached from its parent and its listener cleared before its history
            // and cache are cleared and it is destroyed.
            ViewParent parent = mWebView.getParent();
            if(parent != null){
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.setWebViewStatusListener(null);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.destroy();
        }
    }

    /**
     * Returns the reason at the index of the first code matching case-insensitively, or "" when
     * none matches; reasons needs at least as many entries as reasonsNumber.
     */
    public String getReasonDetail(String code){
        for(int i = 0; i < reasonsNumber.length; i++){
            if(reasonsNumber[i].equalsIgnoreCase(code)){
                return reasons[i];
            }
        }
        return "";
    }
}
