/*
 * Shows each recharge option as a list row, with the item name in the row's text1 view and an icon
 * looked up from the item's icon value. Rows whose type is "apple" are hidden rather than removed,
 * and every bound item is also written to the error log.
 */
package com.lh.sdk.recharge.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cadang.support.utils.ResourcesUtils;
import com.cadang.support.utils.ViewUtils;
import com.lh.sdk.core.data.SdkRechargeItem;
import com.lh.sdk.core.util.SdkResUtil;

public class RechargeInfoAdapter extends ArrayAdapter<SdkRechargeItem> {
	
	private ResourcesUtils mResource;
	
	public RechargeInfoAdapter(Context context, SdkRechargeItem[] objects) {
		super(context, 0, objects);
		mResource = new ResourcesUtils(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so the layout is inflated only when the list has no spare
		// view; it is inflated without a parent.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			int layoutId = SdkResUtil.getLayoutIdByName(getContext(), "sdk_item_recharge_info");
			convertView = inflater.inflate(layoutId, null);
		}
		SdkRechargeItem item = getItem(position);
		String log = "Name: %s, Icon: %s, Type: %s, Url: %s";
		log = String.format(log, item.getName(), item.getIcon(), item.getType(), item.getUrl());
		Log.e("ItemInfo", log);
		ViewUtils.setText(ViewUtils.get(convertView, android.R.id.text1), item.getName());
		int imgId = SdkResUtil.getIdByName(getContext(), "item_image_view");
		ImageView image = (ImageView) ViewUtils.get(convertView, imgId);
		// The drawable is found by name, so an icon value of "x" loads the drawable resource
		// "sdk_ic_x".
		image.setImageResource(mResource.getDrawIdentifier("sdk_ic_" + item.getIcon()));
		// The match ignores case, so "Apple" also hides the row, though it still keeps its
		// position in the adapter.
		boolean isApple = item.getType().equalsIgnoreCase("apple");
		convertView.setVisibility(isApple ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
