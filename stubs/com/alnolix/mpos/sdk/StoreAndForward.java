/* Stand-in for the Ingenico mPOS SDK (not served): offline sales, which the app never stores. */
package com.alnolix.mpos.sdk;

public class StoreAndForward {
}
