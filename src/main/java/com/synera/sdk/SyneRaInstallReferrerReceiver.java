/*
 * Reuses the SDK's install-referrer broadcast receiver under this package, adding nothing.
 */
package com.synera.sdk;

import com.lh.sdk.receiver.SdkInstallReferrerReceiver;

public class SyneRaInstallReferrerReceiver extends SdkInstallReferrerReceiver {
}
