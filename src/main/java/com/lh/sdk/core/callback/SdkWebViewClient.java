/*
 * For overrideUrlLoading, returning true keeps the WebView from loading the URL itself; cleanUp is
 * called when the controller releases the page.
 */
package com.lh.sdk.core.callback;

import android.webkit.WebView;

/**
 * Page events of a WebView, as SdkWebViewController reports them.
 */
public interface SdkWebViewClient {
    void cleanUp();

    void onPageLoadProgressChanged(WebView view, int progress);

    void onPageLoadStarted(WebView view, String url);

    void onPageLoadFinished(WebView view, String url);

    boolean overrideUrlLoading(WebView view, String url);

    boolean onPageLoadCancel(WebView view, String url);

    boolean onPageNotAvailable(WebView view, String url);
}
