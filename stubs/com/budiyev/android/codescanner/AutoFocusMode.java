/* Stand-in for the budiyev code scanner library (not served): AutoFocusMode. */
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE, CONTINUOUS
}
