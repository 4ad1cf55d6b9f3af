/* Stand-in for the budiyev code scanner library (not served): a decoded code's text. */
package com.budiyev.android.codescanner;

public class Result {
    private final String text;

    public Result(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
