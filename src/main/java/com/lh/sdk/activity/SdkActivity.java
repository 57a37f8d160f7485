package com.lh.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cadang.support.SupportLib;
import com.cadang.support.utils.ActivityUtils;
import com.google.gson.Gson;
import com.lh.sdk.core.SdkClient;
import com.lh.sdk.core.SdkConfigManager;
import com.lh.sdk.core.data.SdkApiObject;
import com.lh.sdk.core.ui.SdkWebViewFragment;
import com.lh.sdk.core.ui.base.SdkBaseActivity;
import com.lh.sdk.core.util.SdkResUtil;
import com.lh.sdk.login.fragment.LoginWebViewFragment;
import com.lh.sdk.recharge.fragment.RechargeListFramgent;

/**
 * The SDK's screen for the intent action it is started with: the top-up list (RECHARGE), the
 * profile, news and home web pages, or the web login (LOGIN). Closing a top-up sends the local
 * RECHARGE broadcast; leaving the web login without a result sends a cancelled LOGIN result.
 */
public class SdkActivity extends SdkBaseActivity {
    private static final String RECHARGE = "com.mobile.sdk.RECHARGE";
    private static final String LOGIN = "com.mobile.sdk.LOGIN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        SdkConfigManager config = SdkConfigManager.getInstance();
        config.initialize(this);
        SdkClient client = SdkClient.getInstance();
        String token = client.isLogin() ? client.getAccessToken() : "";
        String action = getIntent().getAction();
        Fragment fragment;
        if (RECHARGE.equals(action)) {
            fragment = new RechargeListFramgent();
        } else if ("com.mobile.sdk.PROFILE".equals(action)) {
            setTitle("Tài khoản");
            fragment = SdkWebViewFragment.getInstance(config.getProfileUrl() + "?access_token=" + token
                    + "&client_key=" + config.getClientKey());
        } else if ("com.mobile.sdk.NEWS".equals(action)) {
            setTitle("Tin tức");
            fragment = SdkWebViewFragment.getInstance(config.getNewsUrl() + "?client_key=" + config.getClientKey());
        } else if ("com.mobile.sdk.WEB_HOMEPAGE".equals(action)) {
            setTitle("Trang chủ");
            fragment = SdkWebViewFragment.getInstance(config.getHomeUrl() + "?access_token=" + token
                    + "&client_key=" + config.getClientKey());
        } else if (LOGIN.equals(action)) {
            setTitle(SdkResUtil.getStringByName(this, "login"));
            fragment = LoginWebViewFragment.getLoginControllerInstance(null);
        } else {
            finish();
            return;
        }
        ActivityUtils.switchFragment(this, fragment, SdkResUtil.getIdByName(this, "content_layout"));
    }

    /**
     * The web login broadcasts its result before it finishes this activity, and the login receiver
     * leaves after the first result, so the cancel reaches it only when no result was sent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isFinishing()) {
            return;
        }
        String action = getIntent().getAction();
        if (RECHARGE.equals(action)) {
            SupportLib.getInstance().sendLocalBroadCast(new Intent(RECHARGE));
        } else if (LOGIN.equals(action)) {
            SdkApiObject result = new SdkApiObject();
            result.setCode(-2);
            result.setMessage(SdkResUtil.getStringByName(this, "account_cancel_login"));
            Intent intent = new Intent(LOGIN);
            intent.putExtra("data", new Gson().toJson(result));
            SupportLib.getInstance().sendLocalBroadCast(intent);
        }
    }
}
