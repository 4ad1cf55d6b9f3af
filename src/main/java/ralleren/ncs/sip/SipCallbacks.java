package ralleren.ncs.sip;

/** The call screen hears through this when its call connects or ends. */
public interface SipCallbacks {
    void onInviteConnected(boolean isConnected);
}
