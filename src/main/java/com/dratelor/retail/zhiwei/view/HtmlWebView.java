/*
 * Wraps WebView with a client that tracks main-frame load errors and, each time a page finishes,
 * tells one listener whether the load succeeded. mError is the shared state: onPageStarted clears
 * it, the two error callbacks set it, and onPageFinished reads it.
 */
package com.dratelor.retail.zhiwei.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view that loads pages inside itself with JavaScript on, and reports after each page load
 * whether it succeeded.
 */
public class HtmlWebView extends WebView {

    public interface WebviewStatusListener {
        void onStatusListener(boolean status);
    }

    private WebviewStatusListener mStatusListener;
    private boolean mError;

    public HtmlWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public HtmlWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared at each start so an error from an earlier page does not mark the next
                // load as failed.
                mError = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of subresources such as images or scripts are ignored, so only the main
                // document decides the status.
                if (request.isForMainFrame()) {
                    mError = true;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (request.isForMainFrame()) {
                    mError = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The field is read once, so the null check and the call use the same listener.
                WebviewStatusListener listener = mStatusListener;
                if (listener != null) {
                    listener.onStatusListener(!mError);
                }
            }
        });
    }

    public void setWebViewStatusListener(WebviewStatusListener listener) {
        mStatusListener = listener;
    }
}
