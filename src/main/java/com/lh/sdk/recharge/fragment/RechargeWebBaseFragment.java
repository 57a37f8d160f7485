package com.lh.sdk.recharge.fragment;

import android.support.v4.app.FragmentActivity;

import com.lh.sdk.core.callback.SdkResult;
import com.lh.sdk.core.data.SdkApiObject;
import com.lh.sdk.core.ui.SdkWebViewFragment;
import com.lh.sdk.recharge.controller.RechargeWebBaseController;

/**
 * A payment web page. When the page ends the flow (close or back link, cancel, or no connection)
 * it goes back to the list, or closes the screen when it was the only page.
 */
public class RechargeWebBaseFragment extends SdkWebViewFragment {

    public RechargeWebBaseFragment() {
        setWebViewClientCallback(new RechargeWebBaseController(new SdkResult<SdkApiObject>() {
            @Override
            public void onResult(SdkApiObject result) {
                close();
            }
        }));
    }

    private void close() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }
}
