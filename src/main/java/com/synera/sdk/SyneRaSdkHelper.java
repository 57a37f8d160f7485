/*
 * Subclasses the SDK helper unchanged; AndroidLauncher calls its login, recharge and profile
 * methods.
 */
package com.synera.sdk;

import com.lh.sdk.SdkHelper;

public class SyneRaSdkHelper extends SdkHelper {

}
