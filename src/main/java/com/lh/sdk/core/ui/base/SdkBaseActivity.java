/*
 * onCreate builds the frame and wires back to onBackPressed and close to finish. The activity
 * title is copied into the bar's TextView at creation and on every change through onTitleChanged.
 * Fragments drive the bar through getSdkActionBar, and a page registered with setHomeActionView
 * makes back step through its history while it is shown. getExtraData reads the extra_data string
 * of the starting intent.
 */
package com.lh.sdk.core.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.lh.sdk.core.callback.SdkActionBarCallback;
import com.lh.sdk.core.util.SdkResUtil;

/**
 * The SDK's activity frame (layout sdk_activity): a simple action bar with back, title and close
 * above the content_layout frame. The activity title shows in the bar.
 */
public class SdkBaseActivity extends FragmentActivity {
    private View backButton;
    private View closeButton;
    private TextView titleView;
    private WebView homeActionView;

    /**
     * The button setters need onCreate to have run; before that backButton and closeButton are
     * null.
     */
    private final SdkActionBarCallback actionBar = new SdkActionBarCallback() {
        @Override
        public void setShowHomeAsUpButton(boolean show) {
            backButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setTitle(CharSequence title) {
            SdkBaseActivity.this.setTitle(title);
        }

        @Override
        public void setShowCloseAction(boolean show) {
            closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(SdkResUtil.getLayoutIdByName(this, "sdk_activity"));
        backButton = findViewById(SdkResUtil.getIdByName(this, "action_bar_back_button"));
        closeButton = findViewById(SdkResUtil.getIdByName(this, "action_bar_close_button"));
        titleView = (TextView) findViewById(SdkResUtil.getIdByName(this, "action_bar_title"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A title set before this point, such as the manifest label, shows from the start; later
        // ones arrive through onTitleChanged.
        titleView.setText(getTitle());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Guards a title change that comes before onCreate has found the view.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public SdkActionBarCallback getSdkActionBar() {
        return actionBar;
    }

    public String getExtraData() {
        return getIntent().getStringExtra("extra_data");
    }

    /**
     * Back then goes through this page's history before leaving the screen.
     */
    public void setHomeActionView(WebView webView) {
        homeActionView = webView;
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page only while the view is shown and has history; a hidden
        // page or one on its first entry lets the activity handle back as usual.
        if (homeActionView != null && homeActionView.isShown() && homeActionView.canGoBack()) {
            homeActionView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
