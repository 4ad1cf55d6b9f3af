/*
 * Stand-in for the Mizu WebPhone engine's utility object (not in the tree): the member GVideo
 * calls. The engine's WebRTC webphone address is not in the tree, so no URL is built and GVideo
 * loads no page.
 */
package com.lanmelio.mizudroid.sipstack;

public class Utilities {
    public String buildWebphoneUrl(String destination) { return ""; }
}
