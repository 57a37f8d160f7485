/*
 * Singleton plugin that holds Google Analytics tracker ids. The app tracker id comes from the
 * ga_trackingId string resource, while the global and ecommerce ids are supplied by the caller of
 * initialize. If nothing initialized the plugin first, onCreate falls back to empty strings for
 * both.
 */
package com.lh.sdk.plugin;

import android.app.Activity;
import android.content.Context;

import com.lh.sdk.core.plugin.impl.SdkSimplePlugin;
import com.lh.sdk.core.util.SdkResUtil;

public class GoogleAnalyticsPluginImpl extends SdkSimplePlugin {

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	private String globalTrackerId;
	private String appTrackerId;
	private String ecommerceTrackerId;
	private boolean initialized = false;

	public static GoogleAnalyticsPluginImpl getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private GoogleAnalyticsPluginImpl() {
	}

	/**
	 * Synchronized and guarded by the flag, so only the first call sets the ids and later calls
	 * with other values are ignored.
	 */
	public synchronized void initialize(Context context, String globalTrackerId, String ecommerceTrackerId) {
		if (!initialized) {
			appTrackerId = context.getString(SdkResUtil.getStringIdByName(context, "ga_trackingId"));
			this.ecommerceTrackerId = ecommerceTrackerId;
			this.globalTrackerId = globalTrackerId;
			initialized = true;
		}
	}

	@Override
	public void onCreate(Activity act) {
		super.onCreate(act);
		if (!initialized) {
			initialize(act, "", "");
		}
	}

	@Override
	public void onStart(Activity act) {
		super.onStart(act);
	}

	@Override
	public void onStop(Activity act) {
		super.onStop(act);
	}

	private static class SingletonHolder {
		private static final GoogleAnalyticsPluginImpl INSTANCE = new GoogleAnalyticsPluginImpl();
	}
}
