/*
 * Lists the recharge options for the logged-in user in a swipe-to-refresh list and opens the
 * option that is picked. Each refresh is delayed by 999 ms on a handler and then calls the
 * recharge-list API with the user's access token and agency id. On success, "apple" items are
 * filtered out; a lone remaining item is opened at once, and the adapter is set either way.
 * Clicking a row opens its URL in a web fragment, shows a toast for "apple" items, or starts the
 * configured in-app purchase activity for "google" items.
 */
package com.lh.sdk.recharge.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.swiperefreshlistfragment.SwipeRefreshListFragment;
import com.cadang.support.SupportLib;
import com.cadang.support.utils.ActivityUtils;
import com.lh.sdk.core.SdkClient;
import com.lh.sdk.core.SdkConfigManager;
import com.lh.sdk.core.SdkHttpRequest;
import com.lh.sdk.core.callback.SdkResult;
import com.lh.sdk.core.data.SdkApiObject;
import com.lh.sdk.core.data.SdkRechargeItem;
import com.lh.sdk.core.util.SdkResUtil;
import com.lh.sdk.recharge.RechargeSdk;
import com.lh.sdk.recharge.activity.RechargeGoogleActivity;
import com.lh.sdk.recharge.adapter.RechargeInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class RechargeListFramgent extends SwipeRefreshListFragment implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

	private Handler handler;
	private Runnable mRunRefresh = new Runnable() {
		@Override
		public void run() {
			// This drops any other copy still queued, so a refresh requested again before this run
			// does not trigger a second load.
			handler.removeCallbacks(mRunRefresh);
			loadRechargeInfo();
		}
	};

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getActivity().setTitle("Nạp tài khoản");
		int id = SdkResUtil.getColorIdByName(getActivity(), "white");
		view.setBackgroundResource(id);
		getListView().setOnItemClickListener(this);
		id = SdkResUtil.getDrawableIdByName(getActivity(), "button_semigray");
		getListView().setDivider(getResources().getDrawable(id));
		getListView().setDividerHeight(2);
		setOnRefreshListener(this);
		// The handler must exist before onRefresh, which posts to it.
		handler = new Handler();
		onRefresh();
	}

	private synchronized void loadRechargeInfo() {
		SdkClient client = SdkClient.getInstance();
		SdkConfigManager configMgr = SdkConfigManager.INSTANCE;
		if (client.isLogin()) {
			// The parameters are appended straight onto the configured URL, so a base ending in
			// "?" gives base?access_token=T&agency_id=A.
			String url = configMgr.getRechargeListUrl() + "access_token" + '='
					+ client.getAccessToken() + '&' + "agency_id" + '='
					+ configMgr.getAgencyId();
			SdkHttpRequest.SdkRequestHelper.apiRequest(url, null, new SdkResult<SdkApiObject>() {
				@Override
				public void onResult(SdkApiObject result) {
					// The spinner stops on every response, including failures and non-zero codes.
					setRefreshing(false);
					if (result != null && result.getCode() == 0) {
						SdkRechargeItem[] items = getItems(result);
						// getActivity() is checked because the fragment may already be detached
						// when the response arrives.
						if (items != null && items.length != 0
								&& getActivity() != null) {
							// a single payment option is opened directly
							if (items.length == 1) {
								SdkRechargeItem  item = items[0];
								// The Google option opens its own activity and finishes the host,
								// while a URL option replaces the content layout with a web
								// fragment.
								if (item.getType().equalsIgnoreCase("google")) {
									startActivity(new Intent(getActivity(),
											RechargeGoogleActivity.class));
									getActivity().finish();
								} else if (!TextUtils.isEmpty(item.getUrl())) {
									RechargeWebBaseFragment f = new RechargeWebBaseFragment();
									String url = RechargeSdk.formatUrl(item.getUrl());
									f.loadUrl(url);
									int id = SdkResUtil.getIdByName(
											getActivity(), "content_layout");
									ActivityUtils.switchFragment(getActivity(),
											f, id);
								}
							}
							// The adapter is set even after the single-item branch has navigated
							// away.
							setListAdapter(new RechargeInfoAdapter(getActivity(),
									items));
						}
					}
				}
			});
		} else {
			setRefreshing(false);
		}
	}

	private SdkRechargeItem[] getItems(SdkApiObject result) {
		// Returns an empty array, never null, when the data is missing or holds only "apple"
		// items.
		SdkRechargeItem[] rechargeArr = result.getData(SdkRechargeItem[].class);
		List<SdkRechargeItem> itemLst = new ArrayList<SdkRechargeItem>();
		if (rechargeArr != null && rechargeArr.length > 0) {
			for (SdkRechargeItem item : rechargeArr) {
				if (!item.getType().equalsIgnoreCase("apple")) {
					itemLst.add(item);
				}
			}
		}
		return itemLst.toArray(new SdkRechargeItem[itemLst.size()]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SdkRechargeItem item = (SdkRechargeItem) parent
				.getItemAtPosition(position);
		// A URL takes precedence over the type, so an item with a URL opens the web fragment
		// whatever its type. The fragment is added on top of the list, so the list stays beneath
		// it.
		if (!TextUtils.isEmpty(item.getUrl())) {
			RechargeWebBaseFragment f = new RechargeWebBaseFragment();
			String url = RechargeSdk.formatUrl(item.getUrl());
			f.loadUrl(url);
			int layoutId = SdkResUtil.getIdByName(getActivity(),
					"content_layout");
			ActivityUtils.addFragment(getActivity(), layoutId, f);
		} else if (item.getType().equalsIgnoreCase("apple")) {
			SupportLib.SupportLibHelper.showToast("Item này không khả dụng");
		} else if (item.getType().equalsIgnoreCase("google")) {
			SdkConfigManager cfgMgr = SdkConfigManager.INSTANCE;
			startActivityForResult(new Intent(getActivity(), cfgMgr.getSdkIAPActivityClass()), 0);
		}
	}

	@Override
	public void onRefresh() {
		// A fresh pull cancels any pending load and restarts the 999 ms delay, so two pulls 500 ms
		// apart produce one load.
		setRefreshing(true);
		handler.removeCallbacks(mRunRefresh);
		handler.postDelayed(mRunRefresh, 999);
		
	}
}
