package com.lh.sdk.login.callback;

import android.app.Activity;

/**
 * Supplied by an app that runs its own Facebook login; it hands the token back through
 * SdkManager.setFbAccessToken.
 */
public interface LoginViaFacebookCallback {
    void fbLoginStart(Activity activity);
}
