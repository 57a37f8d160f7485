package com.lh.sdk.login.callback;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lh.sdk.core.SdkClient;
import com.lh.sdk.core.callback.SdkResult;
import com.lh.sdk.core.data.SdkApiObject;
import com.lh.sdk.core.ui.callback.impl.SdkWebViewClientCallbackWithLoadingDialog;

/**
 * Ends the web sign-in when the page goes to the result address (path containing /login/result,
 * query code, message, account_id, account_name, access_token, server_time). Code 0 signs the
 * account in before the callback runs. The result is reported once; a cancelled or unreachable
 * page reports -2 or -1.
 */
public class DefaultLoginCallback extends SdkWebViewClientCallbackWithLoadingDialog {
    private SdkResult<SdkApiObject> callback;

    /**
     * The web page has one form for every login, so isQuickLogin changes nothing here.
     */
    public DefaultLoginCallback(boolean isQuickLogin, SdkResult<SdkApiObject> callback) {
        this.callback = callback;
    }

    @Override
    public void onPageLoadStarted(WebView view, String url) {
        if (!readResult(url)) {
            super.onPageLoadStarted(view, url);
        }
    }

    @Override
    public boolean overrideUrlLoading(WebView view, String url) {
        return readResult(url) || super.overrideUrlLoading(view, url);
    }

    @Override
    public void onPageLoadFinished(WebView view, String url) {
        super.onPageLoadFinished(view, url);
        readResult(url);
    }

    @Override
    public boolean onPageLoadCancel(WebView view, String url) {
        super.onPageLoadCancel(view, url);
        report(result(-2, "Login cancelled"));
        return false;
    }

    @Override
    public boolean onPageNotAvailable(WebView view, String url) {
        super.onPageNotAvailable(view, url);
        report(result(-1, "Connection failed"));
        return false;
    }

    private boolean readResult(String url) {
        if (url == null || !url.contains("/login/result")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        int code;
        try {
            code = Integer.parseInt(uri.getQueryParameter("code"));
        } catch (NumberFormatException e) {
            code = -99;
        }
        if (code == 0 && callback != null) {
            String time = uri.getQueryParameter("server_time");
            SdkClient.getInstance().setLogin(Long.parseLong(uri.getQueryParameter("account_id")),
                    uri.getQueryParameter("account_name"), uri.getQueryParameter("access_token"),
                    TextUtils.isEmpty(time) ? 0 : Long.parseLong(time));
        }
        report(result(code, uri.getQueryParameter("message")));
        return true;
    }

    private static SdkApiObject result(int code, String message) {
        SdkApiObject result = new SdkApiObject();
        result.setCode(code);
        result.setMessage(message);
        return result;
    }

    private void report(SdkApiObject result) {
        SdkResult<SdkApiObject> cb = callback;
        callback = null;
        if (cb != null) {
            cb.onResult(result);
        }
    }
}
