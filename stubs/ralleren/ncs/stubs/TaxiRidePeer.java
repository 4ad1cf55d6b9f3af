/*
 * Stand-in for the TaxiRide peers on the cab's Wi-Fi, which can't be had here: the PIM tablet
 * (UDP datagrams of XML ending in EOT) and a Taximeter on UDP. Each listens on a free port of this
 * machine: point TaxiRideService's settings (AVLPrefsFile) at them (url_TaxiRide_PIM/METER
 * 127.0.0.1, PIM_PORT_SEND = pimPort(), METER_PORT_SEND = meterPort()); they send to the app's
 * receive ports (PIM_PORT_RECEIVE, METER_PORT_RECEIVE) given here.
 */
package ralleren.ncs.stubs;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class TaxiRidePeer implements Closeable {

    public final Taximeter meter = new Taximeter();
    /** What the app sent to the tablet. */
    public final List<String> toTablet = new CopyOnWriteArrayList<>();

    private final InetAddress host = InetAddress.getLoopbackAddress();
    private final DatagramSocket pimSocket = new DatagramSocket(0, host);
    private final DatagramSocket meterSocket = new DatagramSocket(0, host);
    private final int appPimPort;

    public TaxiRidePeer(int appPimPort, int appMeterPort) throws SocketException {
        this.appPimPort = appPimPort;
        meter.link = f -> send(meterSocket, f, appMeterPort);
        listen(pimSocket, data -> toTablet.add(new String(data)));
        listen(meterSocket, meter::feed);
    }

    public int pimPort() {
        return pimSocket.getLocalPort();
    }

    public int meterPort() {
        return meterSocket.getLocalPort();
    }

    /** The tablet sends a message. */
    public void tabletSends(String xml) {
        send(pimSocket, (xml + '\004').getBytes(), appPimPort);
    }

    private void send(DatagramSocket socket, byte[] data, int port) {
        try {
            socket.send(new DatagramPacket(data, data.length, host, port));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void listen(DatagramSocket socket, Consumer<byte[]> to) {
        Thread t = new Thread(() -> {
            DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
            while (!socket.isClosed()) {
                try {
                    socket.receive(p);
                    to.accept(Arrays.copyOf(p.getData(), p.getLength()));
                } catch (Exception ignored) {
                }
            }
        }, "TaxiRidePeer");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void close() {
        pimSocket.close();
        meterSocket.close();
    }
}
