/* Stand-in for the Ingenico mPOS SDK (not served): the CheckDeviceSetupCallback callback. */
package com.alnolix.mpos.sdk.callbacks;

public interface CheckDeviceSetupCallback {
    void done(Integer responseCode, Boolean setupRequired);
}
