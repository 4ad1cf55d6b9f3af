/*
 * Stand-in for the backseat passenger tablet, which can't be had here: a UDP peer on this machine
 * that talks to BackSeatService the way the service's code expects. Every datagram is a JSON
 * object ending in 0x04. It answers the service's heartbeat (MessageType 100) with its own
 * address and vehicle number, acknowledges each message the service sends (AckType 0) by sending
 * it back with AckType 2 and the same MsgTag, and sends messages of its own (AckType 0, a new
 * MsgTag) to where the service's packets come from, among them the banner message (3016) with the
 * state of its links and batteries.
 */
package ralleren.ncs.stubs;

import org.json.JSONObject;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class BackSeatTablet implements Closeable {

    private final DatagramSocket socket;
    private final String vehicleNumber;
    private volatile SocketAddress service;
    /** Whether the tablet answers heartbeats and acknowledges messages. */
    public volatile boolean answerHeartbeats = true, acknowledge = true;
    /** Everything the service sent, in order. */
    public final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
    /** The links the banner shows, by their 3016 key, and whether each is up; a link not listed is not known. */
    public final Map<String, Boolean> links = new ConcurrentHashMap<>();
    /** The tablet's and its card reader's battery, in percent, and whether each is charging. */
    public volatile int battery = 100, readerBattery = 100;
    public volatile boolean charging, readerCharging;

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

    /**
     * Sends the banner message (3016): each link "1" up, "3" down, "0" not known; each battery "4"
     * while charging, "3" under 20 percent, else "1"; and the two battery percentages.
     */
    public JSONObject sendBannerStatus() throws Exception {
        JSONObject fields = new JSONObject();
        for (String link : new String[]{"bluetoothStatus", "wifiStatus", "internetStatusPim", "pimMeterStatus", "pimIngenicoStatus", "dimObdStatus"}) {
            Boolean up = links.get(link);
            fields.put(link, up == null ? "0" : up ? "1" : "3");
        }
        fields.put("pimBatteryStatus", batteryState(battery, charging)).put("pimBatteryPercentage", battery)
                .put("pimIngenicoBatteryStatus", batteryState(readerBattery, readerCharging)).put("ingenicoBatteryPercentage", readerBattery);
        return send(3016, fields);
    }

    private static String batteryState(int percent, boolean charging) {
        return charging ? "4" : percent < 20 ? "3" : "1";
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
