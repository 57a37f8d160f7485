/*
 * Starts the token check from the constructor, so the request is already running when the dialog
 * is shown, and the only button offered is cancel. On success, signIn closes the dialog and
 * broadcasts; on refusal, the dialog closes itself and broadcasts the refusal.
 */
package com.lh.sdk.login.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lh.sdk.core.callback.SdkResult;
import com.lh.sdk.core.data.SdkApiObject;
import com.lh.sdk.core.ui.base.SdkBaseDialog;
import com.lh.sdk.core.util.SdkResUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs in with a Facebook token the app already has; shows "checking" while the service answers.
 * A refused token is broadcast as the login result.
 */
public class LoginViaFacebookDialog extends SdkBaseDialog {

    public LoginViaFacebookDialog(Context context, String fbToken) {
        super(context);
        setTitle(LoginSelectDialog.string(context, "login"));
        setContentView(SdkResUtil.getLayoutIdByName(context, "sdk_dialog_login"));
        ((TextView) findViewById(SdkResUtil.getIdByName(context, "title_textview")))
                .setText(LoginSelectDialog.string(context, "login_checking"));
        LoginSelectDialog.setCancelButton(this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("face_token", fbToken));
        // Type 4 is stored as the last login type on success, unlike the account flows, which
        // store 1.
        LoginSelectDialog.signIn(this, "account_facebook", params, LoginSelectDialog.LOGIN_TYPE_FACEBOOK,
                new SdkResult<SdkApiObject>() {
                    @Override
                    public void onResult(SdkApiObject result) {
                        // signIn does not broadcast a refusal, so it is sent here; a null answer
                        // only shows the connection toast and leaves this dialog open.
                        if (result.getCode() != 0) {
                            dismiss();
                            LoginSelectDialog.sendResult(result);
                        }
                    }
                });
    }
}
