/*
 * Entry dialog for account login. The login and register buttons post the typed name and password,
 * the middle button asks the service for a generated account, and the positive button hands over
 * to the SDK activity with the LOGIN action. Its static helpers are shared by the other login
 * dialogs: signIn posts a request and handles a successful answer, setCancelButton ties cancelling
 * to a -2 result, and sendResult broadcasts any result as JSON under the data extra. signIn closes
 * the dialog on success, so each dialog's own callback only deals with refused answers.
 */
package com.lh.sdk.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cadang.support.SupportLib;
import com.cadang.support.SupportLib.SupportLibHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lh.sdk.core.SdkClient;
import com.lh.sdk.core.SdkConfigManager;
import com.lh.sdk.core.SdkHttpRequest.SdkRequestHelper;
import com.lh.sdk.core.callback.SdkResult;
import com.lh.sdk.core.data.SdkApiObject;
import com.lh.sdk.core.ui.base.SdkBaseDialog;
import com.lh.sdk.core.util.SdkResUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The first sign-in: account name and password to sign in or register, a generated account, or
 * the web login page. Every way out ends with the "com.mobile.sdk.LOGIN" broadcast.
 */
public class LoginSelectDialog extends SdkBaseDialog {
    /**
     * Stored with saveLastLoginType after a successful sign-in; LoginViaFacebookDialog passes 4
     * instead.
     */
    static final int LOGIN_TYPE_ACCOUNT = 1;
    static final int LOGIN_TYPE_FACEBOOK = 4;

    private final TextView nameView;
    private final TextView passwordView;

