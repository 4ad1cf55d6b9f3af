/* Stand-in for android.net.sip.SipException, which android-all 15 lacks (see SipManager). */
package android.net.sip;

public class SipException extends Exception {
    public SipException(String message) {
        super(message);
    }
}
