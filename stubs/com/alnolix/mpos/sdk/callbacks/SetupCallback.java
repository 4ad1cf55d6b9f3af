/* Stand-in for the Ingenico mPOS SDK (not served): the SetupCallback callback. */
package com.alnolix.mpos.sdk.callbacks;

public interface SetupCallback {
    void done(Integer responseCode);
}
