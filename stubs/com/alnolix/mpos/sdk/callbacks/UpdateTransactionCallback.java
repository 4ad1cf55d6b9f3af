/* Stand-in for the Ingenico mPOS SDK (not served): the UpdateTransactionCallback callback. */
package com.alnolix.mpos.sdk.callbacks;

public interface UpdateTransactionCallback {
    void done(Integer responseCode);
}
