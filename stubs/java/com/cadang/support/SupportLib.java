// Stand-in for the vendor's support library: keeps the application context, sends local broadcasts, shows toasts.
package com.cadang.support;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

public class SupportLib {
    private static final SupportLib INSTANCE = new SupportLib();
    private Context context;

    public static SupportLib getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("SupportLib not initialised");
        }
        return context;
    }

    public void sendLocalBroadCast(Intent intent) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public static class SupportLibHelper {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        public static void showToast(final String message) {
            final Context context = INSTANCE.getContext();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
