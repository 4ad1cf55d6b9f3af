/* Stand-in for the Ingenico mPOS SDK (not served): a sale's progress codes and its outcome. */
package com.alnolix.mpos.sdk.callbacks;

import com.alnolix.mpos.sdk.data.TransactionResponse;

public interface TransactionCallback {
    void updateProgress(Integer progressCode);

    void done(Integer responseCode, TransactionResponse response);
}
