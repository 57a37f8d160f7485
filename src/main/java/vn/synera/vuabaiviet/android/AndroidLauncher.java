/*
 * Hosts the libGDX game MainGame in an Android activity and serves as its UI bridge, because the
 * game receives this object and calls the UI methods on it. Each lifecycle callback first hands
 * the activity to the SDK manager and then runs the base class. onCreate also registers the
 * AppsFlyer plugin, builds a screen-dim wake lock and reads a device id into imei. After a
 * successful SDK login, imei is sent to SendData with the account name and id, and several UI
 * methods delegate to SendData or sdkHelper.
 */
package vn.synera.vuabaiviet.android;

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

    /**
     * Receives every lifecycle event and activity result of this activity, plus the plugin
     * registered in onCreate.
     */
    protected SyneRaSdkManager sdkManager = new SyneRaSdkManager();
    /**
     * Shared by the login, recharge, token, profile and home calls; the login callback also reads
     * the account name and id back from it.
     */
    final SyneRaSdkHelper sdkHelper = new SyneRaSdkHelper();
    boolean sandboxMode = false;
    /**
     * Field initializers run in declaration order when the activity is constructed, before
     * onCreate, so sandboxMode is already false when it is passed here.
     */
    String clientKey = getClientKey(sandboxMode);
    String clientSecret = getClientSecret(sandboxMode);
    String gameMode = getGameCode();
    /**
     * Stays null until onCreate; afterwards it holds either the telephony device id or the
     * fallback string, never null.
     */
    String imei;
    /**
     * Gets the client key.
     *
     * @param sandbox the sandbox flag (not used)
     * @return the client key
     */
    public static String getClientKey(boolean sandbox) {
        return "YOUR_CLIENT_KEY";
    }

    /**
     * Gets the client secret.
     *
     * @param sandbox the sandbox flag (not used)
     * @return the client secret
     */
    public static String getClientSecret(boolean sandbox) {
        return "YOUR_CLIENT_SECRET";
    }

    /**
     * Gets the game code.
     *
     * @return the game code
     */
    public static String getGameCode() {
        return "M1";
    }

    protected PowerManager.WakeLock mWakeLock;
    TelephonyManager telephonyManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The SDK manager gets the activity before the libGDX base class sets itself up, and the
        // same SDK-first order is kept in every lifecycle method below.
        sdkManager.onCreate(this);

        super.onCreate(savedInstanceState);

        sdkManager.registerSdkPlugin(new AppsFlyerPluginImpl());
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Passing this as the UI lets the game call the methods below from its own render loop.
        initialize(new MainGame(this), config);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is held, without a timeout, while the activity is in the foreground: acquired
        // in onResume and released in onPause, so the screen stays on, dimmed, only while shown.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can throw, for example a SecurityException without the phone-state
        // permission, or return null; both cases give the same fallback string, so later logins
        // always send a non-null id.
        try {
            imei = telephonyManager.getDeviceId();
            if(imei == null){
                imei = "DefaultIMEI";
            }
        } catch (Exception e) {
            imei = "DefaultIMEI";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result reaches the SDK manager before the base class, whatever the request code.
        sdkManager.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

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
    public void onShowDatePicker(String title) {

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
    public void onLogin(String username, String pass, byte state, String phone) {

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
        // Guest login passes only fixed values to SendData.doLogin, so the same arguments go out
        // from every device and imei is not used.
        SendData.doLogin("1234567891011112","1234567891011112",(byte)2,"115","",(byte) 1,"","","");
    }

    @Override
    public int checkOS() {
        return 0;
    }

    @Override
    public void onRegister(String account, String pass) {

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
    public void setTracking(String accountnam) {

    }

    @Override
    public void moibanbechoi(ArrayList<String> list_sdk_id) {

    }

    @Override
    public void onGetPhoneCSKH() {
        SendData.onGetPhoneCSKH();
    }

    @Override
    public void onLoginSDK() {

        // Posting to a Handler on the main looper moves the SDK login onto the UI thread even when
        // the game calls from its render thread; this method returns before the login starts.
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                sdkHelper.login(AndroidLauncher.this, new SdkResult<SdkApiObject>() {
                    @Override
                    public void onResult(SdkApiObject result) {
                        // Only code 0 continues; any other code ends the flow without notifying
                        // the game. Prefixing with an empty string turns a null name or id into
                        // the text null rather than passing null, and the server code is set only
                        // after SendData has the data.
                        if (result.getCode() == 0) {
                            SendData.onLogin(""+sdkHelper.getAccountName(),""+sdkHelper.getAccountId(),imei);
                            sdkHelper.setServerCode("0");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onNapTienSDK() {

        // Called directly on the calling thread, without the Handler used by onLoginSDK.
        sdkHelper.recharge(this, new SdkResult<SdkApiObject>() {
                    @Override
                    public void onResult(SdkApiObject result) {

                    }
                }, "");
    }

    @Override
    public String access_token_skd() {
        // Reads the token from sdkHelper on every call; this class caches nothing.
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
        sdkHelper.profile(this);
    }

    @Override
    public void doithuong() {
        sdkHelper.home(this);
    }
}
