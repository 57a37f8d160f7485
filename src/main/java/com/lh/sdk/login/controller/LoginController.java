/*
 * Extends the base web view controller for sign-in. login turns cookie acceptance on and then
 * loads the given address, and does nothing when the controller has no web view.
 */
package com.lh.sdk.login.controller;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.lh.sdk.core.callback.SdkWebViewClient;
import com.lh.sdk.core.controller.SdkWebViewController;

public class LoginController extends SdkWebViewController {

    public LoginController(WebView webView, SdkWebViewClient callback) {
        super(webView, callback);
    }

    /**
     * Opens the sign-in page with the page's own session cookies enabled.
     */
    public void login(String url) {
        if (getWebView() != null) {
            CookieManager.getInstance().setAcceptCookie(true);
            getWebView().loadUrl(url);
        }
    }
}
