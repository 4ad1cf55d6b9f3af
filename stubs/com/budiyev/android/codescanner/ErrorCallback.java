/* Stand-in for the budiyev code scanner library (not served): told when the camera fails. */
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Throwable error);
}
