/*
 * Stand-in for the Mizu WebPhone engine's script task (not in the tree), which GVideo posts to its
 * WebView: it loads the "javascript:" URL in the fragment's WebView.
 */
package com.lanmelio.mizudroid.sipstack;

public class JsEvalTask implements Runnable {
    private final GVideo video;
    private final String script;

    public JsEvalTask(GVideo video, String script) {
        this.video = video;
        this.script = script;
    }

    @Override
    public void run() {
        if (video.webView != null) video.webView.loadUrl(script);
    }
}
