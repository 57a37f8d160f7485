// Stand-in for the vendor's support library: the application class, so SupportLib has the application's context
// before any activity or receiver runs (an install referrer arrives before the app's first start).
package com.cadang.support;

import android.app.Application;

public class SupportApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SupportLib.getInstance().init(this);
    }
}
