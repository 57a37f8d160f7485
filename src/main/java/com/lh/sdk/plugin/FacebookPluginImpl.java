/*
 * Singleton plugin that drives the Facebook SDK through reflection, so the app runs whether or not
 * that SDK is on the classpath. The first onCreate, or an explicit initialize call, runs
 * FacebookSdk.sdkInitialize with the application context. Pause and resume then call
 * AppEventsLogger deactivateApp and activateApp only if that lookup succeeded.
 */
package com.lh.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lh.sdk.core.plugin.impl.SdkSimplePlugin;

import java.lang.reflect.Method;

public class FacebookPluginImpl extends SdkSimplePlugin {

	private boolean initialized = false;
	private boolean foundFaceSdk = false;

	public static FacebookPluginImpl getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private FacebookPluginImpl() {
	}

	@Override
	public void onCreate(Activity act) {
		super.onCreate(act);
		if (!initialized) {
			initialize(act);
		}
	}

	/**
	 * Marks the plugin initialized even when the lookup fails, so a missing SDK is probed only
	 * once through onCreate; foundFaceSdk records whether the activation calls should be made.
	 */
	public void initialize(Context context) {
		try {
			Class<?> faceSdk = Class.forName("com.facebook.FacebookSdk");
			Method faceSdkInitialize = faceSdk.getMethod("sdkInitialize", Context.class);
			faceSdkInitialize.invoke(null, context.getApplicationContext());
			foundFaceSdk = true;
		} catch (Exception e) {
			Log.d("SdkPluginInit", "Facebook Sdk not found");
		}
		initialized = true;
	}

	@Override
	public void onPause(Activity act) {
		if (foundFaceSdk) {
			try {
				Class<?> eventLogger = Class.forName("com.facebook.appevents.AppEventsLogger");
				Method deactiveApp = eventLogger.getMethod("deactivateApp", Context.class);
				deactiveApp.invoke(null, act);
			} catch (Exception ex) {
				
			}
		}
		super.onPause(act);
	}

	@Override
	public void onResume(Activity act) {
		super.onResume(act);
		if (foundFaceSdk) {
			try {
				Class<?> eventLogger = Class.forName("com.facebook.appevents.AppEventsLogger");
				Method activeApp = eventLogger.getMethod("activateApp", Context.class);
				activeApp.invoke(null, act);
			} catch (Exception ex) {
				
			}
		}
	}

	/**
	 * The holder class defers creation until getInstance first runs, and class loading guarantees
	 * a single instance.
	 */
	private static class SingletonHolder {
		private static final FacebookPluginImpl INSTANCE = new FacebookPluginImpl();

	}

}
