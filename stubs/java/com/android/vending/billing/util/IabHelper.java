// Stand-in for Google Play in-app billing: setup succeeds, but no purchase is ever paid (the flow reports "user cancelled").
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * There is no Play store here: launchPurchaseFlow answers as if the user had closed the Play
 * screen, so purchases stay unpaid. testPaid is for test code only: when set, the flow completes
 * with an unsigned purchase (which the server still has to accept).
 */
public class IabHelper {
    public static boolean testPaid = false;

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_SEND_INTENT_EXCEPTION = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    private static final String TAG = "IabHelper";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> owned = new HashSet<String>();
    private final String packageName;
    private boolean setupDone;
    private boolean disposed;
    private int requestCode;
    private String purchasingSku;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * The public key is ignored here, so no purchase signature is ever checked; the Play helper
     * keeps it to verify each purchase.
     */
    public IabHelper(Context context, String base64PublicKey) {
        packageName = context.getPackageName();
    }

    /**
     * Setup here always succeeds without binding to a billing service; the Play helper binds to
     * the Play billing service and reports billing unavailable when it cannot.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                setupDone = true;
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public boolean purchaseInProgress() {
        return purchaseListener != null;
    }

    public void launchPurchaseFlow(Activity activity, String sku, final int requestCode,
            OnIabPurchaseFinishedListener listener) {
        // Before setup, this stub reports billing unavailable to the listener; the Play helper
        // throws IllegalStateException instead.
        if (!setupDone || disposed) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing not set up."), null);
            return;
        }
        if (owned.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED,
                    "Item already owned: " + sku), null);
            return;
        }
        // A second launch while one is pending overwrites it here; the Play helper throws
        // IllegalStateException while another async operation runs.
        this.requestCode = requestCode;
        purchasingSku = sku;
        purchaseListener = listener;
        Log.i(TAG, "purchase flow for " + sku + (testPaid ? " (test: paid)" : " (unpaid)"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleActivityResult(requestCode, testPaid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != this.requestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        String sku = purchasingSku;
        purchaseListener = null;
        purchasingSku = null;
        if (disposed) {
            return true;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User cancelled."), null);
            return true;
        }
        long now = System.currentTimeMillis();
        String json = "{\"orderId\":\"TEST." + now + "\",\"packageName\":\"" + packageName + "\",\"productId\":\""
                + sku + "\",\"purchaseTime\":" + now + ",\"purchaseState\":0,\"purchaseToken\":\"test-" + now + "\"}";
        owned.add(sku);
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                new Purchase(sku, json, ""));
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                owned.remove(purchase.getSku());
                if (listener != null && !disposed) {
                    listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Consumed"));
                }
            }
        });
    }

    public void dispose() {
        disposed = true;
        setupDone = false;
        purchaseListener = null;
    }
}
