/*
 * Stand-in for the Mizu WebPhone engine's JavaScript interface (not in the tree), which GVideo adds
 * to its WebView as "AndroidWebphoneJsInterface". The page's calls into it are not known, so it
 * offers none.
 */
package com.lanmelio.mizudroid.sipstack;

public class JsInterface {
    private final GVideo video;

    public JsInterface(GVideo video) {
        this.video = video;
    }
}
