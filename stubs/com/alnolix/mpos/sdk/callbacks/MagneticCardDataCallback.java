/* Stand-in for the Ingenico mPOS SDK (not served): the MagneticCardDataCallback callback. */
package com.alnolix.mpos.sdk.callbacks;

public interface MagneticCardDataCallback {
    void done(Integer responseCode, String trackData);
}
