/* Stand-in for the Ingenico mPOS SDK (not served): the EmailReceiptCallback callback. */
package com.alnolix.mpos.sdk.callbacks;

public interface EmailReceiptCallback {
    void done(Integer responseCode);
}
