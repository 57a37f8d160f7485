/*
 * Builds a borderless dialog from a named layout and looks up its two text views once. showDialog
 * creates the dialog, sets whether it can be cancelled and shows it in one call; setMessage and
 * setProgressPercent then update the text.
 */
package com.lh.sdk.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.lh.sdk.core.util.SdkResUtil;

/**
 * A spinner with a message and a percent (layout sdk_dialog_wait). A negative percent is an end
 * state: -1 shows the connection error, others clear the percent.
 */
public class SdkWaitingDialog extends Dialog {
    private TextView percentView;
    private TextView messageView;

    public SdkWaitingDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(SdkResUtil.getLayoutIdByName(context, "sdk_dialog_wait"));
        percentView = (TextView) findViewById(SdkResUtil.getIdByName(context, "waiting_percent_textview"));
        messageView = (TextView) findViewById(SdkResUtil.getIdByName(context, "waiting_message_textview"));
        // Outside taps never close it; whether the back key does is left to setCancelable.
        setCanceledOnTouchOutside(false);
    }

    public static SdkWaitingDialog showDialog(Context context, boolean cancelable) {
        SdkWaitingDialog dialog = new SdkWaitingDialog(context);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setProgressPercent(int percent) {
        // Example: 45 shows 45%, 0 shows 0%, -1 empties the percent and swaps the message for
        // connect_server_fail, and -5 only empties the percent.
        if (percent >= 0) {
            percentView.setText(percent + "%");
        } else {
            percentView.setText("");
            if (percent == -1) {
                setMessage(SdkResUtil.getStringByName(getContext(), "connect_server_fail"));
            }
        }
    }
}
