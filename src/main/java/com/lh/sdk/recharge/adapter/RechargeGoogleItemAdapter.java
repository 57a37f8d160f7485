/*
 * Array adapter that lets ArrayAdapter inflate or reuse each row and then overwrites the row's
 * title text.
 */
package com.lh.sdk.recharge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lh.sdk.core.data.SdkRechargeIAPItem;
import com.lh.sdk.core.util.SdkResUtil;

/**
 * Rows of Google Play packages (layout sdk_item_google_inapp): name and price.
 */
public class RechargeGoogleItemAdapter extends ArrayAdapter<SdkRechargeIAPItem> {
    private final int titleId;

    public RechargeGoogleItemAdapter(Context context, SdkRechargeIAPItem[] items) {
        super(context, SdkResUtil.getLayoutIdByName(context, "sdk_item_google_inapp"),
                SdkResUtil.getIdByName(context, "item_title_textview"), items);
        // Looked up once and kept, so getView avoids a name lookup for every row.
        titleId = SdkResUtil.getIdByName(context, "item_title_textview");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // ArrayAdapter first fills the title with the item's toString, and the line below replaces
        // it; for example, name Gold and price 0.99 become "Gold - 0.99".
        SdkRechargeIAPItem item = getItem(position);
        ((TextView) row.findViewById(titleId)).setText(item.getName() + " - " + item.getPrice());
        return row;
    }
}
