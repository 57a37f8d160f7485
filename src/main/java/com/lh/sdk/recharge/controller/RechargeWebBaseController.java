/*
 * Acts as a WebView client for a recharge page, showing a waiting dialog while pages load and
 * ending the flow with one result sent to the callback. Page start shows the dialog, progress
 * updates it, and negative progress cancels it after 999 ms. Results carry code -1 for a
 * connection error, -2 for a user cancel and -3 when the URL asks to go back or close. The shared
 * done flag lets only the first result reach the callback, and each post also tears the dialog
 * down.
 */
package com.lh.sdk.recharge.controller;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.lh.sdk.core.callback.SdkResult;
import com.lh.sdk.core.callback.SdkWebViewClient;
import com.lh.sdk.core.data.SdkApiObject;
import com.lh.sdk.core.ui.dialog.SdkWaitingDialog;

public class RechargeWebBaseController implements SdkWebViewClient,
		DialogInterface.OnCancelListener {

	public static final String MSG_CONNECT_ERROR = "Lỗi kết nối máy chủ.";
	public static final String MSG_BACK_OR_CLOSE_VIEW = "Back or close view";
	public static final String MSG_USER_CANCELLED = "Web load cancelled by user";
	
	private SdkResult<SdkApiObject> mCallback;
	private SdkWaitingDialog loadingDialog;
	/**
	 * Set by the first postResult, and never reset, so later results from any path are dropped.
	 */
	private boolean done = false;

	public RechargeWebBaseController(SdkResult<SdkApiObject> callback) {
		mCallback = callback;
	}

	@Override
	public void cleanUp() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	@Override
	public void onPageLoadProgressChanged(WebView view, int newProgress) {
		updateLoadingDialog(view, newProgress);
	}

	@Override
	public void onPageLoadStarted(WebView view, String url) {
		showLoadingDialog(view.getContext());
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onPageLoadFinished(WebView view, String url) {
		try {
			// Lower-casing makes the check case-insensitive, so a URL containing "BackWebView"
			// also ends the flow with code -3; exceptions, such as a null URL, are swallowed.
			url = url.toLowerCase();
			if (url.contains("backwebview") || url.contains("closewebview")) {
				postResult(getResult(-3, MSG_BACK_OR_CLOSE_VIEW));
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public boolean onPageLoadCancel(WebView view, String url) {
		// A progress of -2 schedules the dialog cancel, which calls onCancel, but the result
		// posted on the next line sets done first, so that second cancel result is ignored.
		updateLoadingDialog(view, -2);
		postResult(getResult(-2, MSG_USER_CANCELLED));
		return true;
	}

	
	@Override
	public boolean onPageNotAvailable(WebView view, String url) {
		updateLoadingDialog(view, -1);
		postResult(getResult(-1, MSG_CONNECT_ERROR));
		return true;
	}

	@Override
	public boolean overrideUrlLoading(WebView view, String url) {
		try {
			// "sms:123:Hi" becomes an SMS intent to smsto:123 with body "Hi". Returning true keeps
			// the WebView from loading it, also where no app handles SMS.
			if (url.startsWith("sms")) {
				String[] sms = url.split(":");
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				if (sms.length > 1) {
					intent.setData(Uri.parse("smsto:" + sms[1]));
				}
				if (sms.length > 2) {
					intent.putExtra("sms_body", sms[2]);
				}
				try {
					view.getContext().startActivity(intent);
				} catch (ActivityNotFoundException ex) {
				}
				return true;
			} else if (url.startsWith("error")) {
				// error URLs are consumed without being loaded
				String[] data = url.split(":");
				String errorType = "";
				String errorDescription = "";
				if (data.length > 1) {
					errorType = data[0];
					errorDescription = data[1];
				}
				return true;
			}
		} catch (Exception ex) {
		}
		return false;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		postResult(getResult(-2, MSG_USER_CANCELLED));
	}

	/**
	 * Negative progress marks a failure: the dialog is cancelled 999 ms later on the view's
	 * thread, and cancelling calls onCancel. Progress of 100 or more dismisses it, which does not
	 * count as a cancel.
	 */
	private void updateLoadingDialog(final View view, final int progress) {
		showLoadingDialog(view.getContext());
		if (loadingDialog != null) {
			loadingDialog.setProgressPercent(progress);
			if (progress < 0) {
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (loadingDialog != null) {
							loadingDialog.cancel();
						}
					}
				}, 999);
			} else if (progress >= 100) {
				loadingDialog.dismiss();
			}
		}
	}

	private synchronized void showLoadingDialog(Context context) {
		// A dismissed or hidden dialog is replaced by a new one rather than shown again, so a page
		// that starts after a finished load gets its own dialog.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new SdkWaitingDialog(context);
			loadingDialog.setOnCancelListener(this);
			loadingDialog.show();
		}
	}

	private SdkApiObject getResult(int code, String message) {
		SdkApiObject result = new SdkApiObject();
		result.setCode(code);
		result.setMessage(message);
		return result;
	}
	
	private synchronized void postResult(SdkApiObject result) {
		// done is set even when there is no callback, so the first result is consumed either way.
		if (!done) {
			if (mCallback != null) {
				mCallback.onResult(result);
			}
		}
		done = true;
		cleanUp();
	}
}
