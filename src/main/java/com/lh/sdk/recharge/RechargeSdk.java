package com.lh.sdk.recharge;

import com.lh.sdk.core.SdkClient;
import com.lh.sdk.core.SdkConfigManager;

public class RechargeSdk {

    /**
     * The payment page address with the signed-in account's token, the agency and the client key.
     */
    public static String formatUrl(String itemUrl) {
        SdkConfigManager config = SdkConfigManager.getInstance();
        return itemUrl + (itemUrl.contains("?") ? "&" : "?") + "access_token="
                + SdkClient.getInstance().getAccessToken() + "&agency_id=" + config.getAgencyId()
                + "&client_key=" + config.getClientKey();
    }
}
