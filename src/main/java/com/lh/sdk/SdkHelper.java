/*
 * Puts the SDK's login, recharge, profile, news and home-page screens behind one object that a
 * game can call. Each screen action first passes hasContext, which also initializes the shared
 * SdkConfigManager, and profile and recharge must also pass loggedIn; the action then starts the
 * configured SDK activity with an action string. Results come back later through one-shot local
 * broadcast receivers that unregister on their first delivery and hand an SdkApiObject to the
 * caller's callback. Account queries and logout go to the shared SdkClient, and the floating
 * service with id 1001 is shown after login and closed after logout.
 */
package com.lh.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.cadang.support.SupportLib;
import com.cadang.support.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.lh.sdk.core.SdkClient;
import com.lh.sdk.core.SdkConfigManager;
import com.lh.sdk.core.SdkService;
import com.lh.sdk.core.callback.SdkResult;
import com.lh.sdk.core.data.SdkApiObject;
import com.lh.sdk.login.callback.LoginViaFacebookCallback;
import com.lh.sdk.login.dialog.LoginQuickDialog;
import com.lh.sdk.login.dialog.LoginSelectDialog;
import com.lh.sdk.login.dialog.LoginViaFacebookDialog;

public  class SdkHelper {
    /**
     * Shared SdkClient singleton that holds login state, account data and tokens, so every
     * SdkHelper instance sees the same session.
     */
    private SdkClient client = SdkClient.INSTANCE;
    /**
     * Guards each entry point. A null context shows a toast and returns false. Otherwise the
     * config manager is initialized with the context before returning true, so later
     * SdkConfigManager calls in the same action see an initialized instance.
     */
    private boolean hasContext(Context context){
        if (context == null) {
            SupportLib.SupportLibHelper.showToast("Không thể thực hiện với context null");
            return false;
        } else {
            SdkConfigManager.getInstance().initialize(context);
            return true;
        }
    }

    /**
     * Wraps isLogin() and shows a toast when it is false, so the caller only has to return.
     */
    private boolean loggedIn() {
        if (!isLogin()) {
            SupportLib.SupportLibHelper.showToast("Cần phải đăng nhập để sử dụng chức năng này");
            return false;
        }
        return true;
    }

    /**
     * The result receiver is registered before any dialog is shown, so a broadcast sent from the
     * dialog is not missed.
     */
    public void login(final Context context, final SdkResult<SdkApiObject> callback, String fbAccessToken) {

        if (hasContext(context)) {

            LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context loginContext, Intent intent) {
                    // Unregisters first, so the receiver handles one login broadcast only; each
                    // login call registers a fresh receiver.
                    LocalBroadcastManager.getInstance(loginContext).unregisterReceiver(this);
                    SdkApiObject loginResult;

                    try {
                        String sdkJSON = intent.getStringExtra("data");
                        // With a missing extra, Gson gets null and returns null, which lands in
                        // the catch. The thrown bare Exception has a null message, so the fallback
                        // carries code -99 and a null message; malformed JSON gets Gson's own
                        // message instead.
                        loginResult = new Gson().fromJson(sdkJSON, SdkApiObject.class);
                        if(loginResult == null) {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        loginResult = new SdkApiObject();
                        loginResult.setCode(-99);
                        loginResult.setMessage(e.getMessage());
                    }
                    // Called on success and failure alike. showSdkFloating shows the service only
                    // if the client now reports a login, and closes it otherwise, so a failed
                    // login leaves the floating service closed.
                    showSdkFloating(loginContext, true);
                    if (callback != null) {
                        callback.onResult(loginResult);
                    }
                }
            }, new IntentFilter("com.mobile.sdk.LOGIN"));