    public LoginSelectDialog(final Context context) {
        super(context);
        setTitle(string(context, "login_select"));
        setContentView(SdkResUtil.getLayoutIdByName(context, "sdk_dialog_select_login"));
        nameView = (TextView) findViewById(SdkResUtil.getIdByName(context, "acc_name"));
        passwordView = (TextView) findViewById(SdkResUtil.getIdByName(context, "acc_pwd"));
        findViewById(SdkResUtil.getIdByName(context, "login_button")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit("account_login");
            }
        });
        findViewById(SdkResUtil.getIdByName(context, "register_button")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit("account_register");
            }
        });
        setMiddleButton(string(context, "account_quick_generate"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generate();
            }
        });
        setPositiveButton(string(context, "account_login_other"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
                // Android throws when an activity is started from a non-activity context without
                // it.
                Intent intent = new Intent(context, SdkConfigManager.getInstance().getSdkActivityClass());
                intent.setAction("com.mobile.sdk.LOGIN");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        setCancelButton(this);
    }

    private void submit(final String urlKey) {
        // The name is trimmed but the password is sent as typed, so spaces around a password
        // count. The empty checks run in order, so only the first missing field is reported.
        String name = nameView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(name)) {
            SupportLibHelper.showToast(string(getContext(), "account_name_missing"));
        } else if (TextUtils.isEmpty(password)) {
            SupportLibHelper.showToast(string(getContext(), "account_password_missing"));
        } else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("username", name));
            params.add(new BasicNameValuePair("password", password));
            signIn(this, urlKey, params, LOGIN_TYPE_ACCOUNT, new SdkResult<SdkApiObject>() {
                @Override
                public void onResult(SdkApiObject result) {
                    if (result.getCode() != 0) {
                        // For a failed login, the generic invalid-credentials text replaces the
                        // server's message; for a failed registration, the server's message is
                        // shown as is.
                        SupportLibHelper.showToast(urlKey.equals("account_login")
                                ? string(getContext(), "account_invalid_username_or_password") : result.getMessage());
                    }
                }
            });
        }
    }

    /**
     * A generated account signs in at once; its name and password stay on screen until closed.
     */
    private void generate() {
        // No user fields are sent, but signIn still adds client_key and agency_id. On success the
        // account is already signed in and this dialog already closed by the time the callback
        // builds the details dialog.
        signIn(this, "account_quick", new ArrayList<NameValuePair>(), LOGIN_TYPE_ACCOUNT, new SdkResult<SdkApiObject>() {
            @Override
            public void onResult(SdkApiObject result) {
                if (result.getCode() != 0) {
                    SupportLibHelper.showToast(result.getMessage());
                    return;
                }
                Context context = getContext();
                // The empty braces make an anonymous subclass of SdkBaseDialog; it only displays
                // the generated name and password.
                final SdkBaseDialog shown = new SdkBaseDialog(context) {
                };
                shown.setTitle(string(context, "account_quick_generate"));
                // The name comes from the login that signIn just stored in SdkClient, while the
                // password is read from the password field of the answer's data object.
                shown.setContentView(SdkResUtil.getLayoutIdByName(context, "sdk_dialog_generate_acc"));
                ((TextView) shown.findViewById(SdkResUtil.getIdByName(context, "acc_name")))
                        .setText(SdkClient.getInstance().getAccountName());
                ((TextView) shown.findViewById(SdkResUtil.getIdByName(context, "acc_pwd")))
                        .setText(result.getData(JsonObject.class).get("password").getAsString());
                shown.setPositiveButton(string(context, "sdk_ok"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shown.dismiss();
                    }
                });
                shown.show();
            }
        });
    }

    static String string(Context context, String name) {
        return SdkResUtil.getStringByName(context, name);
    }

    /**
     * The cancel button and the back key end the login with code -2.
     */
    static void setCancelButton(final SdkBaseDialog dialog) {
        // Cancel goes through dialog.cancel rather than dismiss so that the listener below runs,
        // the same path the back key takes.
        dialog.setNegativeButton(string(dialog.getContext(), "sdk_cancel"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                SdkApiObject result = new SdkApiObject();
                result.setCode(-2);
                result.setMessage(string(dialog.getContext(), "account_cancel_login"));
                sendResult(result);
            }
        });
    }

    static void sendResult(SdkApiObject result) {
        // Success, refusal and cancel all travel over this one local broadcast; receivers read the
        // result as Gson JSON from the data extra.
        Intent intent = new Intent("com.mobile.sdk.LOGIN");
        intent.putExtra("data", new Gson().toJson(result));
        SupportLib.getInstance().sendLocalBroadCast(intent);
    }

    /**
     * Posts the params (with client_key and agency_id) to the account service. A code-0 answer
     * signs its account in, closes the dialog and is broadcast; every answer then goes to
     * onAnswer. No answer shows the connection error.
     */
    static void signIn(final Dialog dialog, String urlKey, List<NameValuePair> params, final int loginType,
            final SdkResult<SdkApiObject> onAnswer) {
        SdkConfigManager config = SdkConfigManager.getInstance();
        // These pairs are appended to the caller's list, so the list passed in is changed; a list
        // reused for a second call would carry them twice.
        params.add(new BasicNameValuePair("client_key", config.getClientKey()));
        params.add(new BasicNameValuePair("agency_id", config.getAgencyId()));
        SdkRequestHelper.apiRequest(config.getUrl(urlKey), params, new SdkResult<SdkApiObject>() {
            @Override
            public void onResult(SdkApiObject result) {
                if (result == null) {
                    SupportLibHelper.showToast(string(dialog.getContext(), "connect_server_fail"));
                    return;
                }
                // The login is stored and the dialog dismissed before the broadcast; dismiss does
                // not run the cancel listener, so a success is never followed by a -2 result.
                if (result.getCode() == 0) {
                    SdkClient client = SdkClient.getInstance();
                    client.setLogin(result);
                    client.saveLastLoginType(loginType);
                    dialog.dismiss();
                    sendResult(result);
                }
                // Runs for every non-null answer, success included, which is why callers check for
                // a non-zero code themselves.
                onAnswer.onResult(result);
            }
        });
    }
}
