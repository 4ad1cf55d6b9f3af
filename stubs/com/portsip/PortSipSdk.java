/*
 * Stand-in for the PortSIP VoIP SDK (com.portsip.PortSipSdk), a vendor SDK that is not served: the
 * members the app calls, working over ralleren.ncs.stubs.SipPhone (plain SIP over UDP, no media)
 * against the SIP server stand-in. Session ids count up from 1; failures return the negative codes
 * that PortSip.getErrorDesc names. Events reach the OnPortSIPEvent listener on the main thread.
 */
package com.portsip;

import android.content.Context;
import android.os.Handler;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ralleren.ncs.stubs.SipPhone;

public class PortSipSdk {

    /** RTP payload types of the audio codecs: G.711 mu-law and A-law. */
    public static final int AUDIOCODEC_PCMU = 0, AUDIOCODEC_PCMA = 8;

    private OnPortSIPEvent events;
    private Context context;
    private SipPhone phone;
    private boolean registered;
    private int maxLines;
    private final List<Integer> audioCodecs = new ArrayList<>();
    private final Map<Long, SipPhone.Call> sessions = new HashMap<>();
    private long lastSessionId;

    public void setOnPortSIPEvent(OnPortSIPEvent listener) {
        events = listener;
    }

    /** A new call manager: whatever the last one held (socket, account, calls, codecs) is dropped. */
    public void CreateCallManager(Context context) {
        DeleteCallManager();
        this.context = context;
    }

    public void DeleteCallManager() {
        if (phone != null) phone.close();
        phone = null;
        registered = false;
        sessions.clear();
        audioCodecs.clear();
    }

    public int initialize(int transType, String localIP, int localSIPPort, int logLevel, String logFilePath,
                          int maxCallLines, String sipAgent, int audioDeviceLayer, int videoDeviceLayer,
                          String tlsCertificatesRootPath, String tlsCipherList, boolean verifyTLSCertificate,
                          String dnsServers) {
        if (context == null) return -60002;
        if (localSIPPort <= 0 || localSIPPort > 65535) return -60007;
        try {
            phone = new SipPhone(localIP, localSIPPort, new Handler(context.getMainLooper())::post, listener);
        } catch (SocketException e) {
            return -60010;
        }
        maxLines = maxCallLines;
        return 0;
    }

    public int setUser(String userName, String displayName, String authName, String password, String userDomain,
                       String sipServer, int sipServerPort, String stunServer, int stunServerPort,
                       String outboundServer, int outboundServerPort) {
        if (phone == null) return -60001;
        if (userName == null || userName.isEmpty()) return -60005;
        if (sipServer == null || sipServer.isEmpty()) return -60022;
        try {
            phone.setAccount(userName, password, displayName, sipServer, sipServerPort);
        } catch (Exception e) {
            return -60101;
        }
        return 0;
    }

    /** Sends REGISTER; the server's answer comes as onRegisterSuccess or onRegisterFailure. */
    public int registerServer(int expires, int retryTimes) {
        if (phone == null || phone.getUser() == null) return -60001;
        phone.register(expires);
        return 0;
    }

    public int unRegisterServer() {
        if (phone == null || phone.getUser() == null) return -60001;
        registered = false;
        phone.register(0);
        return 0;
    }

    public void addAudioCodec(int codec) {
        if (!audioCodecs.contains(codec)) audioCodecs.add(codec);
    }

    public boolean isAudioCodecEmpty() {
        return audioCodecs.isEmpty();
    }

    /** Calls the callee ("ext" or "ext@domain"): the new session's id, or a negative error code. */
    public long call(String callee, boolean sendSdp, boolean videoCall) {
        if (phone == null) return -60001;
        if (!registered) return -60025;
        if (callee == null || callee.isEmpty()) return -60026;
        if (audioCodecs.isEmpty()) return -60028;
        if (sessions.size() >= maxLines) return -60029;
        long sessionId = ++lastSessionId;
        sessions.put(sessionId, phone.invite(callee.split("@")[0], sdp()));
        return sessionId;
    }

