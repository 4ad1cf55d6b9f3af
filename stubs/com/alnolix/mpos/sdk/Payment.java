/*
 * Stand-in for the Ingenico mPOS SDK's payments (not served): a card sale reads the card on the
 * reader and has the mPOS service authorize it.
 */
package com.alnolix.mpos.sdk;

import com.alnolix.mpos.sdk.callbacks.TransactionCallback;
import com.alnolix.mpos.sdk.data.TransactionResponse;
import com.alnolix.mpos.sdk.jni.NativeHelper;
import com.alnolix.mpos.sdk.request.CreditSaleTransactionRequest;

import org.json.JSONObject;

public class Payment {

    public void processCreditSaleTransactionWithCardReader(CreditSaleTransactionRequest request, TransactionCallback callback) {
        NativeHelper.work(() -> {
            NativeHelper.onMain(() -> callback.updateProgress(1000));
            String card = Ingenico.getInstance().device().command("READ " + request.amount.total);
            if (!card.startsWith("CARD ")) {
                NativeHelper.onMain(() -> callback.done(4945, null));
                return;
            }
            NativeHelper.onMain(() -> callback.updateProgress(1402));
            JSONObject answer = NativeHelper.call("/sale", new JSONObject().put("track", card.substring(5))
                    .put("currency", request.amount.currency).put("subtotal", request.amount.subtotal)
                    .put("tax", request.amount.tax).put("tip", request.amount.tip).put("total", request.amount.total)
                    .put("referenceId", request.amount.referenceId).put("clerkId", request.clerkId));
            int code = answer.getInt("code");
            TransactionResponse response = code != 0 ? null : new TransactionResponse(answer.getString("transactionId"),
                    answer.getString("authCode"), answer.getString("last4"), answer.getInt("approvedAmount"));
            NativeHelper.onMain(() -> callback.done(code, response));
        }, code -> callback.done(code, null));
    }
}
