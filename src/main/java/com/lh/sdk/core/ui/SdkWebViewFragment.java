/*
 * Hosts a WebView in a support Fragment, inflating its layout by resource name and handing the
 * WebView and a page callback to an SdkWebViewController. A URL to show waits in loadingUrl until
 * a WebView exists; onStart or loadUrl then loads it and clears the field, so each pending URL is
 * loaded once. The controller is cleaned up when the view is destroyed, and a URL is written to
 * the saved instance state so a recreated fragment can load it again.
 */
package com.lh.sdk.core.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lh.sdk.core.callback.SdkWebViewClient;
import com.lh.sdk.core.controller.SdkWebViewController;
import com.lh.sdk.core.ui.callback.impl.SdkSimpleWebViewClientCallback;
import com.lh.sdk.core.util.SdkResUtil;
import com.lh.sdk.core.util.SdkUtil;

public class SdkWebViewFragment extends Fragment {

    /**
     * Pending URL: non-null only while a URL waits for a WebView, and set back to null right after
     * it is handed to loadUrl.
     */
    private String loadingUrl;
    private WebView mWebView;
    private View statusView;
    private SdkWebViewController mWebViewController;
    private SdkWebViewClient mClientCallback;

    /**
     * The factories set fields directly. The page's URL is kept in the saved instance state; a
     * callback is not, so a fragment the system recreates uses the default one.
     */
    public static SdkWebViewFragment getInstance(String loadingUrl, SdkWebViewClient callback) {
        SdkWebViewFragment webViewFragment = new SdkWebViewFragment();
        webViewFragment.mClientCallback = callback;
        webViewFragment.loadingUrl = loadingUrl;
        return webViewFragment;
    }

    public static SdkWebViewFragment getInstance(SdkWebViewClient callback) {
        SdkWebViewFragment webViewFragment = new SdkWebViewFragment();
        webViewFragment.mClientCallback = callback;
        return webViewFragment;
    }

    public static SdkWebViewFragment getInstance(String loadingUrl) {
        SdkWebViewFragment webViewFragment = new SdkWebViewFragment();
        webViewFragment.loadingUrl = loadingUrl;
        return webViewFragment;
    }


    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Ids are looked up by name at runtime, so the inflated layout must hold views named
        // "status_layout" and "webview".
        int contentId = SdkResUtil.getLayoutIdByName(getActivity(), "sdk_fragment_webview");
        View content = inflater.inflate(contentId, null);
        int statusLayoutId = SdkResUtil.getIdByName(getActivity(), "status_layout");
        statusView = content.findViewById(statusLayoutId);

        int webViewId = SdkResUtil.getIdByName(getActivity(), "webview");
        mWebView = (WebView) content.findViewById(webViewId);
        // Restoring before onStart lets onStart load the saved URL; a saved value replaces any URL
        // given to a factory.
        if (savedInstanceState != null) {
            loadingUrl = savedInstanceState.getString("loadingUrl");
        }

        // A callback from a factory or from setWebViewClientCallback is kept; only when none was
        // set is a default bound to the status view used, and its override only calls super.
        if (mClientCallback == null) {
            mClientCallback = new SdkSimpleWebViewClientCallback(statusView) {
                @Override
                public void onPageLoadFinished(WebView view, String url) {
                    super.onPageLoadFinished(view, url);
                }
            };
        }

        mWebViewController = new SdkWebViewController(mWebView, mClientCallback);
        SdkUtil.setHomeActionView(getActivity(), mWebView);
        return content;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Clearing the URL after loading means a later onStart, such as on return from the
        // background, does not reload the page.
        if (!TextUtils.isEmpty(loadingUrl) && mWebView != null) {
            mWebView.loadUrl(loadingUrl);
            loadingUrl = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView only follows onCreateView, so the controller exists here; a recreated view
        // builds a new one.
        mWebViewController.cleanUp();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Example: with "a" still pending, "a" is saved; with nothing pending and the WebView
        // showing "b", "b" is saved; with no WebView, the pending value, possibly null, is saved.
        outState.putString("loadingUrl", loadingUrl != null || mWebView == null ? loadingUrl : mWebView.getUrl());
    }

    protected WebView getWebView() {
        return mWebView;
    }

    /**
     * Before the view exists this only stores the URL for onStart; otherwise it loads it at once.
     */
    public void loadUrl(String loadingUrl) {
        this.loadingUrl = loadingUrl;
        if (!TextUtils.isEmpty(this.loadingUrl) && mWebView != null) {
            mWebView.loadUrl(this.loadingUrl);
            this.loadingUrl = null;
        }
    }

    /**
     * If this runs before onCreateView, the controller wraps a null WebView, and onCreateView
     * later replaces it while keeping this callback, because it only makes a default when
     * mClientCallback is null.
     */
    public void setWebViewClientCallback(SdkWebViewClient callback) {
        if (mWebViewController != null) {
            mWebViewController.cleanUp();
        }
        mClientCallback = callback;
        mWebViewController = new SdkWebViewController(mWebView, mClientCallback);
    }


}
