/*
 * Stand-in for the Mizu WebPhone engine's WebChromeClient (not in the tree), which GVideo sets on
 * its WebView: the platform's default handling.
 */
package com.lanmelio.mizudroid.sipstack;

import android.webkit.WebChromeClient;

public class ChromeClient extends WebChromeClient {
    private final GVideo video;

    public ChromeClient(GVideo video) {
        this.video = video;
    }
}
