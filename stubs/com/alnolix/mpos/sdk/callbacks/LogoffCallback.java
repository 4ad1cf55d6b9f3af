/* Stand-in for the Ingenico mPOS SDK (not served): the LogoffCallback callback. */
package com.alnolix.mpos.sdk.callbacks;

public interface LogoffCallback {
    void done(Integer responseCode);
}
