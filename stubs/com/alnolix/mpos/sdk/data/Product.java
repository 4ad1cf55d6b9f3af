/* Stand-in for the Ingenico mPOS SDK (not served): one line of a sale. */
package com.alnolix.mpos.sdk.data;

public class Product {
    public final String name, description, imageUrl;
    public final Integer price, quantity;

    public Product(String name, Integer price, String description, String imageUrl, Integer quantity) {
        this.name = name;
        this.price = price;
        this.description = description;
        this.imageUrl = imageUrl;
        this.quantity = quantity;
    }
}
