/* Stand-in for the Ingenico mPOS SDK (not served): the PingCallback callback. */
package com.alnolix.mpos.sdk.callbacks;

public interface PingCallback {
    void done(Integer responseCode);
}
