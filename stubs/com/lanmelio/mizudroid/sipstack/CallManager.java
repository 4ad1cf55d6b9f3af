/*
 * Stand-in for the Mizu WebPhone engine's call manager (not in the tree): plain declarations of
 * the members SipStack calls. With no engine there are no calls, so no endpoint is ever found.
 */
package com.lanmelio.mizudroid.sipstack;

public class CallManager {
    public void doAction(int action, Object a, int line, String b, String c, String d, String e, boolean f) { }

    public CallEndpoint findEndpoint(int line, int a, Object b) { return null; }

    public CallEndpoint getEndpoint(int line, boolean create) { return null; }

    public CallEndpoint getCurrentEndpoint() { return null; }

    public int getConnectedCallCount() { return 0; }

    public boolean hasCallInProgress() { return false; }

    public boolean hasCallInSpeaking() { return false; }

    public boolean hasIncomingCall() { return false; }
}
