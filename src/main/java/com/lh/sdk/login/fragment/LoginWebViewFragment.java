/*
 * Shows the SDK login page in this fragment's WebView and turns its outcome into a local
 * broadcast. onViewCreated builds the login URL from the shared config singleton and hands it to a
 * LoginController. The controller's callback is either the one passed to the factory method or an
 * inner callback that also intercepts social login URLs. When that callback intercepts a Facebook
 * URL, the configured native Facebook login runs, and the token it reports is posted to the OpenID
 * auth endpoint in the same WebView. Each result from the inner callback is broadcast as JSON and
 * finishes the host activity; a zero code first stores the encrypted account name and the last
 * login type.
 */
package com.lh.sdk.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.cadang.support.SupportLib;
import com.cadang.support.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.lh.sdk.core.SdkClient;
import com.lh.sdk.core.SdkConfigManager;
import com.lh.sdk.core.callback.SdkResult;
import com.lh.sdk.core.callback.SdkWebViewClient;
import com.lh.sdk.core.data.SdkApiObject;
import com.lh.sdk.core.ui.SdkWebViewFragment;
import com.lh.sdk.core.util.SdkUtil;
import com.lh.sdk.login.callback.DefaultLoginCallback;
import com.lh.sdk.login.controller.LoginController;

public class LoginWebViewFragment extends SdkWebViewFragment {

	/**
	 * Only results carrying this request code are treated as account picks in onActivityResult.
	 */
	private static final int PICK_ACCOUNT_REQUEST_CODE = 1234;
	private static final String PLUS_MAIL = "plusmail";
	private String accountName;
	private LoginController loginControler;
	private SdkWebViewClient clientCallback;
	private SdkConfigManager configMgr = SdkConfigManager.INSTANCE;
	private SdkResult<SdkApiObject> loginResult;
	private SdkClient client = SdkClient.INSTANCE;
	/**
	 * Set to 2 and persisted through the client only after a zero-code login result.
	 */
	private int lastLoginType = 0;

	/**
	 * Creates the fragment with an optional WebView callback; passing null makes onViewCreated
	 * fall back to the inner social-login callback.
	 */
	public static LoginWebViewFragment getLoginControllerInstance(SdkWebViewClient callback) {
		LoginWebViewFragment f = new LoginWebViewFragment();
		f.clientCallback = callback;
		return f;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results for this request code are handled.
		if (requestCode == PICK_ACCOUNT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// The name is kept in the field and saved under "plusmail" before the token task
			// starts; an empty name stops the flow here.
			accountName = data.getStringExtra("authAccount");
			if (!TextUtils.isEmpty(accountName)) {
				PreferenceUtils.save("plusmail", accountName);
				new RetrieveTokenTask().execute(accountName);
			}
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must exist before the controller is created, since the fallback callback receives it.
		loginResult = new SdkResult<SdkApiObject>() {

			@Override
			public void onResult(SdkApiObject result) {
				// Code 0 counts as success: the account name is triple-DES encrypted with a key
				// made of a fixed prefix plus the client secret, saved as account_id, and login
				// type 2 is recorded.
				if (result.getCode() == 0) {
					String key = "KEY_PREFIX_PLACEHOLDER" + configMgr.getClientSecret();
					PreferenceUtils.save("account_id", SdkUtil.tripleDesEncrypt(key, client.getAccountName()));
					lastLoginType = 2;
					client.saveLastLoginType(lastLoginType);
				}
				// Failures are broadcast too, so listeners of com.mobile.sdk.LOGIN must read the
				// code from the JSON in the data extra.
				String json = new Gson().toJson(result);
				Intent intent = new Intent("com.mobile.sdk.LOGIN");
				intent.putExtra("data", json);
				SupportLib.getInstance().sendLocalBroadCast(intent);
				// The controller is released before finishing, and the activity may already be
				// detached, hence the null check.
				if (loginControler != null) {
					loginControler.cleanUp();
				}
				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		};

		// With login URL L, client key K and agency id 7 this yields
		// L?mode=5&client_key=K&agency_id=7; String.valueOf turns a null login URL into the text
		// null rather than throwing.
		String url = new StringBuilder(String.valueOf(SdkConfigManager.getInstance().getLoginUrl())).append("?mode=5").append("&")
				.append("client_key").append("=").append(configMgr.getClientKey()).append("&").append("agency_id")
				.append("=").append(configMgr.getAgencyId()).toString();

		// Without a caller callback, results go to loginResult through the social-network callback
		// with quick login off.
		if (clientCallback == null) {
			loginControler = new LoginController(getWebView(), new SdkLoginCallbackWithSocialNetwork(false, loginResult));
		} else {
			loginControler = new LoginController(getWebView(), clientCallback);
		}
		loginControler.login(url);
	}

	/**
	 * The client key is appended directly to the OpenID base, so base B, key K and agency 7 give
	 * BK&login_type=4&agency_id=7, and face_token=<token> is sent as the POST body.
	 */
	private void doneWithFaceLogin(final String token) {
		String openidAuth = new StringBuilder(String.valueOf(configMgr.getAuthOpenIdUrl())).append(configMgr.getClientKey())
				.append("&login_type=4&").append("agency_id").append("=").append(configMgr.getAgencyId()).toString();
		String postData = "face_token=" + token;
		Log.e("Login Fb", "DONE: " + openidAuth);
		getWebView().postUrl(openidAuth, postData.getBytes());
	}

	/**
	 * Does nothing unless a Facebook login callback is configured; the token listener is
	 * registered before fbLoginStart so the reported token reaches doneWithFaceLogin.
	 */
	private void loginWithFacebook() {
		SdkConfigManager cfgMgr = SdkConfigManager.INSTANCE;
		if (cfgMgr.getFbLoginCallback() != null) {
			cfgMgr.registerFbTokenListener(new SdkResult<String>() {

				@Override
				public void onResult(String result) {
					Log.e("LoginFb result", "result received");
					doneWithFaceLogin(result);
				}
			});
			cfgMgr.getFbLoginCallback().fbLoginStart(getActivity());
		}
	}

	/**
	 * Same request shape as doneWithFaceLogin, but with login_type=8 and a google_token body.
	 */
	private void doneWithGooglePlusLogin(String token) {
		String openidAuth = new StringBuilder(String.valueOf(configMgr.getAuthOpenIdUrl())).append(configMgr.getClientKey())
				.append("&login_type=8&").append("agency_id").append("=").append(configMgr.getAgencyId()).toString();
		String postData = "google_token=" + token;
		getWebView().postUrl(openidAuth, postData.getBytes());
	}

	private class RetrieveTokenTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String accountName = params[0];
			return null;
		}

		@Override
		protected void onPostExecute(String token) {
			super.onPostExecute(token);
			if (!TextUtils.isEmpty(token)) {
				doneWithGooglePlusLogin(token);
			}
		}
	}

