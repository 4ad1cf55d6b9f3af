/*
 * Stand-in for the Mizu WebPhone engine's call endpoint (not in the tree): plain declarations of
 * the members SipStack uses.
 */
package com.lanmelio.mizudroid.sipstack;

public class CallEndpoint {
    public int line = -1;
    public int state = 0;

    public int getPayload() { return -1; }

    public String getPeerAddress(boolean a) { return ""; }

    public int getVideoStreamCount() { return 0; }

    public boolean isPeerMizu() { return false; }

    public void sendRtp(int a, int len, long timestamp, byte[] data) { }
}
