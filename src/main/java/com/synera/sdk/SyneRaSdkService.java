/*
 * Exposes the SDK background service under this package, with no added behavior.
 */
package com.synera.sdk;

import com.lh.sdk.core.SdkService;

public class SyneRaSdkService extends SdkService {
}
