/*
 * Connects the AppsFlyer tracking library to the plugin lifecycle: the first onCreate reads the
 * dev key from the appsflyer_dev_key string resource, sets it and sends tracking once, while every
 * resume and pause is forwarded.
 */
package com.lh.sdk.plugin;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.lh.sdk.core.plugin.impl.SdkSimplePlugin;
import com.lh.sdk.core.util.SdkResUtil;

public class AppsFlyerPluginImpl extends SdkSimplePlugin {

	private boolean initialized = false;

	@Override
	public void onCreate(Activity act) {
		super.onCreate(act);
		if (!initialized) {
			String devKey = SdkResUtil.getStringByName(act, "appsflyer_dev_key");
			AppsFlyerLib.setAppsFlyerKey(devKey);
			AppsFlyerLib.sendTracking(act.getApplicationContext());
			initialized = true;
		}

	}

	@Override
	public void onResume(Activity act) {
		super.onResume(act);
		AppsFlyerLib.onActivityResume(act);
	}

	@Override
	public void onPause(Activity act) {
		AppsFlyerLib.onActivityPause(act);
		super.onPause(act);
	}
}
