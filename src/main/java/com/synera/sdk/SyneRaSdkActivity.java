/*
 * Exposes the SDK activity under this package name, with no added behavior.
 */
package com.synera.sdk;

import com.lh.sdk.activity.SdkActivity;

public class SyneRaSdkActivity extends SdkActivity {

}
