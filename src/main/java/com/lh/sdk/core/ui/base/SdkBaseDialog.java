/*
 * Base for SDK dialogs drawn in a shared frame with a title, a content area and up to three
 * buttons. The constructor inflates the "sdk_dialog" layout with no window title and a transparent
 * background, finds its parts by id name, and hides every button and the row that holds them.
 * setContentView then places a subclass layout inside the content frame instead of replacing the
 * frame, setTitle writes to the layout's title view, and each set…Button call reveals its button
 * and the button row.
 */
package com.lh.sdk.core.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.cadang.support.utils.ViewUtils;
import com.lh.sdk.core.util.SdkResUtil;

@SuppressWarnings("ALL")
public abstract class SdkBaseDialog extends Dialog {
    /**
     * Found once in the constructor; every method after it relies on these views being present in
     * "sdk_dialog".
     */
    private FrameLayout contentFrame;
    private View buttonsLayout, btnMiddle, btnNegative, btnPositive, tvTitle;

    public SdkBaseDialog(Context context) {
        super(context);
        // Window features must be requested before content is added, so this comes ahead of
        // setting the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int dialogId = SdkResUtil.getLayoutIdByName(context, "sdk_dialog");
        // The frame layout goes through super because this class's own setContentView adds to
        // contentFrame, which is still null here.
        super.setContentView(dialogId);
        int contentId = SdkResUtil.getIdByName(context, "dialog_content");
        contentFrame = (FrameLayout) findViewById(contentId);
        int buttonsLayoutId = SdkResUtil.getIdByName(context, "dialog_buttons_layout");
        buttonsLayout = findViewById(buttonsLayoutId);
        int middleId = SdkResUtil.getIdByName(context, "dialog_button_middle");
        btnMiddle = findViewById(middleId);
        int negativeId = SdkResUtil.getIdByName(context, "dialog_button_negative");
        btnNegative = findViewById(negativeId);
        int positiveId = SdkResUtil.getIdByName(context, "dialog_button_positive");
        btnPositive = findViewById(positiveId);
        int titleId = SdkResUtil.getIdByName(context, "dialog_title");
        tvTitle = findViewById(titleId);
        // Everything starts hidden so a dialog shows only the buttons given text through
        // setButton.
        btnMiddle.setVisibility(View.GONE);
        btnNegative.setVisibility(View.GONE);
        btnPositive.setVisibility(View.GONE);
        buttonsLayout.setVisibility(View.GONE);

    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call adds one more child, so two calls stack two layouts in the frame; inflating
        // with a null parent drops the root's layout_ parameters.
        contentFrame.addView(LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title is off, so the visible title is tvTitle; super still records the value
        // on the window.
        super.setTitle(title);
        ViewUtils.setText(tvTitle, title);

    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        ViewUtils.setText(tvTitle, getString(titleId));
    }

    /**
     * A null or empty message returns early and leaves the button hidden. A null listener shows
     * the button disabled, so setPositiveButton("OK", null) displays a greyed "OK".
     */
    private void setButton(View btn, String message, View.OnClickListener onClickListener) {
        if (btn == null || TextUtils.isEmpty(message)) {
            return;
        }
        buttonsLayout.setVisibility(View.VISIBLE);
        ViewUtils.setText(btn, message);
        btn.setOnClickListener(onClickListener);
        btn.setVisibility(View.VISIBLE);
        if (onClickListener == null) {
            btn.setEnabled(false);
        }
    }

    protected String getString(int messageResId) {
        return getContext().getString(messageResId);
    }

    public void setPositiveButton(String message, View.OnClickListener onClickListener) {
        setButton(btnPositive, message, onClickListener);
    }

    public void setNegativeButton(String message, View.OnClickListener onClickListener) {
        setButton(btnNegative, message, onClickListener);
    }

    public void setMiddleButton(String message, View.OnClickListener onClickListener) {
        setButton(btnMiddle, message, onClickListener);
    }

    /**
     * The resource-id overloads resolve text through getString and then follow the same rules as
     * the String versions.
     */
    public void setPositiveButton(int messageResId, View.OnClickListener onClickListener) {
        String message = getString(messageResId);
        setButton(btnPositive, message, onClickListener);
    }

    public void setNegativeButton(int messageResId, View.OnClickListener onClickListener) {
        String message = getString(messageResId);
        setButton(btnNegative, message, onClickListener);
    }

    public void setMiddleButton(int messageResId, View.OnClickListener onClickListener) {
        String message = getString(messageResId);
        setButton(btnMiddle, message, onClickListener);
    }
}
