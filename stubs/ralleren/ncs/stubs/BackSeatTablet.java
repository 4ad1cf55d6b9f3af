/*
 * Stand-in for the backseat passenger tablet, which can't be had here: a UDP peer on this machine
 * that talks to BackSeatService the way the service's code expects. Every datagram is a JSON
 * object ending in 0x04. It answers the service's heartbeat (MessageType 100) with its own
 * address and vehicle number, acknowledges each message the service sends (AckType 0) by sending
 * it back with AckType 2 and the same MsgTag, and sends messages of its own (AckType 0, a new
 * MsgTag) to where the service's packets come from.
 */
package ralleren.ncs.stubs;

import org.json.JSONObject;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BackSeatTablet implements Closeable {

    private final DatagramSocket socket;
    private final String vehicleNumber;
    private volatile SocketAddress service;
    /** Whether the tablet answers heartbeats and acknowledges messages. */
    public volatile boolean answerHeartbeats = true, acknowledge = true;
    /** Everything the service sent, in order. */
    public final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();

    /** Listens on the given address of this machine, on a free port. */
    public BackSeatTablet(String address, String vehicleNumber) throws Exception {
        this.vehicleNumber = vehicleNumber;
        socket = new DatagramSocket(new InetSocketAddress(address, 0));
        Thread reader = new Thread(this::read, "BackSeatTablet");
        reader.setDaemon(true);
        reader.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    private void read() {
        byte[] buf = new byte[4096];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                JSONObject message = new JSONObject(text.substring(0, text.indexOf(4)));
                service = packet.getSocketAddress();
                received.add(message);
                if (message.getInt("MessageType") == 100) {
                    if (answerHeartbeats) heartbeat();
                } else if (acknowledge && message.getInt("AckType") == 0) {
                    send(new JSONObject(message.toString()).put("AckType", 2));
                }
            } catch (Exception e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    /** Tells the service where the tablet is, for the vehicle it serves. */
    public void heartbeat() throws Exception {
        send(new JSONObject().put("MessageType", 100)
                .put("ipAddress", socket.getLocalAddress().getHostAddress()).put("vehicleNumber", vehicleNumber));
    }

    /** Sends a new message of the given type, with the given fields, and returns it. */
    public JSONObject send(int messageType, JSONObject fields) throws Exception {
        fields.put("MessageType", messageType).put("AckType", 0).put("MsgTag", System.nanoTime())
                .put("vehicleNumber", vehicleNumber);
        send(fields);
        return fields;
    }

    private void send(JSONObject message) throws Exception {
        byte[] bytes = (message.toString() + (char) 4).getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(bytes, bytes.length, service));
    }

    @Override
    public void close() {
        socket.close();
    }
}
