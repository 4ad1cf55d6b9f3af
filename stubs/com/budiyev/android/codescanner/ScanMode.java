/* Stand-in for the budiyev code scanner library (not served): ScanMode. */
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE, CONTINUOUS, PREVIEW
}
