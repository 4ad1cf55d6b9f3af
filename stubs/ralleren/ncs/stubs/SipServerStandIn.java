/*
 * Stand-in for the company's SIP server (Asterisk, AVL_Service.SDAsteriskServer), which can't be
 * had here: a small SIP registrar and proxy over UDP on this machine. It knows extensions and
 * their passwords, registers the address a phone registers from (the latest REGISTER of an
 * extension wins), and connects a call between two extensions by passing every message of the
 * call on to the other side. The app reaches it with SDAsteriskServer = "127.0.0.1:<port>".
 * Start: java -cp target/classes ralleren.ncs.stubs.SipServerStandIn [port] [ext=password ...]
 */
package ralleren.ncs.stubs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SipServerStandIn implements AutoCloseable {

    private final DatagramSocket socket;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, SocketAddress> contacts = new ConcurrentHashMap<>();
    /** The calls in progress, by Call-ID: the caller's and the callee's address. */
    private final Map<String, SocketAddress[]> calls = new ConcurrentHashMap<>();

    public SipServerStandIn(int port) throws SocketException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread thread = new Thread(this::serve, "SipServerStandIn");
        thread.setDaemon(true);
        thread.start();
    }

    public static void main(String[] args) throws Exception {
        SipServerStandIn server = new SipServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 5060);
        for (int i = 1; i < args.length; i++) server.addExtension(args[i].split("=")[0], args[i].split("=")[1]);
        System.out.println("SIP server stand-in on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void addExtension(String extension, String password) {
        passwords.put(extension, password);
    }

    public boolean isRegistered(String extension) {
        return contacts.containsKey(extension);
    }

    @Override
    public void close() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[65535];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            try {
                handle(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8), packet.getSocketAddress());
            } catch (RuntimeException e) {
                // not a SIP message this server reads: dropped
            }
        }
    }

    private void handle(String message, SocketAddress from) {
        String first = message.substring(0, message.indexOf("\r\n"));
        String callId = SipPhone.header(message, "Call-ID");
        SocketAddress[] call = calls.get(callId);
        if (call != null) {
            send(message, from.equals(call[0]) ? call[1] : call[0]);
            boolean ended = first.startsWith("BYE") || first.startsWith("CANCEL")
                    || first.startsWith("SIP/2.0") && first.charAt(8) >= '3' && message.contains(" INVITE\r\n");
            if (ended) calls.remove(callId);
        } else if (first.startsWith("REGISTER")) {
            String extension = SipPhone.user(SipPhone.header(message, "To"));
            if (!authorized(message, extension)) {
                reply(message, 403, "Forbidden", from);
                return;
            }
            if ("0".equals(SipPhone.header(message, "Expires"))) contacts.remove(extension, from);
            else contacts.put(extension, from);
            reply(message, 200, "OK", from);
        } else if (first.startsWith("INVITE")) {
            SocketAddress callee = contacts.get(SipPhone.user(SipPhone.header(message, "To")));
            if (!authorized(message, SipPhone.user(SipPhone.header(message, "From")))) {
                reply(message, 403, "Forbidden", from);
            } else if (callee == null) {
                reply(message, 404, "Not Found", from);
            } else {
                calls.put(callId, new SocketAddress[]{from, callee});
                reply(message, 100, "Trying", from);
                send(message, callee);
            }
        }
    }

    private boolean authorized(String message, String extension) {
        String password = passwords.get(extension);
        return password != null && SipPhone.digest(extension, password).equals(SipPhone.header(message, "Authorization"));
    }

    private void reply(String request, int code, String reason, SocketAddress to) {
        send(SipPhone.response(request, code, reason, ""), to);
    }

    private void send(String message, SocketAddress to) {
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, to));
        } catch (IOException e) {
            // the server is closing
        }
    }
}
