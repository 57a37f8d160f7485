package com.lh.sdk.core;

import android.app.Activity;
import android.content.Intent;

import com.cadang.support.SupportLib;
import com.lh.sdk.core.plugin.SdkPlugin;
import com.lh.sdk.core.plugin.impl.SdkSimplePlugin;
import com.lh.sdk.plugin.FacebookPluginImpl;
import com.lh.sdk.plugin.GoogleAnalyticsPluginImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the registered plugins and passes every lifecycle call on to each of them, in
 * registration order. A plugin registered twice is kept once.
 */
public class SdkPluginManager implements SdkPlugin {
    private static final SdkPluginManager INSTANCE = new SdkPluginManager();
    private final List<SdkPlugin> plugins = new ArrayList<SdkPlugin>();
    private Activity created;

    public static SdkPluginManager getInstance() {
        return INSTANCE;
    }

    /**
     * A plugin registered while an activity is created (the launchers register theirs in their
     * onCreate, after the SDK's onCreate) gets that activity's onCreate at once.
     */
    public synchronized void registerPlugin(SdkPlugin plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
            if (created != null) {
                plugin.onCreate(created);
            }
        }
    }

    private synchronized SdkPlugin[] plugins() {
        return plugins.toArray(new SdkPlugin[plugins.size()]);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        for (SdkPlugin p : plugins()) {
            p.onActivityResult(act, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Activity act) {
        created = act;
        for (SdkPlugin p : plugins()) {
            p.onCreate(act);
        }
    }

    @Override
    public void onDestroy(Activity act) {
        for (SdkPlugin p : plugins()) {
            p.onDestroy(act);
        }
        if (created == act) {
            created = null;
        }
    }

    @Override
    public void onPause(Activity act) {
        for (SdkPlugin p : plugins()) {
            p.onPause(act);
        }
    }

    @Override
    public void onResume(Activity act) {
        for (SdkPlugin p : plugins()) {
            p.onResume(act);
        }
    }

    @Override
    public void onStart(Activity act) {
        for (SdkPlugin p : plugins()) {
            p.onStart(act);
        }
    }

    @Override
    public void onStop(Activity act) {
        for (SdkPlugin p : plugins()) {
            p.onStop(act);
        }
    }

    public static class Factory {
        private static final SdkPlugin SUPPORT = new SdkSimplePlugin() {
            @Override
            public void onCreate(Activity act) {
                SupportLib.getInstance().init(act);
            }
        };
        // The Parse SDK is not bundled, so its plugin has nothing to start.
        private static final SdkPlugin PARSE = new SdkSimplePlugin();

        public static SdkPlugin getSupportPlugin() {
            return SUPPORT;
        }

        public static SdkPlugin getParsePlugin() {
            return PARSE;
        }

        public static SdkPlugin getFacebookPlugin() {
            return FacebookPluginImpl.getInstance();
        }

        public static SdkPlugin getGoogleAnalysisPlugin() {
            return GoogleAnalyticsPluginImpl.getInstance();
        }
    }
}
