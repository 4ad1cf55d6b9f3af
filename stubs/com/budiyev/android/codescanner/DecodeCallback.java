/* Stand-in for the budiyev code scanner library (not served): told the text of a decoded code. */
package com.budiyev.android.codescanner;

public interface DecodeCallback {
    void onDecoded(Result result);
}
