/*
 * Settings lookups and the Facebook login hooks share one enum instance. initialize must run
 * before the getters give values: until then both Properties are empty, so every key getter
 * returns null. initialize also starts SupportLib and loads SdkClient from the same application
 * context. Each URL getter rebuilds its URL from the current sandbox flag and the sdk.url property
 * on every call, so a change to either affects only later calls.
 */
package com.lh.sdk.core;

import android.content.Context;

import com.cadang.support.SupportLib;
import com.lh.sdk.core.callback.SdkResult;
import com.lh.sdk.core.util.SdkResUtil;
import com.lh.sdk.login.callback.LoginViaFacebookCallback;
import com.synera.sdk.SyneRaSdkActivity;
import com.synera.sdk.SyneRaSdkRechargeGoogleActivity;
import com.synera.sdk.SyneRaSdkService;

import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings, read from the shipped raw/client (keys, agency) and raw/server (base URL and
 * paths) key=value files. The system property sdk.url replaces the base URL.
 */
public enum SdkConfigManager {
    INSTANCE;

    /**
     * The application context the settings were loaded for; initialize compares against it by
     * identity to skip a second load.
     */
    private Context appContext;
    private Properties client = new Properties();
    private Properties server = new Properties();
    private boolean sandboxMode;
    private LoginViaFacebookCallback fbLoginCallback;
    private SdkResult<String> fbTokenListener;

    public static SdkConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the settings once per application; later calls with the same application do nothing.
     */
    public synchronized void initialize(Context context) {
        // getApplicationContext can return null for a context that is not yet attached, so the
        // given context itself is used then.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext) {
            return;
        }
        appContext = app;
        client = load(app, "client");
        server = load(app, "server");
        // SdkClient reads its saved account from SharedPreferences with this same application
        // context.
        SupportLib.getInstance().init(app);
        SdkClient.INSTANCE.load(app);
    }

    private static Properties load(Context context, String rawName) {
        Properties p = new Properties();
        // Any failure, such as a missing resource, an I/O error or a malformed escape in the file,
        // is rethrown as IllegalStateException naming the raw file, so initialize fails at once
        // instead of running on empty settings.
        try {
            InputStream in = context.getResources().openRawResource(SdkResUtil.getRawIdByName(context, rawName));
            try {
                p.load(in);
            } finally {
                // Closed in finally so the stream is released even when parsing throws.
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("raw/" + rawName + " unreadable", e);
        }
        return p;
    }

    public String getSdkVersionCode() {
        return client.getProperty("sdk_version_code");
    }

    public String getSdkVersionName() {
        return client.getProperty("sdk_version_name");
    }

    public void setSandboxMode(boolean sandboxMode) {
        this.sandboxMode = sandboxMode;
    }

    /**
     * Hands the token of the app's own Facebook login to the web login waiting for it.
     */
    public void setFbAccessToken(String token) {
        // With no listener registered the token is dropped; only the most recently registered
        // listener receives it.
        if (fbTokenListener != null) {
            fbTokenListener.onResult(token);
        }
    }

    public void registerFbLoginCallback(LoginViaFacebookCallback callback) {
        fbLoginCallback = callback;
    }

    public LoginViaFacebookCallback getFbLoginCallback() {
        return fbLoginCallback;
    }

    /**
     * Replaces any earlier listener, so a single web login at a time gets the token.
     */
    public void registerFbTokenListener(SdkResult<String> listener) {
        fbTokenListener = listener;
    }

    public Class<?> getSdkActivityClass() {
        return SyneRaSdkActivity.class;
    }

    public Class<?> getSdkIAPActivityClass() {
        return SyneRaSdkRechargeGoogleActivity.class;
    }

    public Class<? extends SdkService> getSdkServiceClass() {
        return SyneRaSdkService.class;
    }

    public String getClientKey() {
        return client.getProperty("client_key");
    }

    public String getClientSecret() {
        return client.getProperty("client_secret");
    }

    /**
     * The campaign saved by the install referrer, else the shipped agency.
     */
    public String getAgencyId() {
        // Before initialize there is no context to read preferences with, so the shipped agency_id
        // is returned.
        if (appContext != null) {
            // The preference key is itself a string resource, looked up by name, and is read from
            // the PreferenceUtils preferences file.
            String key = SdkResUtil.getStringByName(appContext, "key_agency_id");
            String referred = appContext.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getString(key, null);
            if (referred != null) {
                return referred;
            }
        }
        return client.getProperty("agency_id");
    }

    private String getBaseUrl() {
        // The sandbox flag picks sandbox_url over base_url at each call, and a set sdk.url system
        // property wins over both, in either mode.
        String shipped = server.getProperty(sandboxMode ? "sandbox_url" : "base_url");
        return System.getProperty("sdk.url", shipped);
    }

    /**
     * The base URL followed by the path that raw/server gives under this key.
     */
    public String getUrl(String key) {
        // Plain concatenation with nothing added between the two: base "B/" and path "login" give
        // "B/login", so any separator has to be part of one of the two values.
        return getBaseUrl() + server.getProperty(key);
    }

    public String getLoginUrl() {
        return getUrl("login_url");
    }

    public String getAuthOpenIdUrl() {
        return getUrl("auth_openid_url");
    }

    public String getRechargeListUrl() {
        return getUrl("recharge_list_url");
    }

    public String getGoogleSkuListUrl() {
        // The client key is appended directly to the configured path, with no separator or
        // parameter name added here.
        return getUrl("google_sku_list_url") + getClientKey();
    }

    public String getRechargeGoogleOrderUrl() {
        return getUrl("recharge_google_order_url");
    }

    public String getRechargeGoogleUpdateUrl() {
        return getUrl("recharge_google_update_url");
    }

    public String getProfileUrl() {
        return getUrl("profile_url");
    }

    public String getNewsUrl() {
        return getUrl("news_url");
    }

    public String getHomeUrl() {
        return getUrl("home_url");
    }
}
