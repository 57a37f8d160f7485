/*
 * Shows Google in-app products fetched from the server and runs a purchase for the chosen one.
 * onCreate builds the list, checks the billing permission and starts IabHelper setup, whose
 * success triggers the SKU list request. A click shows a waiting dialog and asks the server for an
 * order; code 0 launches the purchase flow. A successful purchase is consumed and reported with an
 * MD5 signature to the update URL. A server code of -3 repeats the same request, and the dialog
 * field is shared by the waiting and error dialogs.
 */
package com.lh.sdk.recharge.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.cadang.support.SupportLib.SupportLibHelper;
import com.google.gson.Gson;
import com.lh.sdk.core.SdkClient;
import com.lh.sdk.core.SdkConfigManager;
import com.lh.sdk.core.SdkHttpRequest;
import com.lh.sdk.core.SdkHttpRequest.SdkRequestHelper;
import com.lh.sdk.core.callback.SdkActionBarCallback;
import com.lh.sdk.core.callback.SdkResult;
import com.lh.sdk.core.data.SdkApiObject;
import com.lh.sdk.core.data.SdkRechargeIAPItem;
import com.lh.sdk.core.ui.base.SdkBaseActivity;
import com.lh.sdk.core.ui.dialog.SdkWaitingDialog;
import com.lh.sdk.core.util.SdkResUtil;
import com.lh.sdk.core.util.SdkUtil;
import com.lh.sdk.recharge.adapter.RechargeGoogleItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RechargeGoogleActivity extends SdkBaseActivity implements IabHelper.OnIabSetupFinishedListener
{
	@SuppressWarnings("unused")
	private static final boolean DEBUG = false;

	private static final String BILLING_PERMISSION = "com.android.vending.BILLING";
	
	/**
	 * Created only when the billing permission is granted, then released and set to null in
	 * onDestroy.
	 */
	private IabHelper billingHelper;
	
	private ListView listView;

	/**
	 * Holds whichever dialog is current, either the waiting dialog or the setup failure alert, so
	 * each new one can replace or reuse it.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SdkActionBarCallback actionBar = getSdkActionBar();
		actionBar.setShowHomeAsUpButton(true);
		actionBar.setTitle("Google In-App");
		actionBar.setShowCloseAction(true);
		
        int layoutId = SdkResUtil.getLayoutIdByName(this, "sdk_item_listview");
        
        listView = (ListView) getLayoutInflater().inflate(layoutId, null);
        
        /* Set Divider */

		int drawID = SdkResUtil.getDrawableIdByName(this, "button_semigray");
        Drawable divider = getResources().getDrawable(drawID);
        
        listView.setDivider(divider);
        // The divider height is given in pixels.
        listView.setDividerHeight(2);
        
        /* Add ListView */
        
        int id = SdkResUtil.getIdByName(this, "content_layout");
		FrameLayout contentLayout = (FrameLayout) findViewById(id);
		
        contentLayout.addView(listView);

		// Set as the default so that leaving the screen before a purchase reports cancellation.
		setResult(RESULT_CANCELED);
		
		setupBillingHelper();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result so IabHelper can finish a purchase flow started with request code
		// 123 and call its listener.
		this.billingHelper.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		// Releases the billing connection before the activity is torn down.
		disposeBillingHelper();
		super.onDestroy();
	}

	@Override
	public void onIabSetupFinished(IabResult result)
	{
		if (result.isSuccess()) {
			dealWithIabSetupSuccess();
		} else {
			dealWithIabSetupFailure();
		}
	}

	protected void dealWithPurchaseFailed(IabResult result)
	{
		setResult(RESULT_CANCELED);
		
		// Known codes append a specific message to the shared prefix; an unlisted code such as 42
		// ends the text with "Mã lỗi = 42".
		int code = result.getResponse();
		
		String msg = "Giao dịch không thực hiện được. ";
		
		switch (code) 
		{	
		case IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED:
			msg+= "Huỷ bỏ.";
			break;
		case IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
			msg+="Dịch vụ billing chưa sẵn sàng.";
			break;
		case IabHelper.IABHELPER_SEND_INTENT_EXCEPTION:
			msg+="Gửi yêu cầu đến máy chủ không thành công.";
			break;
		case IabHelper.IABHELPER_REMOTE_EXCEPTION:
			msg+="Có lỗi kết nối tới máy chủ.";
			break;
		case IabHelper.IABHELPER_USER_CANCELLED:
			msg+="Huỷ bỏ.";
			break;
		case IabHelper.BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE:
			msg+="Gói này không sẵn sàng, vui lòng thử gói khác.";
			break;
		default:
			msg+= "Mã lỗi = "+code;
			break;
		}
		
		SupportLibHelper.showToast(msg);
	}
	
	protected void dealWithPurchaseSuccess(
			IabResult result, 
			Purchase info, 
			final SdkApiObject order,
			final SdkRechargeIAPItem item)
	{
		// Consumption is started asynchronously with no listener, and the server report below
		// proceeds whatever its outcome.
		billingHelper.consumeAsync(info,null);
		
		SdkClient client = SdkClient.getInstance();
		SdkConfigManager config = SdkConfigManager.getInstance();
		
		final String itemId = item.getId()+"";
		final String orderId = order.getData();
    	final String product_id = info.getSku();
    	final String inapp_purchase_data = info.getOriginalJson();
    	final String inapp_data_signature = info.getSignature();
		
		final String requestTime = client.getClientTime();
		final String clientSecret = config.getClientSecret();

		// Six values are joined with "|" in this fixed order before hashing; reordering them or
		// changing the separator changes the resulting sign.
		String sign = orderId+"|"+product_id+"|"+inapp_purchase_data+"|"+inapp_data_signature+"|"+requestTime+"|"+clientSecret;
		
		sign = SdkUtil.MD5(sign);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("order_no", orderId));
		params.add(new BasicNameValuePair("id", itemId));
		params.add(new BasicNameValuePair("product_id", product_id));
		params.add(new BasicNameValuePair("inapp_purchase_data", inapp_purchase_data));
		params.add(new BasicNameValuePair("inapp_data_signature", inapp_data_signature));
		params.add(new BasicNameValuePair("request_time", requestTime));
		params.add(new BasicNameValuePair("sign", sign));
		params.add(new BasicNameValuePair("extra_data", getExtraData()));
		
		// The access token travels in the query string, while the purchase fields go in params.
		String updateLink = config.getRechargeGoogleUpdateUrl()+"?access_token="+client.getAccessToken();
		
		SdkRequestHelper.apiRequest(updateLink, params, new SdkResult<SdkApiObject>() {
			@Override
			public void onResult(SdkApiObject result) {
				
				onRechargeGoogleUpdateResult(result);
			}
		});
	}
	
	private void onRechargeGoogleUpdateResult(SdkApiObject result) {
		
		// The server message is shown twice, as a toast and in a dialog whose confirm button only
		// closes it.
		SupportLibHelper.showToast("Thông báo: " + result.getMessage());
		
		AlertDialog d = new AlertDialog.Builder(this)
				.setTitle("Thông báo")
				.setMessage(result.getMessage())
				.setNegativeButton("Xác nhận", null)
				.create();

		d.show();
	}

	private void disposeBillingHelper()
	{
		if (billingHelper != null)
		{
			billingHelper.dispose();
		}

		billingHelper = null;
	}

	private void dealWithIabSetupSuccess()
	{
		requestInappItems();
	}

	private void dealWithIabSetupFailure()
	{
		// Any current dialog is closed first so that only the failure alert remains.
		if (dialog != null) 
		{
			dialog.dismiss();
		}

		// The alert cannot be cancelled, so the close button is the only way out, and it finishes
		// the activity with RESULT_CANCELED.
		dialog = new AlertDialog.Builder(this)
				.setTitle("Thông báo")
				.setMessage("Thiết bị không hỗ trợ thanh toán In-App")
				.setCancelable(false)
				.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						setResult(RESULT_CANCELED);
						finish();
					}
				})
				.create();
		
		dialog.show();
	}

	private void requestInappItems()
	{
        SdkClient client = SdkClient.getInstance();
        SdkConfigManager config = SdkConfigManager.getInstance();
		SdkHttpRequest.getInstance();
		
		// Parameters are appended with "&", so the configured SKU list URL must already carry a
		// query string, unlike the order and update URLs, which add "?".
		String requestUrl = "";
		
		requestUrl+= config.getGoogleSkuListUrl();
		requestUrl+= "&"+"access_token"+"="+client.getAccessToken();
		requestUrl+= "&"+"agency_id"+"="+config.getAgencyId();
		
		SdkRequestHelper.apiRequest(requestUrl, null, new SdkResult<SdkApiObject>() {
			
			@Override
			public void onResult(SdkApiObject result) 
			{
				// A null result means no connection; code -3 repeats the whole request with no
				// retry count; code 0 parses data as an item array; any other code shows the
				// server message and closes.
				if (result == null)
				{
					SupportLibHelper.showToast("Lỗi, Không kết nối được với server");
					finish();
				}
				else if (result.getCode() == -3)
				{
					requestInappItems();
				}
				else if (result.getCode() == 0)
				{
					onRequestInappItemsSuccess(result.getData(SdkRechargeIAPItem[].class));
				}
				else
				{
					SupportLibHelper.showToast(result.getMessage());
					finish();
				}
			}
		});
	}
	
	private void onRequestInappItemsSuccess(SdkRechargeIAPItem[] data)
	{
		Gson gs = new Gson();
		
		for (SdkRechargeIAPItem item : data) 
		{
			Log.d("Google Item", "item: " + gs.toJson(item).toString());
		}
		
		// The adapter holds the items, so getItemAtPosition in the click handler returns an
		// SdkRechargeIAPItem.
		listView.setAdapter(new RechargeGoogleItemAdapter(this, data));
		listView.setOnItemClickListener(new InappItemClick());
	}

	private class InappItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			
			// The waiting dialog stays up until the order request's callback dismisses it.
			showWaitDialog();
			
			SdkRechargeIAPItem item = (SdkRechargeIAPItem) adapterView.getItemAtPosition(position);
			
			requestRechargeOrder(item);
		}
	}

	private void setupBillingHelper()
	{
		boolean ready = hasBillingPermission();

		if (ready) 
		{
			// Google Play public key
			String key = "";
			this.billingHelper = new IabHelper(this, key);
			this.billingHelper.startSetup(this);
		}
		else
		{
			dealWithIabSetupFailure();
		}
	}

	private boolean hasBillingPermission()
	{
		return PackageManager.PERMISSION_GRANTED == checkCallingOrSelfPermission(BILLING_PERMISSION);
	}

	private void requestRechargeOrder(final SdkRechargeIAPItem item)
	{
		SdkHttpRequest.getInstance();
		SdkClient client = SdkClient.getInstance();
		SdkConfigManager config = SdkConfigManager.getInstance();
		
		// The amount is fixed at 1, so the signed string has the form
		// "1|productId|time|clientSecret".
		int amount = 1;
		String productId = item.getProductId();
		String serverId = client.getServerId();
		String time = client.getClientTime();
		String agencyId = config.getAgencyId();
		String clientSecret = config.getClientSecret();
		
		String signString = ""+amount+"|"+productId+"|"+time+"|"+clientSecret;
		String sign = SdkUtil.MD5(signString);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("amount", amount+""));
		params.add(new BasicNameValuePair("id", item.getId()+""));
		params.add(new BasicNameValuePair("product_id", item.getProductId()));
		params.add(new BasicNameValuePair("server_id", serverId));
		params.add(new BasicNameValuePair("request_time", time));
		params.add(new BasicNameValuePair("agency_id", agencyId));
		params.add(new BasicNameValuePair("sign", sign));
		
		String orderLink = config.getRechargeGoogleOrderUrl()+"?access_token="+client.getAccessToken();
		
		SdkRequestHelper.apiRequest(orderLink, params, new SdkResult<SdkApiObject>() {
			
			@Override
			public void onResult(SdkApiObject result) 
			{ 
				// The dialog is dismissed for every response; a null result or a code other than 0
				// or -3 then ends with no message.
				if (RechargeGoogleActivity.this.dialog != null) 
				{
					RechargeGoogleActivity.this.dialog.dismiss();
				}

				if (result != null) 
				{
					if (result.getCode() == -3)
					{
						// The retry re-reads the client time, so each new attempt is signed with a
						// fresh request_time.
						requestRechargeOrder(item);
					}
					else if (result.getCode() == 0)
					{
						onRechargeOrderSuccess(item, result);
						
						Gson gson = new Gson();
						Log.e("ORDER",""+gson.toJson(result).toString());
					}
				}
			}
		});
	}

	private void onRechargeOrderSuccess(final SdkRechargeIAPItem item, final SdkApiObject order) 
	{
		// If a purchase is already in progress, the click ends here with no further action.
		if (!billingHelper.purchaseInProgress()) 
		{
			// The listener captures item and order so that a successful purchase can be reported
			// with this order number.
			this.billingHelper.launchPurchaseFlow(this, item.getProductId(), 123, new IabHelper.OnIabPurchaseFinishedListener() 
			{
				@Override
				public void onIabPurchaseFinished(IabResult result, Purchase info)
				{
					if (result.isSuccess()) 
					{
						dealWithPurchaseSuccess(result, info, order, item);
					}
					else
					{
						dealWithPurchaseFailed(result);
					}
				}
			});
		}
	}

	private void showWaitDialog()
	{
		// No second waiting dialog is created while any dialog held in the field is showing.
		if (dialog == null || !dialog.isShowing())
		{
			dialog = SdkWaitingDialog.showDialog(this, false);
		}
	}
}
