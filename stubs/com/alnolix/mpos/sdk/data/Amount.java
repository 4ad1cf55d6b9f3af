/* Stand-in for the Ingenico mPOS SDK (not served): a sale's amounts in cents. */
package com.alnolix.mpos.sdk.data;

public class Amount {
    public final String currency, referenceId;
    public final Integer subtotal, tax, discount, tip, total;

    public Amount(String currency, Integer subtotal, Integer tax, Integer discount, Integer tip, String referenceId, Integer total) {
        this.currency = currency;
        this.subtotal = subtotal;
        this.tax = tax;
        this.discount = discount;
        this.tip = tip;
        this.referenceId = referenceId;
        this.total = total;
    }

    public Integer getSubtotal() {
        return subtotal;
    }
}
