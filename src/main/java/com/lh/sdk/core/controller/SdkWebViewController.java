/*
 * The constructor enables JavaScript and installs a WebViewClient and a WebChromeClient that
 * forward page start, finish, error, URL override and progress to the callback. Each forwarder
 * reads the callback field when the event fires instead of capturing it, so once cleanUp nulls the
 * field, events still in flight are dropped. Subclasses reach the WebView through getWebView,
 * which returns null after cleanUp.
 */
package com.lh.sdk.core.controller;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lh.sdk.core.callback.SdkWebViewClient;

/**
 * Turns a WebView's page events into SdkWebViewClient calls. A null WebView is accepted; the
 * controller then does nothing until cleanUp.
 */
public class SdkWebViewController {
    private WebView webView;
    private SdkWebViewClient callback;

    @SuppressLint("SetJavaScriptEnabled")
    public SdkWebViewController(WebView webView, SdkWebViewClient callback) {
        this.webView = webView;
        this.callback = callback;
        if (webView == null) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                if (SdkWebViewController.this.callback != null) {
                    SdkWebViewController.this.callback.onPageLoadStarted(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (SdkWebViewController.this.callback != null) {
                    SdkWebViewController.this.callback.onPageLoadFinished(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no callback the result is false and the WebView loads the URL itself; true
                // from the callback stops that load.
                return SdkWebViewController.this.callback != null
                        && SdkWebViewController.this.callback.overrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (SdkWebViewController.this.callback != null) {
                    // The failing URL is passed on; the error code and description are not
                    // forwarded.
                    SdkWebViewController.this.callback.onPageNotAvailable(view, failingUrl);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (SdkWebViewController.this.callback != null) {
                    SdkWebViewController.this.callback.onPageLoadProgressChanged(view, newProgress);
                }
            }
        });
    }

    protected WebView getWebView() {
        return webView;
    }

    /**
     * Stops the page, detaches the clients and cleans up the callback; later page events are ignored.
     */
    public void cleanUp() {
        if (webView != null) {
            webView.stopLoading();
            // A plain WebViewClient and no chrome client replace the forwarders, so later page
            // events no longer reach the callback.
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(null);
        }
        if (callback != null) {
            callback.cleanUp();
        }
        // Nulled after callback.cleanUp has run, so a second cleanUp finds nothing to do.
        callback = null;
        webView = null;
    }
}
