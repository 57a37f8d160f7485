/*
 * Shows a waiting dialog with a percentage while a WebView page loads. onPageLoadStarted records
 * the view and URL and opens the dialog, and each progress update keeps it open and sets its
 * percent. Reaching 100 schedules a dismiss, while errors and cancels pass negative progress that
 * schedules a cancel. Cancelling the dialog reports back through onCancel as onPageLoadCancel for
 * the recorded URL, and cleanUp closes the dialog and drops the Handler so nothing further is
 * scheduled.
 */
package com.lh.sdk.core.ui.callback.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.lh.sdk.core.callback.SdkWebViewClient;
import com.lh.sdk.core.ui.dialog.SdkWaitingDialog;

public class SdkWebViewClientCallbackWithLoadingDialog implements SdkWebViewClient, DialogInterface.OnCancelListener {

    private SdkWaitingDialog mLoadingDialog;
    /**
     * Handler() binds to the constructing thread's Looper, so this object must be created on a
     * thread that has one, normally the main thread.
     */
    private Handler mHandler = new Handler();
    private WebView mWebView;
    private String mLoadingUrl;

    @Override
    public void onCancel(DialogInterface dialog) {
        onPageLoadCancel(mWebView, mLoadingUrl);
    }

    @Override
    public void cleanUp() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        mWebView = null;
    }

    @Override
    public void onPageLoadProgressChanged(WebView view, int progress) {
        updateLoadingDialog(view, progress);
    }

    @Override
    public void onPageLoadFinished(WebView webView, String url) {

    }

    @Override
    public boolean overrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageLoadStarted(WebView view, String url) {
        // Kept so a later dialog cancel can report which view and URL were loading.
        mWebView = view;
        mLoadingUrl = url;
        showLoadingDialog(view.getContext());
    }

    @Override
    public boolean onPageLoadCancel(WebView view, String url) {
        // -99 and -1 are negative, so updateLoadingDialog opens no new dialog and cancels the
        // current one 999 ms later.
        updateLoadingDialog(view, -99);
        return false;
    }

    @Override
    public boolean onPageNotAvailable(WebView view, String url) {
        updateLoadingDialog(view, -1);
        return false;
    }

    /**
     * Opens a new dialog only when none is showing, so repeated progress calls reuse the open one.
     */
    private synchronized void showLoadingDialog(Context context) {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new SdkWaitingDialog(context);
            mLoadingDialog.setOnCancelListener(this);
            mLoadingDialog.setMessage("Vui lòng đợi...");
            mLoadingDialog.show();
        }
    }

    /**
     * A single shared instance lets removeCallbacks withdraw a pending dismiss when a progress
     * below 100 arrives later.
     */
    private Runnable runDismissLoading = new Runnable() {
        @Override
        public void run() {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    };

    private void updateLoadingDialog(View view, int progress) {
        // Example: 45 opens the dialog if needed, shows 45 and withdraws a pending dismiss; 100
        // shows 99 and dismisses in 999 ms; -1 opens nothing and cancels the current dialog in 999
        // ms.
        if (progress >= 0) {
            showLoadingDialog(view.getContext());
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.setProgressPercent(progress);
            if (progress < 0) {
                if (mHandler != null) {
                    // A fresh Runnable each time, so removeCallbacks(runDismissLoading) does not
                    // withdraw it; cancel() rather than dismiss() fires the listener that calls
                    // onCancel.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.cancel();
                            }
                        }
                    }, 999);
                }
            } else if (progress >= 100) {
                mLoadingDialog.setProgressPercent(99);
                if (mHandler != null) {
                    mHandler.removeCallbacks(runDismissLoading);
                    mHandler.postDelayed(runDismissLoading, 999);
                }
            } else {
                if (mHandler != null) {
                    mHandler.removeCallbacks(runDismissLoading);
                }
            }
        }
    }


}
