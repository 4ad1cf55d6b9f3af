/*
 * Stand-in machinery, not served: a small SIP user agent over UDP, without media. The stand-ins
 * of the PortSIP SDK (com.portsip) and of android.net.sip use it to reach the SIP server
 * stand-in (SipServerStandIn), and tests use it as the phone at the other end. It sends and reads
 * SIP's plain-text REGISTER, INVITE, ACK, BYE and CANCEL requests and their responses; every
 * message it hears is handed to the listener on the executor given to the constructor.
 */
package ralleren.ncs.stubs;

import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class SipPhone {

    /** What the phone hears. */
    public interface Listener {
        /** A REGISTER's answer (200 when done); unregister tells an Expires: 0 one. */
        void onRegistration(int code, String reason, boolean unregister, String message);

        /** Someone calls; the phone has answered 180 Ringing. */
        void onIncoming(Call call, String message);

        /** An answer to an INVITE this phone sent (1xx, 200 after which it sent ACK, or a failure). */
        void onResponse(Call call, int code, String reason, String message);

        /** The caller acknowledged this phone's 200: the call is up. */
        void onConnected(Call call);

        /** The other side hung up (BYE) or gave up calling (CANCEL). */
        void onEnded(Call call, String message);
    }

    public static class Call {
        public final String id;
        public final boolean incoming;
        /** The other side's extension and display name ("" when it gave none). */
        public final String peer, peerName;
        public volatile boolean answered;
        final String invite;

        Call(String id, boolean incoming, String peer, String peerName, String invite) {
            this.id = id;
            this.incoming = incoming;
            this.peer = peer;
            this.peerName = peerName;
            this.invite = invite;
        }
    }

    private final DatagramSocket socket;
    private final Executor events;
    private final Listener listener;
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private InetSocketAddress server;
    private String user, password, displayName, domain;
    private int cseq;

    public SipPhone(String localIp, int localPort, Executor events, Listener listener) throws SocketException {
        socket = new DatagramSocket(new InetSocketAddress(localIp, localPort));
        this.events = events;
        this.listener = listener;
        Thread receiver = new Thread(this::receive, "SipPhone-" + socket.getLocalPort());
        receiver.setDaemon(true);
        receiver.start();
    }

    /** The account: server is "host" or "host:port" (a port written there wins over sipPort). */
    public void setAccount(String user, String password, String displayName, String server, int sipPort)
            throws UnknownHostException {
        int colon = server.lastIndexOf(':');
        String host = colon < 0 ? server : server.substring(0, colon);
        int port = colon < 0 ? sipPort : Integer.parseInt(server.substring(colon + 1));
        this.server = new InetSocketAddress(InetAddress.getByName(host), port);
        this.user = user;
        this.password = password == null ? "" : password;
        this.displayName = displayName == null ? "" : displayName;
        this.domain = server;
    }

    public String getUser() {
        return user;
    }

    public String getDomain() {
        return domain;
    }

    /** Registers this phone's address for its extension; 0 seconds unregisters it. */
    public void register(int expires) {
        send(request("REGISTER", user, UUID.randomUUID().toString(), "Expires: " + expires + "\r\n", ""));
    }

    /** Calls an extension, offering the SDP body; the answers reach onResponse. */
    public Call invite(String callee, String sdp) {
        Call call = new Call(UUID.randomUUID().toString(), false, callee, "", null);
        calls.put(call.id, call);
        send(request("INVITE", callee, call.id, "", sdp));
        return call;
    }

    /** Answers an incoming call with 200 OK; the caller's ACK reaches onConnected. */
    public void answer(Call call, String sdp) {
        call.answered = true;
        send(response(call.invite, 200, "OK", sdp));
    }

    /** Turns an incoming call down with the given status, e.g. 486 Busy Here. */
    public void reject(Call call, int code, String reason) {
        calls.remove(call.id);
        send(response(call.invite, code, reason, ""));
    }

    /** Hangs up: BYE once answered, CANCEL while calling out, 603 Decline while being called. */
    public void end(Call call) {
        if (calls.remove(call.id) == null) return;
        if (call.incoming && !call.answered) send(response(call.invite, 603, "Decline", ""));
        else send(request(call.answered ? "BYE" : "CANCEL", call.peer, call.id, "", ""));
    }

    public void close() {
        socket.close();
    }

    /** The Authorization a REGISTER or INVITE carries; the server checks it against the password. */
    public static String digest(String user, String password) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest((user + ":" + password).getBytes(StandardCharsets.UTF_8));
            return "Digest username=\"" + user + "\", response=\"" + String.format("%032x", new BigInteger(1, hash)) + "\"";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A header's value, or null. */
    public static String header(String message, String name) {
        for (String line : message.substring(0, Math.max(0, message.indexOf("\r\n\r\n"))).split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) return line.substring(colon + 1).trim();
        }
        return null;
    }

    /** The user part of a From/To/Contact value: "100" from "Dispatcher" <sip:100@host>. */
    public static String user(String address) {
        int start = address.indexOf("sip:") + 4, at = address.indexOf('@', start);
        return address.substring(start, at < 0 ? address.length() : at).replace(">", "");
    }

    public static String body(String message) {
        return message.substring(message.indexOf("\r\n\r\n") + 4);
    }

    private String request(String method, String to, String callId, String headers, String body) {
        return method + " sip:" + to + "@" + domain + " SIP/2.0\r\n"
                + "Call-ID: " + callId + "\r\n"
                + "CSeq: " + (++cseq) + " " + method + "\r\n"
                + "From: \"" + displayName + "\" <sip:" + user + "@" + domain + ">\r\n"
                + "To: <sip:" + to + "@" + domain + ">\r\n"
                + "Contact: <sip:" + user + "@" + socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort() + ">\r\n"
                + "Authorization: " + digest(user, password) + "\r\n"
                + headers
                + "Content-Length: " + body.length() + "\r\n\r\n" + body;
    }

    /** A response to a request, carrying its Call-ID, CSeq, From, To and Expires. */
    public static String response(String request, int code, String reason, String body) {
        StringBuilder answer = new StringBuilder("SIP/2.0 " + code + " " + reason + "\r\n");
        for (String name : new String[]{"Call-ID", "CSeq", "From", "To", "Expires"}) {
            String value = header(request, name);
            if (value != null) answer.append(name).append(": ").append(value).append("\r\n");
        }
        return answer.append("Content-Length: ").append(body.length()).append("\r\n\r\n").append(body).toString();
    }

    private void send(String message) {
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, server));
        } catch (IOException e) {
            // closed: the phone is gone, as is the call
        }
    }

    private void receive() {
        byte[] buffer = new byte[65535];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            events.execute(() -> handle(message));
        }
    }

    private void handle(String message) {
        String first = message.substring(0, message.indexOf("\r\n"));
        String callId = header(message, "Call-ID");
        Call call = calls.get(callId);
        if (first.startsWith("SIP/2.0 ")) {
            int code = Integer.parseInt(first.substring(8, 11));
            String reason = first.substring(12), method = header(message, "CSeq").split(" ")[1];
            if (method.equals("REGISTER")) {
                listener.onRegistration(code, reason, "0".equals(header(message, "Expires")), message);
            } else if (method.equals("INVITE") && call != null && !call.incoming) {
                if (code == 200) {
                    call.answered = true;
                    send(request("ACK", call.peer, call.id, "", ""));
                } else if (code >= 300) {
                    calls.remove(callId);
                }
                listener.onResponse(call, code, reason, message);
            }
        } else if (first.startsWith("INVITE") && call == null) {
            String from = header(message, "From");
            int quote = from.indexOf('"');
            call = new Call(callId, true, user(from), quote < 0 ? "" : from.substring(quote + 1, from.indexOf('"', quote + 1)), message);
            calls.put(callId, call);
            send(response(message, 180, "Ringing", ""));
            listener.onIncoming(call, message);
        } else if (first.startsWith("ACK") && call != null) {
            listener.onConnected(call);
        } else if ((first.startsWith("BYE") || first.startsWith("CANCEL")) && call != null) {
            calls.remove(callId);
            send(response(message, 200, "OK", ""));
            listener.onEnded(call, message);
        }
    }
}
