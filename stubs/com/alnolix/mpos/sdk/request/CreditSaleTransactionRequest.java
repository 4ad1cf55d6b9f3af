/* Stand-in for the Ingenico mPOS SDK (not served): a card sale to run on the reader. */
package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Product;

import java.util.List;

public class CreditSaleTransactionRequest {
    public final Amount amount;
    public final List<Product> products;
    public final String clerkId, longitude, latitude, transactionGroupId;

    public CreditSaleTransactionRequest(Amount amount, List<Product> products, String clerkId, String longitude,
                                        String latitude, String transactionGroupId) {
        this.amount = amount;
        this.products = products;
        this.clerkId = clerkId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.transactionGroupId = transactionGroupId;
    }
}
