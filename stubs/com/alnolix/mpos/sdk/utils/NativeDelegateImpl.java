/* Stand-in for the Ingenico mPOS SDK (not served): gives the native layer the app's context. */
package com.alnolix.mpos.sdk.utils;

import android.content.Context;

public class NativeDelegateImpl {
    public final Context context;

    public NativeDelegateImpl(Context context) {
        this.context = context;
    }
}
