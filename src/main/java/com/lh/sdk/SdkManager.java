/*
 * Serves as the lifecycle entry point for the SDK. The host activity forwards each lifecycle call
 * and activity result here, and each one is relayed to the shared plugin manager. The constructor
 * registers four built-in plugins, and onCreate initializes the config manager before the plugins
 * get the call. Pause hides and destroy closes the floating service 1001, and resume shows it
 * again for a logged-in user unless the activity is an SdkBaseActivity.
 */
package com.lh.sdk;

import android.app.Activity;
import android.content.Intent;

import com.lh.sdk.core.SdkClient;
import com.lh.sdk.core.SdkConfigManager;
import com.lh.sdk.core.SdkPluginManager;
import com.lh.sdk.core.SdkService;
import com.lh.sdk.core.plugin.SdkPlugin;
import com.lh.sdk.core.ui.base.SdkBaseActivity;

public class SdkManager implements SdkPlugin {
    public SdkManager() {
        registerSdkPlugin(SdkPluginManager.Factory.getSupportPlugin());
        registerSdkPlugin(SdkPluginManager.Factory.getParsePlugin());
        registerSdkPlugin(SdkPluginManager.Factory.getFacebookPlugin());
        registerSdkPlugin(SdkPluginManager.Factory.getGoogleAnalysisPlugin());
    }

    private SdkService getSdkService() {
        return SdkService.getInstance();
    }

    private SdkClient getSdkClient() {
        return SdkClient.getInstance();
    }

    private SdkPluginManager getSdkPluginManager() {
        return SdkPluginManager.getInstance();
    }

    private SdkConfigManager getSdkConfigManager() {
        return SdkConfigManager.getInstance();
    }


    public String getSdkVersionCode() {
        return getSdkConfigManager().getSdkVersionCode();
    }

    public String getSdkVersionName() {
        return getSdkConfigManager().getSdkVersionName();
    }


    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        getSdkPluginManager().onActivityResult(act, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity act) {
        // Config is initialized before the plugins run, so plugin onCreate code sees an
        // initialized config manager.
        getSdkConfigManager().initialize(act);
        getSdkPluginManager().onCreate(act);
    }

    @Override
    public void onDestroy(Activity act) {
        getSdkPluginManager().onDestroy(act);
        // The floating service may not be running, so each service call checks for an instance
        // first.
        if (getSdkService() != null) {
            getSdkService().close(1001);
        }
    }

    @Override
    public void onPause(Activity act) {
        getSdkPluginManager().onPause(act);
        if (getSdkService() != null) {
            getSdkService().hide(1001);
        }
    }

    @Override
    public void onResume(Activity act) {
        getSdkPluginManager().onResume(act);
        // A new SdkHelper is enough here because login state lives in the shared SdkClient, not in
        // the helper.
        SdkHelper helper = new SdkHelper();
        if (getSdkService() != null && helper.isLogin()) {
            // Activities that extend SdkBaseActivity never get the floating service shown on
            // resume.
            if(!(act instanceof SdkBaseActivity)){
                getSdkService().show(1001 , 999);
            }
        }

    }

    @Override
    public void onStart(Activity act) {
        getSdkPluginManager().onStart(act);
    }

    @Override
    public void onStop(Activity act) {
        getSdkPluginManager().onStop(act);
    }

    /**
     * Also open to the host app for adding plugins after construction. Any SdkManager, subclasses
     * included, is rejected, so a manager is never fed lifecycle calls through the plugin manager.
     */
    public void registerSdkPlugin(SdkPlugin plugin) {
        // Không cho đăng ký oan
        if (plugin instanceof SdkManager) {
            return;
        }
        getSdkPluginManager().registerPlugin(plugin);
    }

    public void setSandboxMode(boolean sandboxMode){
        getSdkConfigManager().setSandboxMode(sandboxMode);
    }

    public void setFbAccessToken(String token){
        getSdkConfigManager().setFbAccessToken(token);
    }

}
