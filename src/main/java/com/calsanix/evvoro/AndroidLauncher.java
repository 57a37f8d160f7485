/*
 * Android entry activity that starts the libGDX game MainGame and gives it this activity as its UI
 * callback. Each overridden lifecycle method and onActivityResult passes the event to the SDK
 * manager before the framework handler runs. It keeps the screen dimly awake while the activity is
 * in the foreground, reads a device ID once in onCreate, and opens the SDK helper's login,
 * recharge, profile and home screens. A successful SDK login sends the account and device ID to
 * SendData. Most other UI callbacks return fixed values or do nothing.
 */
package com.calsanix.evvoro;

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
	protected PowerManager.WakeLock mWakeLock;
	final SyneRaSdkHelper sdkHelper = new SyneRaSdkHelper();
	protected SyneRaSdkManager sdkManager = new SyneRaSdkManager();
	boolean sandboxMode = false;
	/**
	 * Field initializers run in textual order, so sandboxMode is already false here, and both
	 * getters return their constant whatever the flag is.
	 */
	String clientKey = getClientKey(sandboxMode);
	String clientSecret = getClientSecret(sandboxMode);
	String gameMode = getGameCode();
	TelephonyManager telephonyManager ;
	String imei ;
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
	protected void onCreate(Bundle savedInstanceState) {
		sdkManager.onCreate(this);
		super.onCreate(savedInstanceState);

		sdkManager.registerSdkPlugin(new AppsFlyerPluginImpl());

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// MainGame receives this activity through the UI interface, so game code can call the
		// methods below.
		initialize(new MainGame(this), config);
		PowerManager mgr = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// Held while the activity is in the foreground: acquired in onResume, released in onPause.
		mWakeLock = mgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		telephonyManager = (TelephonyManager)
				getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId may throw SecurityException without phone-state permission, or return null.
		// Both cases store "DefaultIMEI", so imei is never null after onCreate.
		try {
			imei = telephonyManager.getDeviceId();
			if (imei == null) imei = "DefaultIMEI";
		} catch (Exception e) {
			imei = "DefaultIMEI";
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
		// Wake locks are reference-counted by default, so this release must stay paired with the
		// single acquire in onResume.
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
	public void onCallPhone(String phoneNumber) {

	}

	@Override
	public void onShowInAppPurchase() {

	}

	@Override
	public void onPayment(String item) {

	}

	@Override
	public void onShowDatePicker(String id) {

	}

	@Override
	public String onHideDatePicker() {
		// Always returns null, so callers must not dereference the result.
		return null;
	}

	@Override
	public boolean isShowKeyBoard() {
		return true;
	}

	@Override
	public void onLogin(String userName, String passWord, byte tudangky, String phone) {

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

		// Sends a fixed set of credentials and flags, not any user input.
		SendData.doLogin("1234567891011112", "1234567891011112", (byte) 2, "115",
				"", (byte) 1, "", "", "");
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
	public void setTracking(String gameName) {

	}

	@Override
	public void moibanbechoi(ArrayList<String> invitables) {

	}

	@Override
	public void onGetPhoneCSKH() {
		SendData.onGetPhoneCSKH();
	}
public void onLoginSDK(){
	// Posting to the main looper makes the SDK login run on the Android main thread, whatever
	// thread calls this method.
	Handler h = new Handler(getMainLooper());
	h.post(new Runnable() {
		@Override
		public void run() {
			sdkHelper.login(AndroidLauncher.this, new SdkResult<SdkApiObject>() {
				@Override
				public void onResult(SdkApiObject sdkApiObject) {
					// Only code 0 is acted on, and any other result is dropped. The ""+ prefix
					// turns a null name or id into the text "null" instead of passing null to
					// SendData.
					if (sdkApiObject.getCode() == 0) {
						SendData.onLogin(""+sdkHelper.getAccountName(),""+sdkHelper.getAccountId(),imei);
						sdkHelper.setServerCode("0");
					}
				}
			});
		}
	});
}
	public void onNapTienSDK(){
		// Unlike onLoginSDK, this calls the helper on the caller's thread, and the empty callback
		// ignores the outcome.
		sdkHelper.recharge(this, new SdkResult<SdkApiObject>() {
			@Override
			public void onResult(SdkApiObject sdkApiObject) {

			}
		}, "");
	}
	public String access_token_skd(){
		// Returns whatever access token the helper holds at the moment of the call.
		return sdkHelper.getAccesToken();
	}
	public String refresh_token_sdk(){
		return sdkHelper.getRefreshToken();
	}
	public void onVIPSHOP(){
	}
	public void changePass(){
		sdkHelper.profile(this);
	}
	public void doithuong(){
		sdkHelper.home(this);
	}
}
