/* Stand-in for the Ingenico mPOS SDK (not served): the LoginCallback callback. */
package com.alnolix.mpos.sdk.callbacks;

public interface LoginCallback {
    void done(Integer responseCode, String merchantId);
}
