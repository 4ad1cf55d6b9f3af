/* Stand-in for the Ingenico mPOS SDK (not served): the service's answer to a sale. */
package com.alnolix.mpos.sdk.data;

public class TransactionResponse {
    public final String transactionId, authCode, last4;
    public final Integer approvedAmount;

    public TransactionResponse(String transactionId, String authCode, String last4, Integer approvedAmount) {
        this.transactionId = transactionId;
        this.authCode = authCode;
        this.last4 = last4;
        this.approvedAmount = approvedAmount;
    }
}
