/*
 * The static show starts the service with an intent, onStartCommand turns it into show(id, 0),
 * which posts the showWindow task on the main-thread Handler, and that task adds the window on
 * first use and makes it visible. hide and close cancel any pending show first, so a show followed
 * at once by hide leaves the button hidden. Other code reaches the running service through the
 * static instance, set in onCreate and cleared in onDestroy; the static close does nothing when no
 * service is running.
 */
package com.lh.sdk.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lh.sdk.SdkHelper;
import com.lh.sdk.core.util.SdkResUtil;

/**
 * The floating "home" button (layout sdk_sdk_service) drawn over other apps through the
 * WindowManager. There is one window; the id the callers pass (1001) names it. A click runs the
 * listener given with setOnHomeClick, else opens the SDK home page.
 */
public class SdkService extends Service {
    private static final String ACTION_SHOW = "com.mobile.sdk.SHOW_FLOATING";
    /**
     * The running service, used by getInstance and the static close; null before onCreate and
     * after onDestroy.
     */
    private static SdkService instance;

    /**
     * Built when the service is constructed on the main thread, so showWindow runs there and may
     * touch the window.
     */
    private final Handler handler = new Handler();
    private View window;
    private View.OnClickListener onHomeClick;

    private final Runnable showWindow = new Runnable() {
        @Override
        public void run() {
            // The window is added on the first show and then kept, with only its visibility
            // toggled, until removeWindow.
            if (window == null) {
                addWindow();
            }
            window.setVisibility(View.VISIBLE);
        }
    };

    public static SdkService getInstance() {
        return instance;
    }

    public static void show(Context context, Class<? extends SdkService> cls, int id) {
        Intent intent = new Intent(context, cls);
        intent.setAction(ACTION_SHOW);
        intent.putExtra("id", id);
        context.startService(intent);
    }

    public static void close(Context context, Class<? extends SdkService> cls, int id) {
        if (instance != null) {
            instance.close(id);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SHOW.equals(intent.getAction())) {
            // An intent without an id falls back to 1001, and the button is shown with no delay.
            show(intent.getIntExtra("id", 1001), 0);
        }
        // START_NOT_STICKY: if the process is killed the service is not recreated, so the button
        // stays gone until the next show.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void addWindow() {
        window = LayoutInflater.from(this).inflate(SdkResUtil.getLayoutIdByName(this, "sdk_sdk_service"), null);
        window.findViewById(SdkResUtil.getIdByName(this, "home_image_button")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHomeClick != null) {
                    onHomeClick.onClick(v);
                } else {
                    new SdkHelper().home(SdkService.this);
                }
            }
        });
        // From Android 8.0 (O) windows over other apps need TYPE_APPLICATION_OVERLAY; older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input to the app below; the button sits at the top-left,
        // 100 px down.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.y = 100;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(window, params);
    }

    private void removeWindow() {
        // A pending show is cancelled first so it cannot add a new window right after this
        // removal.
        handler.removeCallbacks(showWindow);
        if (window != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(window);
            window = null;
        }
    }

    /**
     * Shows the button after delayMillis.
     */
    public void show(int id, int delayMillis) {
        handler.removeCallbacks(showWindow);
        handler.postDelayed(showWindow, delayMillis);
    }

    public void hide(int id) {
        handler.removeCallbacks(showWindow);
        if (window != null) {
            window.setVisibility(View.GONE);
        }
    }

    public void close(int id) {
        removeWindow();
        // onDestroy calls removeWindow again, which then does nothing because window is already
        // null.
        stopSelf();
    }

    public void setOnHomeClick(View.OnClickListener listener) {
        onHomeClick = listener;
    }

    @Override
    public void onDestroy() {
        removeWindow();
        // Clears the static only if it still points at this service, so a newer instance created
        // meanwhile stays reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
