/*
 * Exposes the SDK's Google recharge activity under this package, unchanged.
 */
package com.synera.sdk;

import com.lh.sdk.recharge.activity.RechargeGoogleActivity;

public class SyneRaSdkRechargeGoogleActivity extends RechargeGoogleActivity {
}
