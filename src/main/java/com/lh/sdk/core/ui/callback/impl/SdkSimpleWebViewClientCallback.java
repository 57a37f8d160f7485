/*
 * Drives one status panel from WebView load events: a start or progress event shows the percent
 * with the waiting text, an unreachable page switches the panel to the connection message, and a
 * finished or cancelled load hides it. The failed flag ties these calls together, since only
 * onPageNotAvailable raises it and only onPageLoadStarted clears it.
 */
package com.lh.sdk.core.ui.callback.impl;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lh.sdk.core.callback.SdkWebViewClient;
import com.lh.sdk.core.util.SdkResUtil;

/**
 * Shows page loading in the fragment's status_layout: the percent while loading, a message when
 * the page can't be reached (kept until the next page starts); hidden once the page is there.
 */
public class SdkSimpleWebViewClientCallback implements SdkWebViewClient {
    /**
     * May be null from the start or after cleanUp; showStatus and hideStatus then do nothing, so
     * the two text views are never touched while it is null.
     */
    private View statusView;
    private TextView percentView;
    private TextView messageView;
    private boolean failed;

    public SdkSimpleWebViewClientCallback(View statusView) {
        this.statusView = statusView;
        if (statusView != null) {
            percentView = (TextView) statusView.findViewById(SdkResUtil.getIdByName(statusView.getContext(), "percent_textview"));
            messageView = (TextView) statusView.findViewById(SdkResUtil.getIdByName(statusView.getContext(), "message_textview"));
        }
    }

    private void showStatus(String percent, String message) {
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            percentView.setText(percent);
            messageView.setText(message);
        }
    }

    private void hideStatus() {
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void cleanUp() {
        statusView = null;
    }

    @Override
    public void onPageLoadProgressChanged(WebView view, int progress) {
        // Progress 100 is left to onPageLoadFinished, and after a failure later progress events
        // must not replace the connection message; for example, an error at 40% followed by a 60%
        // event keeps the message.
        if (progress < 100 && !failed) {
            showStatus(progress + "%", SdkResUtil.getStringByName(view.getContext(), "waiting_message"));
        }
    }

    @Override
    public void onPageLoadStarted(WebView view, String url) {
        failed = false;
        showStatus("0%", SdkResUtil.getStringByName(view.getContext(), "waiting_message"));
    }

    @Override
    public void onPageLoadFinished(WebView view, String url) {
        if (!failed) {
            hideStatus();
        }
    }

    @Override
    public boolean overrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public boolean onPageLoadCancel(WebView view, String url) {
        hideStatus();
        return false;
    }

    @Override
    public boolean onPageNotAvailable(WebView view, String url) {
        failed = true;
        showStatus("", SdkResUtil.getStringByName(view.getContext(), "check_internet_connect"));
        return false;
    }
}
