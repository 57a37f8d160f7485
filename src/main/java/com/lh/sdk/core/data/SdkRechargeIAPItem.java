package com.lh.sdk.core.data;

import com.google.gson.annotations.SerializedName;

/**
 * One Google Play package of the in-app list; productId is the Play SKU.
 */
public class SdkRechargeIAPItem {
    private long id;
    @SerializedName("product_id")
    private String productId;
    private String name;
    private String price;

    public long getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
