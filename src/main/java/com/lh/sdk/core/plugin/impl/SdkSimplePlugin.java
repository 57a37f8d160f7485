/*
 * Also usable as is: an instance with no overrides is a valid plugin that can be registered and
 * receives calls without effect, as the manager's Parse placeholder shows. Subclasses need not
 * call super, since every method body is empty.
 */
package com.lh.sdk.core.plugin.impl;

import android.app.Activity;
import android.content.Intent;

import com.lh.sdk.core.plugin.SdkPlugin;

/**
 * A plugin that ignores every lifecycle call; subclasses override the ones they need.
 */
public class SdkSimplePlugin implements SdkPlugin {
    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity act) {
    }

    @Override
    public void onDestroy(Activity act) {
    }

    @Override
    public void onPause(Activity act) {
    }

    @Override
    public void onResume(Activity act) {
    }

    @Override
    public void onStart(Activity act) {
    }

    @Override
    public void onStop(Activity act) {
    }
}
