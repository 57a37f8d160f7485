/*
 * Hosts the libGDX card game on Android and acts as its UI bridge. The game calls the UI methods,
 * and this activity answers with SDK screens, SendData requests or, in most methods, nothing.
 * Every lifecycle callback and activity result goes to sdkManager before the superclass handles
 * it. A device identifier is read once in onCreate and sent along with each successful SDK login.
 */
package com.taltenor.newvuachoibai.vuachoibai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.synera.sdk.SyneRaSdkHelper;
import com.synera.sdk.SyneRaSdkManager;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.lh.sdk.core.callback.SdkResult;
import com.lh.sdk.core.data.SdkApiObject;
import com.lh.sdk.plugin.AppsFlyerPluginImpl;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.UI;

import java.util.ArrayList;

public class AndroidLauncher extends AndroidApplication implements UI {

    TelephonyManager telephonyManager;
    String imei;

    /**
     * Helper and manager are built as fields, so both exist before onCreate forwards the first
     * lifecycle call.
     */
    final SyneRaSdkHelper sdkHelper = new SyneRaSdkHelper();
    protected PowerManager.WakeLock mWakeLock;
    protected SyneRaSdkManager sdkManager = new SyneRaSdkManager();
    boolean sandboxMode = false;
    String clientKey = getClientKey(sandboxMode);
    String clientSecret = getClientSecret(sandboxMode);
    String gameMode = getGameCode();

    public static String getClientKey(boolean sandboxMode) {
        return "YOUR_CLIENT_KEY";
    }

    public static String getClientSecret(boolean sandboxMode) {
        return "YOUR_CLIENT_SECRET";
    }

    public static String getGameCode() {
        return "M1";
    }


    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdkManager.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The manager's onCreate runs before super.onCreate and before the game is initialized.
        sdkManager.onCreate(this);
        super.onCreate(savedInstanceState);

        sdkManager.registerSdkPlugin(new AppsFlyerPluginImpl());

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // MainGame receives this activity, which implements UI, and reaches the methods below
        // through it.
        initialize(new MainGame(this), config);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on, dimmed, while the activity is in the foreground. It is acquired in
        // onResume and released in onPause.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

        telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
// getDeviceId can throw, for example a SecurityException without phone-state permission, or it can
// return null. Both cases fall back to a fixed value, so imei is never null when onLoginSDK uses
// it.
try {
    imei = telephonyManager.getDeviceId();
    if (imei == null) {
        imei = "DefaultIMEI";
    }
}
catch (Exception e) {
    imei = "DefaultIMEI";
}
	}

    @Override
    protected void onStart() {
        sdkManager.onStart(this);
        super.onStart();
    }

    @Override
    protected void onPause() {
        sdkManager.onPause(this);
        super.onPause();
        mWakeLock.release();
    }

    @Override
    protected void onDestroy() {
        sdkManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        sdkManager.onStop(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        sdkManager.onResume(this);
        super.onResume();
        mWakeLock.acquire();
    }

    @Override
    public boolean onCheckNetwork() {
        return false;
    }

    @Override
    public void onSendSMS(String content, String number) {

    }

    @Override
    public void onCallPhone(String number) {

    }

    @Override
    public void onShowInAppPurchase() {

    }

    @Override
    public void onPayment(String item) {

    }

    @Override
    public void onShowDatePicker(String dateStr) {

    }

    @Override
    public String onHideDatePicker() {
        return null;
    }

    @Override
    public boolean isShowKeyBoard() {
        return true;
    }

    @Override
    public void onLogin(String userName, String passWord, byte loginType, String phone) {

    }

    @Override
    public void onLoginFacebook() {

    }

    @Override
    public void onLogoutFacebook() {

    }

    @Override
    public void onLoginGmail() {

    }

    @Override
    public void onLogoutGmail() {

    }

    @Override
    public void onLoginDuKhach() {
        // Guest login sends fixed arguments.
        SendData.doLogin("1234567891011112", "1234567891011112", (byte)2, "115", "", (byte) 1, "", "", "");
    }

    @Override
    public int checkOS() {
        return 0;
    }

    @Override
    public void onRegister(String userName, String passWord) {

    }

    @Override
    public void onBackPress() {

    }

    @Override
    public void getRegID() {

    }

    @Override
    public void set_num_notification() {

    }

    @Override
    public void setTracking(String action) {

    }

    @Override
    public void moibanbechoi(ArrayList<String> listFriend) {

    }

    @Override
    public void onGetPhoneCSKH() {
        SendData.onGetPhoneCSKH();
    }

    @Override
    public void onLoginSDK() {
        // Posts the login to the main looper, because the game may call this from its render
        // thread and the SDK login shows dialogs.
        final Handler h = new Handler(getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                sdkHelper.login(AndroidLauncher.this, new SdkResult<SdkApiObject>() {
                    @Override
                    public void onResult(SdkApiObject object) {
                        // Only code 0 sends the account to the game server and sets the server
                        // code to "0". Any other code is ignored, so a failed login is not
                        // reported to the game.
                        switch (object.getCode()){
                            case 0:
                                // Concatenating with "" turns the long id into text, and a null
                                // account name becomes the string "null".
                                SendData.onLogin(""+sdkHelper.getAccountName(),""+sdkHelper.getAccountId(), imei);
                                sdkHelper.setServerCode("0");
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onNapTienSDK() {
        // The callback is empty, so recharge results are not acted on and the game learns nothing
        // of them.
        sdkHelper.recharge(this, new SdkResult<SdkApiObject>() {
            @Override
            public void onResult(SdkApiObject object) {
            }
        }, "");
    }

    @Override
    public String access_token_skd() {
        return sdkHelper.getAccesToken();
    }

    @Override
    public String refresh_token_sdk() {
        return sdkHelper.getRefreshToken();
    }

    @Override
    public void onVIPSHOP() {

    }

    @Override
    public void changePass() {
        // changePass opens the SDK profile screen, which needs a login, while doithuong opens the
        // SDK home page, which only needs a context.
        sdkHelper.profile(this);
    }

    @Override
    public void doithuong() {
        sdkHelper.home(this);
    }
}