	private void loginWithGooglePlus() {
	}

	/**
	 * Default login handling plus interception of social login URLs; results go to the SdkResult
	 * given at construction.
	 */
	private class SdkLoginCallbackWithSocialNetwork extends DefaultLoginCallback {

		public SdkLoginCallbackWithSocialNetwork(boolean isQuickLogin, SdkResult<SdkApiObject> callback) {
			super(isQuickLogin, callback);
		}

		@Override
		public void onPageLoadStarted(WebView view, String url) {
			super.onPageLoadStarted(view, url);
			Log.e("page load started", url);
		}

		@Override
		public boolean overrideUrlLoading(WebView view, String url) {

			// Intercepted social URLs return true so the WebView does not load them; other URLs
			// use the default handling's decision.
			boolean overrided = true;
			Log.e("overrride url", url);

			if (foundFacebook(url)) {
				Log.e("override custom facebook login", url);
				loginWithFacebook();

			} else if (foundGoogle(url)) {
				Log.e("override custom g+ login", url);
				loginWithGooglePlus();
			} else {
				overrided = super.overrideUrlLoading(view, url);
			}
			return overrided;
		}

		@Override
		public void onPageLoadFinished(WebView view, String url) {

			// Social login pages and the OpenID authorize step skip the default finish handling,
			// which runs only for other URLs.
			if (foundFacebook(url)) {
				Log.e("pagefinish. facebook login", url);
			} else if (foundGoogle(url)) {
				Log.e("pagefinish. g+ login", url);
			} else if (authorizeOpenId(url)) {
				// open id authorization page: skip the default handling
			} else {
				super.onPageLoadFinished(view, url);
			}
		}

		private boolean authorizeOpenId(String url) {

			boolean contains = false;
			try {
				// Case-insensitive substring test; any exception, such as one from a null URL,
				// yields false.
				contains = url.toLowerCase().contains("oauth/authorizeopenid");
			} catch (Exception exception) {
			}
			return contains;
		}

		private boolean foundFacebook(String url) {

			try {
				// Matches only when a Facebook login callback is configured, so without one
				// Facebook pages load normally.
				if (SdkConfigManager.INSTANCE.getFbLoginCallback() != null) {
					return url.toLowerCase().contains("facebook.com");
				}
			} catch (Exception exception) {
			}
			return false;
		}

		private boolean foundGoogle(String url) {

			boolean hasGooglePlayService = false;
			if (hasGooglePlayService) {
				try {
					return url.toLowerCase().contains("google.com");
				} catch (Exception exception) {

				}
				return false;
			} else {
				return false;
			}
		}
	}
}
