/*
 * Subclasses the SDK manager unchanged; AndroidLauncher forwards its lifecycle events here.
 */
package com.synera.sdk;

import com.lh.sdk.SdkManager;

public class SyneRaSdkManager extends SdkManager {

}
