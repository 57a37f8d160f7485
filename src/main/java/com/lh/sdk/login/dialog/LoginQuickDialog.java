/*
 * Quick sign-in dialog that shows the saved account name and sends the saved access token to the
 * account_token service when asked. It falls back to the full selection dialog when the token is
 * refused or when another account is wanted. Storing the login, closing the dialog and
 * broadcasting a success all happen inside LoginSelectDialog.signIn, so this dialog only reacts to
 * failures.
 */
package com.lh.sdk.login.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cadang.support.SupportLib.SupportLibHelper;
import com.lh.sdk.core.SdkClient;
import com.lh.sdk.core.callback.SdkResult;
import com.lh.sdk.core.data.SdkApiObject;
import com.lh.sdk.core.ui.base.SdkBaseDialog;
import com.lh.sdk.core.util.SdkResUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs the last account in again with its saved token, or leads to the full login choice.
 */
public class LoginQuickDialog extends SdkBaseDialog {

    public LoginQuickDialog(final Context context) {
        super(context);
        setTitle(LoginSelectDialog.string(context, "login_quick"));
        setContentView(SdkResUtil.getLayoutIdByName(context, "sdk_dialog_quick_login"));
        ((TextView) findViewById(SdkResUtil.getIdByName(context, "title_textview"))).setText(
                context.getString(SdkResUtil.getStringIdByName(context, "account_sdk_id"),
                        SdkClient.getInstance().getAccountName()));
        findViewById(SdkResUtil.getIdByName(context, "login_button")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // signIn appends client_key and agency_id to this same list before posting it.
                params.add(new BasicNameValuePair("access_token", SdkClient.getInstance().getAccessToken()));
                LoginSelectDialog.signIn(LoginQuickDialog.this, "account_token", params,
                        LoginSelectDialog.LOGIN_TYPE_ACCOUNT, new SdkResult<SdkApiObject>() {
                            @Override
                            public void onResult(SdkApiObject result) {
                                // A null answer never reaches this callback, because signIn stops
                                // after showing the connection error; only refused answers (code
                                // not 0) come here and lead to a toast and the selection dialog.
                                if (result.getCode() != 0) {
                                    SupportLibHelper.showToast(LoginSelectDialog.string(context, "account_not_login"));
                                    selectOther();
                                }
                            }
                        });
            }
        });
        setMiddleButton(LoginSelectDialog.string(context, "account_login_other"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOther();
            }
        });
        LoginSelectDialog.setCancelButton(this);
    }

    /**
     * Dismissing before showing the new dialog keeps a single login dialog on screen; dismiss does
     * not fire the cancel listener, so no -2 result is broadcast here.
     */
    private void selectOther() {
        dismiss();
        new LoginSelectDialog(getContext()).show();
    }
}
