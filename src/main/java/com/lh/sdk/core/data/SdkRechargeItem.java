/*
 * Holds a top-up method's type, name, url and icon as strings; it has getters only, so its values
 * come from whatever fills the fields directly.
 */
package com.lh.sdk.core.data;

/**
 * One top-up method of the recharge list.
 */
public class SdkRechargeItem {
    private String type;
    private String name;
    private String url;
    private String icon;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
