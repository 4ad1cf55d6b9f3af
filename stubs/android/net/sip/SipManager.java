/*
 * Stand-in for android.net.sip.SipManager, which android-all 15 lacks (the platform SIP stack is
 * gone from current Android): the members the app calls. Each opened profile registers with the
 * SIP server stand-in over its own ralleren.ncs.stubs.SipPhone. An incoming call is announced by
 * sending the profile's PendingIntent with the call's id filled in as an extra, which
 * takeAudioCall reads back. Listeners are called on the main thread.
 */
package android.net.sip;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import ralleren.ncs.stubs.SipPhone;

public class SipManager {

    static final String EXTRA_CALL_ID = "android:sipCallID";
    private static final int EXPIRY_SECONDS = 3600;

    private final Context context;
    private final Handler main;
    private final Map<String, Account> accounts = new HashMap<>();
    /** Incoming calls announced and not yet taken, by Call-ID. */
    private final Map<String, SipAudioCall> incoming = new HashMap<>();

    private SipManager(Context context) {
        this.context = context.getApplicationContext();
        main = new Handler(context.getMainLooper());
    }

    public static SipManager newInstance(Context context) {
        return new SipManager(context);
    }

    /** Opens the profile: registers it, and announces its incoming calls through the PendingIntent. */
    public void open(SipProfile localProfile, PendingIntent incomingCallPendingIntent, SipRegistrationListener listener)
            throws SipException {
        close(localProfile.getUriString());
        Account account = new Account(localProfile, incomingCallPendingIntent, listener);
        accounts.put(localProfile.getUriString(), account);
        account.phone.register(EXPIRY_SECONDS);
    }

    public void setRegistrationListener(String localProfileUri, SipRegistrationListener listener) throws SipException {
        account(localProfileUri).registrationListener = listener;
    }

    public SipAudioCall takeAudioCall(Intent incomingCallIntent, SipAudioCall.Listener listener) throws SipException {
        SipAudioCall call = incoming.remove(String.valueOf(incomingCallIntent.getStringExtra(EXTRA_CALL_ID)));
        if (call == null) throw new SipException("No incoming call in " + incomingCallIntent);
        call.setListener(listener);
        return call;
    }

    /** Calls peerProfileUri ("ext@domain") from an opened profile; unanswered after timeout s, it ends in onError. */
    public SipAudioCall makeAudioCall(String localProfileUri, String peerProfileUri, SipAudioCall.Listener listener,
                                      int timeout) throws SipException {
        Account account = account(localProfileUri);
        String peer = peerProfileUri.replaceFirst("^sip:", "");
        SipProfile peerProfile;
        try {
            peerProfile = new SipProfile.Builder(peer.split("@")[0], account.profile.getSipDomain()).build();
        } catch (java.text.ParseException e) {
            throw new SipException("Invalid peer " + peerProfileUri);
        }
        SipAudioCall call = new SipAudioCall(context, account.phone,
                account.phone.invite(peerProfile.getUserName(), "v=0\r\nm=audio 0 RTP/AVP 0 8\r\n"), account.profile, peerProfile);
        call.setListener(listener);
        account.calls.put(call.call.id, call);
        if (listener != null) listener.onCalling(call);
        main.postDelayed(call::timedOut, timeout * 1000L);
        return call;
    }

    /** Unregisters the profile and closes its connection. */
    public void close(String localProfileUri) throws SipException {
        Account account = accounts.remove(localProfileUri);
        if (account == null) return;
        account.phone.register(0);
        account.phone.close();
    }

    private Account account(String localProfileUri) throws SipException {
        Account account = accounts.get(localProfileUri);
        if (account == null) throw new SipException("Profile not opened: " + localProfileUri);
        return account;
    }

    private class Account implements SipPhone.Listener {
        final SipProfile profile;
        final PendingIntent incomingCallPendingIntent;
        final SipPhone phone;
        final Map<String, SipAudioCall> calls = new HashMap<>();
        SipRegistrationListener registrationListener;

        Account(SipProfile profile, PendingIntent incomingCallPendingIntent, SipRegistrationListener listener)
                throws SipException {
            this.profile = profile;
            this.incomingCallPendingIntent = incomingCallPendingIntent;
            registrationListener = listener;
            try {
                phone = new SipPhone("0.0.0.0", 0, main::post, this);
                phone.setAccount(profile.getUserName(), profile.getPassword(), profile.getDisplayName(),
                        profile.getSipDomain(), profile.getPort());
            } catch (Exception e) {
                throw new SipException("Cannot open " + profile.getUriString() + ": " + e);
            }
        }

        @Override
        public void onRegistration(int code, String reason, boolean unregister, String message) {
            if (unregister || registrationListener == null) return;
            if (code == 200) {
                registrationListener.onRegistrationDone(profile.getUriString(), System.currentTimeMillis() + EXPIRY_SECONDS * 1000L);
            } else {
                registrationListener.onRegistrationFailed(profile.getUriString(),
                        code >= 500 ? SipAudioCall.SERVER_ERROR : SipAudioCall.CLIENT_ERROR, code + " " + reason);
            }
        }

        @Override
        public void onIncoming(SipPhone.Call call, String message) {
            SipProfile peer;
            try {
                peer = new SipProfile.Builder(call.peer, profile.getSipDomain()).setDisplayName(call.peerName).build();
            } catch (java.text.ParseException e) {
                phone.reject(call, 400, "Bad Request");
                return;
            }
            SipAudioCall audioCall = new SipAudioCall(context, phone, call, profile, peer);
            calls.put(call.id, audioCall);
            incoming.put(call.id, audioCall);
            try {
                incomingCallPendingIntent.send(context, 0, new Intent().putExtra(EXTRA_CALL_ID, call.id));
            } catch (PendingIntent.CanceledException e) {
                incoming.remove(call.id);
                phone.reject(call, 480, "Temporarily Unavailable");
            }
        }

        @Override
        public void onResponse(SipPhone.Call call, int code, String reason, String message) {
            SipAudioCall audioCall = code >= 300 ? calls.remove(call.id) : calls.get(call.id);
            if (audioCall != null) audioCall.answered(code, reason);
        }

        @Override
        public void onConnected(SipPhone.Call call) {
            SipAudioCall audioCall = calls.get(call.id);
            if (audioCall != null) audioCall.connected();
        }

        @Override
        public void onEnded(SipPhone.Call call, String message) {
            incoming.remove(call.id);
            SipAudioCall audioCall = calls.remove(call.id);
            if (audioCall != null) audioCall.ended();
        }
    }
}
