package ralleren.ncs.sip;

/**
 * The SIP call on a line: its PortSIP session id (-1 when there is none) and what the call is
 * doing: in session, being received, held, with video or early media, or placed by a REFER.
 */
public class Session {
    private long sessionId;
    private boolean sessionState;
    private boolean recvCallState;
    private boolean holdState;
    private boolean videoState;
    private boolean earlyMedia;
    private boolean referCall;
    private long originCallSessionId;
    private String description;

    public Session() {
        reset();
    }

    /** Frees the line for the next call. */
    public void reset() {
        sessionId = -1;
        sessionState = false;
        recvCallState = false;
        holdState = false;
        videoState = false;
        earlyMedia = false;
        referCall = false;
        originCallSessionId = -1;
        description = "";
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public boolean getSessionState() {
        return sessionState;
    }

    public void setSessionState(boolean state) {
        sessionState = state;
    }

    public boolean getRecvCallState() {
        return recvCallState;
    }

    public void setRecvCallState(boolean state) {
        recvCallState = state;
    }

    public void setHoldState(boolean state) {
        holdState = state;
    }

    public void setVideoState(boolean state) {
        videoState = state;
    }

    public boolean hasEarlyMeida() {
        return earlyMedia;
    }

    public void setEarlyMeida(boolean earlyMedia) {
        this.earlyMedia = earlyMedia;
    }

    public boolean isReferCall() {
        return referCall;
    }

    /** Marks the call as placed by a REFER received on the call originCallSessionId. */
    public void setReferCall(boolean referCall, long originCallSessionId) {
        this.referCall = referCall;
        this.originCallSessionId = originCallSessionId;
    }

    public long getOriginCallSessionId() {
        return originCallSessionId;
    }

    /** The line's status text, e.g. "Ringing...". */
    public void setDescriptionString(String description) {
        this.description = description;
    }
}
