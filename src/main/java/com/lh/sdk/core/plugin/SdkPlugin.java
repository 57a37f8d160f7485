/*
 * Activity lifecycle and onActivityResult hooks; SdkPluginManager implements it as well, passing
 * each call on to every registered plugin.
 */
package com.lh.sdk.core.plugin;

import android.app.Activity;
import android.content.Intent;

public interface SdkPlugin {
    void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    void onCreate(Activity act);

    void onDestroy(Activity act);

    void onPause(Activity act);

    void onResume(Activity act);

    void onStart(Activity act);

    void onStop(Activity act);
}
