/*
 * Stand-in for the Ingenico mPOS SDK's user session (not served): login, logoff, transaction
 * update and e-mailed receipt, each a request to the mPOS service.
 */
package com.alnolix.mpos.sdk;

import com.alnolix.mpos.sdk.callbacks.EmailReceiptCallback;
import com.alnolix.mpos.sdk.callbacks.LoginCallback;
import com.alnolix.mpos.sdk.callbacks.LogoffCallback;
import com.alnolix.mpos.sdk.callbacks.UpdateTransactionCallback;
import com.alnolix.mpos.sdk.jni.NativeHelper;

import org.json.JSONObject;

public class User {

    public void login(String username, String password, LoginCallback callback) {
        NativeHelper.work(() -> {
            JSONObject answer = NativeHelper.call("/login", new JSONObject().put("username", username).put("password", password));
            int code = answer.getInt("code");
            if (code == 0) NativeHelper.session = answer.getString("session");
            NativeHelper.onMain(() -> callback.done(code, answer.optString("merchantId")));
        }, code -> callback.done(code, null));
    }

    public void logOff(LogoffCallback callback) {
        NativeHelper.work(() -> {
            int code = NativeHelper.call("/logoff", new JSONObject()).getInt("code");
            NativeHelper.session = null;
            NativeHelper.onMain(() -> callback.done(code));
        }, callback::done);
    }

    public void updateTransaction(String transactionId, String cardholderInfo, String referenceNumber, boolean completed,
                                  boolean capture, UpdateTransactionCallback callback) {
        NativeHelper.work(() -> {
            int code = NativeHelper.call("/update", new JSONObject().put("transactionId", transactionId)
                    .put("referenceNumber", referenceNumber).put("completed", completed).put("capture", capture)).getInt("code");
            NativeHelper.onMain(() -> callback.done(code));
        }, callback::done);
    }

    public void sendEmailReceipt(String email, String transactionId, EmailReceiptCallback callback) {
        NativeHelper.work(() -> {
            int code = NativeHelper.call("/receipt", new JSONObject().put("email", email).put("transactionId", transactionId)).getInt("code");
            NativeHelper.onMain(() -> callback.done(code));
        }, callback::done);
    }
}