            // TextUtils.isEmpty treats null and "" the same, so the two-argument overload always
            // takes the dialog-selection branch. A token is stored under "fb_token" before the
            // Facebook dialog opens.
            if(!TextUtils.isEmpty(fbAccessToken)){
                PreferenceUtils.save("fb_token", fbAccessToken);
                new LoginViaFacebookDialog(context, fbAccessToken).show();
            } else {
                int lastType = client.loadLastLoginType();

                // a previous login type lets the quick login dialog be used
                if(lastType != 0)
                    new LoginQuickDialog(context).show();
                else
                    new LoginSelectDialog(context).show();
            }
        }

    }
    /**
     * Registers the Facebook callback on the config manager, then runs the normal login without a
     * token.
     */
    public void login(Context context, SdkResult<SdkApiObject> loginCallback, LoginViaFacebookCallback fbCallback) {

        SdkConfigManager.getInstance().registerFbLoginCallback(fbCallback);
        login(context, loginCallback);
    }
    public void login(Context context, SdkResult<SdkApiObject> callback) {
        // The cast selects the String overload. A bare null would match both three-argument
        // overloads and not compile.
        login(context, callback, (String) null);
    }

    public void logOut() {
        logOut(null);
    }

    /**
     * Clears the client session, then closes the floating service. With a null context, as from
     * logOut(), showSdkFloating falls back to the running SdkService instance.
     */
    public void logOut(Context context) {
        client.logOut(context);
        showSdkFloating(context, false);
    }

    /**
     * The callback only signals completion. Whatever the RECHARGE broadcast carries, it receives
     * code -99 and a fixed message. No receiver is registered when the callback is null. extraData
     * reaches the SDK activity as "extra_data".
     */
    public void recharge(final Context context, final SdkResult<SdkApiObject> callback, String extraData) {
        if (hasContext(context) && loggedIn()) {
            if (callback != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(
                        new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                                SdkApiObject result = new SdkApiObject();
                                result.setCode(-99);
                                result.setMessage("Finish recharge without result");
                                callback.onResult(result);
                            }
                        }, new IntentFilter("com.mobile.sdk.RECHARGE")
                );
            }

            SdkConfigManager cfgMgr = SdkConfigManager.INSTANCE;
            Intent intent = new Intent(context, cfgMgr.getSdkActivityClass());
            intent.setAction("com.mobile.sdk.RECHARGE");
            intent.putExtra("extra_data", extraData);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an
            // Activity, such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void profile(Context context){
        // Requires a login, unlike news and home, which only need a non-null context.
        if(hasContext(context) && loggedIn()){
            SdkConfigManager cfgMgr = SdkConfigManager.INSTANCE;
            Intent intent = new Intent(context, cfgMgr.getSdkActivityClass());
            intent.setAction("com.mobile.sdk.PROFILE");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }
    public void award(Context context){

    }
    public void news(Context context){
        if (hasContext(context)) {
            SdkConfigManager cfgMgr = SdkConfigManager.INSTANCE;
            Intent intent = new Intent(context, cfgMgr.getSdkActivityClass());
            intent.setAction("com.mobile.sdk.NEWS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void home(Context context) {
        if (hasContext(context)) {
            SdkConfigManager cfgMgr = SdkConfigManager.INSTANCE;
            Intent intent = new Intent(context, cfgMgr.getSdkActivityClass());
            intent.setAction("com.mobile.sdk.WEB_HOMEPAGE");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public boolean isLogin() {
        return client.isLogin();
    }

    public long getAccountId() {
        return client.getAccountId();
    }

    public String getAccountName() {
        return client.getAccountName();
    }

    public String getAccesToken() {
        return client.getAccessToken();
    }

    public String getRefreshToken() {
        return null;
    }

    public void setServerCode(String serverCode) {
        client.setServerCode(serverCode);
    }

    /**
     * When context is null, falls back to the running SdkService and returns quietly if there is
     * none. The service is shown only when show is true and the user is logged in; every other
     * combination closes service 1001.
     */
    private void showSdkFloating(Context context, boolean show) {
        SdkConfigManager cfgMgr = SdkConfigManager.INSTANCE;
        if (context == null) {
            context = SdkService.getInstance();
            if (context == null) {
                return;
            }
        }

        if (show && isLogin()) {
            SdkService.show(context, cfgMgr.getSdkServiceClass(), 1001);
        } else {
            SdkService.close(context, cfgMgr.getSdkServiceClass(), 1001);
        }
    }


    /**
     * Has effect only while an SdkService instance exists; a listener passed before that is not
     * kept.
     */
    public void setOnHomeClickListener(View.OnClickListener onHomeClickListener){
        if(SdkService.getInstance() != null){
            SdkService.getInstance().setOnHomeClick(onHomeClickListener);
        }
    }
}