    public int answerCall(long sessionId, boolean videoCall) {
        SipPhone.Call call = sessions.get(sessionId);
        if (call == null) return -1;
        if (!call.incoming || call.answered) return -60080;
        phone.answer(call, sdp());
        return 0;
    }

    public int rejectCall(long sessionId, int code) {
        SipPhone.Call call = sessions.remove(sessionId);
        if (call == null) return -1;
        phone.reject(call, code, code == 486 ? "Busy Here" : "Decline");
        return 0;
    }

    public int hangUp(long sessionId) {
        SipPhone.Call call = sessions.remove(sessionId);
        if (call == null) return -1;
        phone.end(call);
        return 0;
    }

    /** No media flows here, so video, hold and resume only check the session. */
    public int sendVideo(long sessionId, boolean sendState) {
        return sessions.containsKey(sessionId) ? 0 : -1;
    }

    public int hold(long sessionId) {
        return sessions.containsKey(sessionId) ? 0 : -1;
    }

    public int unHold(long sessionId) {
        return sessions.containsKey(sessionId) ? 0 : -1;
    }

    /** Calls the REFER's Refer-To target: the new session's id, or a negative error code. */
    public long acceptRefer(long referId, String referSignaling) {
        String target = SipPhone.header(referSignaling, "Refer-To");
        return target == null ? -1 : call(SipPhone.user(target), true, false);
    }

    /** The server stand-in sends no REFER, so none is pending to turn down. */
    public int rejectRefer(long referId) {
        return -1;
    }

    private String sdp() {
        StringBuilder media = new StringBuilder("v=0\r\nm=audio 0 RTP/AVP");
        for (int codec : audioCodecs) media.append(' ').append(codec);
        return media.append("\r\n").toString();
    }

    private long sessionOf(SipPhone.Call call) {
        for (Map.Entry<Long, SipPhone.Call> session : sessions.entrySet()) {
            if (session.getValue() == call) return session.getKey();
        }
        return 0;
    }

    private final SipPhone.Listener listener = new SipPhone.Listener() {
        @Override
        public void onRegistration(int code, String reason, boolean unregister, String message) {
            if (unregister || phone == null) return;
            registered = code == 200;
            if (registered) events.onRegisterSuccess(reason, code, message);
            else events.onRegisterFailure(reason, code, message);
        }

        @Override
        public void onIncoming(SipPhone.Call call, String message) {
            long sessionId = ++lastSessionId;
            sessions.put(sessionId, call);
            events.onReceivedSignaling(sessionId, message);
            String media = SipPhone.body(message);
            events.onInviteIncoming(sessionId, call.peerName, "sip:" + call.peer + "@" + phone.getDomain(), "",
                    "sip:" + phone.getUser() + "@" + phone.getDomain(), media.contains("m=audio") ? media.trim() : "", "",
                    media.contains("m=audio"), false, message);
        }

        @Override
        public void onResponse(SipPhone.Call call, int code, String reason, String message) {
            long sessionId = sessionOf(call);
            if (sessionId == 0) return;
            events.onReceivedSignaling(sessionId, message);
            if (code == 100) {
                events.onInviteTrying(sessionId);
            } else if (code < 200) {
                events.onInviteRinging(sessionId, reason, code, message);
            } else if (code < 300) {
                String caller = "sip:" + phone.getUser() + "@" + phone.getDomain(), callee = "sip:" + call.peer + "@" + phone.getDomain();
                events.onInviteAnswered(sessionId, "", caller, "", callee, SipPhone.body(message).trim(), "", true, false, message);
                events.onInviteConnected(sessionId);
            } else {
                sessions.remove(sessionId);
                events.onInviteFailure(sessionId, reason, code, message);
            }
        }

        @Override
        public void onConnected(SipPhone.Call call) {
            long sessionId = sessionOf(call);
            if (sessionId != 0) events.onInviteConnected(sessionId);
        }

        @Override
        public void onEnded(SipPhone.Call call, String message) {
            long sessionId = sessionOf(call);
            if (sessionId == 0) return;
            sessions.remove(sessionId);
            events.onReceivedSignaling(sessionId, message);
            events.onInviteClosed(sessionId);
        }
    };
}
