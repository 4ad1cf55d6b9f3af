/*
 * Stand-in for android.net.sip.SipAudioCall, which android-all 15 lacks (see SipManager): one
 * call of an opened profile, over ralleren.ncs.stubs.SipPhone. There is no media: the call's audio
 * is its state (in call, muted) and the speakerphone and audio mode set on the AudioManager.
 */
package android.net.sip;

import android.content.Context;
import android.media.AudioManager;

import ralleren.ncs.stubs.SipPhone;

public class SipAudioCall {

    /** Android's SipErrorCode values this stand-in reports. */
    static final int SERVER_ERROR = -2, CLIENT_ERROR = -4, TIME_OUT = -5;

    public static class Listener {
        public void onCalling(SipAudioCall call) {
        }

        public void onRinging(SipAudioCall call, SipProfile caller) {
        }

        public void onRingingBack(SipAudioCall call) {
        }

        public void onCallEstablished(SipAudioCall call) {
        }

        public void onCallEnded(SipAudioCall call) {
        }

        public void onCallBusy(SipAudioCall call) {
        }

        public void onCallHeld(SipAudioCall call) {
        }

        public void onError(SipAudioCall call, int errorCode, String errorMessage) {
        }
    }

    private final AudioManager audioManager;
    private final SipPhone phone;
    final SipPhone.Call call;
    private final SipProfile localProfile, peerProfile;
    private Listener listener = new Listener();
    private boolean inCall, muted, closed;

    SipAudioCall(Context context, SipPhone phone, SipPhone.Call call, SipProfile localProfile, SipProfile peerProfile) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.phone = phone;
        this.call = call;
        this.localProfile = localProfile;
        this.peerProfile = peerProfile;
    }

    void setListener(Listener listener) {
        this.listener = listener == null ? new Listener() : listener;
    }

    public SipProfile getLocalProfile() {
        return localProfile;
    }

    public SipProfile getPeerProfile() {
        return peerProfile;
    }

    public boolean isInCall() {
        return inCall;
    }

    public boolean isMuted() {
        return muted;
    }

    public void toggleMute() {
        muted = !muted;
    }

    public void setSpeakerMode(boolean speakerMode) {
        audioManager.setSpeakerphoneOn(speakerMode);
    }

    public void startAudio() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /** Answers a call being received; the caller's ACK makes it established. */
    public void answerCall(int timeout) throws SipException {
        if (!call.incoming || call.answered || closed) throw new SipException("no call to answer");
        phone.answer(call, "v=0\r\nm=audio 0 RTP/AVP 0 8\r\n");
    }

    public void endCall() throws SipException {
        if (closed) throw new SipException("call already ended");
        close();
        listener.onCallEnded(this);
    }

    /** Ends the call without telling the listener; a call being received is turned down as busy. */
    public void close() {
        if (closed) return;
        closed = true;
        if (call.incoming && !call.answered) phone.reject(call, 486, "Busy Here");
        else phone.end(call);
        if (inCall) audioManager.setMode(AudioManager.MODE_NORMAL);
        inCall = false;
    }

    void answered(int code, String reason) {
        if (closed) return;
        if (code == 180 || code == 183) {
            listener.onRingingBack(this);
        } else if (code == 200) {
            connected();
        } else if (code == 486) {
            closed = true;
            listener.onCallBusy(this);
        } else if (code >= 300) {
            closed = true;
            listener.onError(this, code >= 500 ? SERVER_ERROR : CLIENT_ERROR, code + " " + reason);
        }
    }

    void connected() {
        inCall = true;
        listener.onCallEstablished(this);
    }

    void ended() {
        if (closed) return;
        closed = true;
        if (inCall) audioManager.setMode(AudioManager.MODE_NORMAL);
        inCall = false;
        listener.onCallEnded(this);
    }

    void timedOut() {
        if (inCall || closed) return;
        close();
        listener.onError(this, TIME_OUT, "Session timed out");
    }
}
