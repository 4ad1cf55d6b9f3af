/*
 * Connects to an OBD-II adapter over a Bluetooth RFCOMM socket on its own thread, then polls it in
 * a request-and-reply loop that turns vehicle speed into travelled distance. run() first calls
 * connect(), which pairs or opens the socket, sends the adapter setup commands and reports status
 * through OBDEventsCallback. If a socket exists, run() sends a speed request and enters
 * start_receiver(). Each reply line read there is parsed and answered with the next request after
 * a 200 ms pause, mixing speed requests with codes-cleared-distance requests that recalibrate the
 * running total. cancel() stops the loop and closes the socket, and the remaining methods call
 * pairing methods through reflection.
 */
package ralleren.ncs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.util.Log;

import ralleren.ncs.obd.commands.ObdCommand;
import ralleren.ncs.obd.commands.protocol.EchoOffCommand;
import ralleren.ncs.obd.commands.protocol.LineFeedOffCommand;
import ralleren.ncs.obd.commands.protocol.SelectProtocolCommand;
import ralleren.ncs.obd.commands.protocol.TimeoutCommand;
import ralleren.ncs.obd.enums.ObdProtocols;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Extends Thread so that connecting and the blocking read loop run off the caller's thread; the
 * callback must be set before start(), since every status change goes through bt_callback.
 */
class OBDII_Bluetooth extends Thread {

    private InputStream mmInStream;
    private OutputStream mmOutStream;
    private BluetoothDevice mmDevice = null;
    private BluetoothSocket mmSocket;
    private String address;
    /**
     * The most recently written command; it is read only when a NODATA reply arrives, to tell
     * which request that reply answers.
     */
    private String lastCommand = "0131";
    /**
     * isReceive keeps the read loop running until cancel() or an I/O failure clears it;
     * isCCDistanceCommandSupported decides whether a moving-speed reply is followed by a
     * codes-cleared-distance request.
     */
    private boolean isReceive = true, isCCDistanceCommandSupported = true;

    /**
     * isConnectedToELM turns true on the first hex reply and false on UNABLETOCONNECT or cancel(),
     * so the matching callbacks fire only on transitions.
     */
    public boolean isConnectionAlive = false, isConnectedToELM = false;

    /**
     * metricSpeed holds the last raw speed reading; metricDistance is the running total built from
     * speed times elapsed time.
     */
    private double metricSpeed = 0, metricDistance = 0;
    /**
     * codesClearedDistance is the last value from the codes-cleared reply, 0 until one arrives;
     * ref_MetricDistance is the total at the previous recalibration, 0 until the first rise.
     */
    private double currentMetricDistance = 0, codesClearedDistance = 0,ref_MetricDistance = 0;
    private long startTime = 0, endTime = 0;

    private OBDEventsCallback bt_callback;

    /**
     * Only stores the device; nothing connects until the thread is started.
     */
    public OBDII_Bluetooth(BluetoothDevice device) {
        this.setName("OBD_Bluetooth");
        mmDevice = device;
    }

    /**
     * Status calls report whether the socket is up and, in the second flag, whether hex data
     * replies are arriving.
     */
    public interface OBDEventsCallback {
        /**
         * ds is the distance added by the latest speed reply, speed is in the configured unit, and
         * distance is the metric running total.
         */
        void onDistanceTravelled(double ds, double speed,double distance);

        void onConnectionStatusChange(boolean status, boolean illum, BluetoothDevice device);
    }

    public void setBluetoothConnectionCallback(OBDEventsCallback delegate) {
        bt_callback = delegate;
    }

    /**
     * Opens a link only if the device is already bonded; an unbonded device only starts bonding
     * (or gets a manual-pairing prompt on older APIs), and the method returns with no socket, so
     * run() skips polling.
     */
    public void connect() {

        try {
            // Any active scan is stopped before connecting; a failure here is reported to the
            // listeners and connecting goes on.
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        } catch (Exception ex) {
            for (IMessageListener jd : AVL_Service.msg_listeners.values()) {
                jd.exception("[exception in OBD_bluetooth][connect][" + ex.getMessage() + "]");
            }

        }

        try {
            // run() calls this on its own thread, so the monitor taken is this object's, which the
            // wait(200) calls below need; each wait is a 200 ms pause between setup commands.
            synchronized (currentThread()) {
                try {
                    if (mmDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            mmDevice.createBond();
                        } else {
                            for (IMessageListener jd : AVL_Service.msg_listeners.values()) {
                                jd.exceptionToast("Perform Bluetooth Pairing from Settings");
                            }
                        }

                    } else {

                        // Any earlier socket is closed before a new one replaces it.
                        if (mmSocket != null) {
                            mmSocket.close();
                            mmSocket = null;
                        }
                        try {
                            mmSocket = mmDevice
                                    .createRfcommSocketToServiceRecord(UUID
                                            .fromString("00001101-0000-1000-8000-00805F9B34FB"));
                            mmSocket.connect();
                        } catch (Exception e) {
                            try {
                                if (mmSocket != null) {
                                    mmSocket.close();
                                }
                            } catch (IOException ignored) {
                            }
                            // Fall back to a direct RFCOMM socket on channel 1
                            Method m = mmDevice.getClass().getMethod(
                                    "createRfcommSocket",
                                    new Class[]{int.class});
                            mmSocket = (BluetoothSocket) m.invoke(mmDevice, 1);
                            mmSocket.connect();
                        }

                        if (mmSocket == null) {
                            isConnectionAlive = false;
                            bt_callback
                                    .onConnectionStatusChange(false, false, mmDevice);
                            return;
                        }

                        mmInStream = mmSocket.getInputStream();
                        mmOutStream = mmSocket.getOutputStream();
                        address = mmDevice.getAddress();
                        isConnectionAlive = true;
                        isReceive = true;
                        // Reported as connected with the second flag false: the socket is up, but
                        // no data reply has been seen yet.
                        bt_callback.onConnectionStatusChange(true, false,
                                mmDevice);
                        // Setup commands go out in order with pauses between them; an I/O failure
                        // marks the link dead and reports it, while any other failure is only
                        // logged and the link stays up.
                        try {
                            // echo off
                            new EchoOffCommand().run(mmInStream, mmOutStream);
                            this.wait(200);
                            // reset line feed
                            new LineFeedOffCommand().run(mmInStream,
                                    mmOutStream);
                            this.wait(200);
                            // reset timeout
                            new TimeoutCommand(125).run(mmInStream, mmOutStream);
                            this.wait(200);
                            // select protocol to auto
                            new SelectProtocolCommand(ObdProtocols.AUTO).run(
                                    mmInStream, mmOutStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                            isConnectionAlive = false;
                            isReceive = false;
                            bt_callback.onConnectionStatusChange(false, false, mmDevice);
                        } catch (Exception e) {
                            LogExceptionMSG("[exception in OBD_Bluetooth][Connect][" + e.getMessage() + "]");
                        }
                    }


                } catch (IOException connectException) {
                    connectException.printStackTrace();
                    isConnectionAlive = false;
                    isReceive = false;
                    bt_callback.onConnectionStatusChange(false, false, mmDevice);

                }
            }
        } catch (Exception ex) {
            // Any failure the inner handlers miss, including the reflective fallback failing,
            // leaves the link marked down and reported.
            ex.printStackTrace();
            isConnectionAlive = false;
            isReceive = false;
            bt_callback.onConnectionStatusChange(false, false, mmDevice);
        }
    }

    /**
     * Connects, and only when a socket exists pauses 200 ms, starts the distance clock, sends the
     * first speed request and blocks in the receive loop; exceptions, including the interrupt from
     * cancel(), end the thread silently.
     */
    public void run() {
        Thread.currentThread().setName("OBD_Receiver");
        connect();
        try {
            synchronized (currentThread()) {
                if (mmSocket != null) {
                    this.wait(200);
                    startTime = System.currentTimeMillis();
                    sendMessage(ObdCommand.getSpeed);
                    start_receiver();
                }
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Answers each reply line with the next request, so one request is normally outstanding at a
     * time; the loop ends when isReceive is cleared or a read fails, and it always finishes with
     * cancel().
     */
    private void start_receiver() {
        BufferedReader in = new BufferedReader(new InputStreamReader(mmInStream, StandardCharsets.UTF_8));
        while (isReceive) {
            try {
                String msg = in.readLine();

                if (msg == null) {
                    throw new IOException();
                }

                // Strips prompt characters, all whitespace, bus-initialisation notices and dots,
                // so a reply becomes bare hex or a single status word.
                msg = msg.replaceAll(">", "").replaceAll("\\s", "").replaceAll("(BUS INIT)|(BUSINIT)|(\\.)", "");
                isConnectionAlive = true;
                Log.d("Bytes from OBD", msg);

                // Only uppercase hex counts as data; the first such line after startup or after
                // UNABLETOCONNECT sends the (true, true) status.
                if (msg.matches("([0-9A-F])+")) {
                    if (!isConnectedToELM) {
                        bt_callback.onConnectionStatusChange(true, true, mmDevice);
                    }
                    isConnectedToELM = true;
                    List<Integer> buffer = new ArrayList<>();
                    // Splits the hex two digits at a time into byte values, e.g. "ABCDEF" gives
                    // 171, 205, 239; a trailing odd digit is dropped.
                    for (int begin = 0, end = 2; end <= msg.length(); begin = end, end += 2) {

                        buffer.add(Integer.decode("0x" + msg.substring(begin, end)));

                    }
                    if (msg.startsWith(ObdCommand.speed)) {
                        // When the speed falls, the mean of the old and new values is used for
                        // this interval, e.g. 60 then 40 integrates at 50.
                        double incomingSpeed = (double) buffer.get(2);
                        if (incomingSpeed < metricSpeed) {
                            metricSpeed = (metricSpeed + incomingSpeed) / 2;
                        } else {
                            metricSpeed = incomingSpeed;
                        }

                        endTime = System.currentTimeMillis();

                        // km/h * 0.28 approximates metres per second
                        currentMetricDistance = (metricSpeed > 0) ? metricSpeed * 0.28 * (((double) (endTime - startTime)) / 1000) : 0;
                        startTime = System.currentTimeMillis();
                        // e.g. a speed of 50 over 2000 ms adds 50 * 0.28 * 2 = 28 to the total;
                        // the clock restarts just before this so that intervals never overlap.
                        metricDistance = metricDistance + currentMetricDistance;
                        // The raw reading, not the mean, becomes the baseline for the next
                        // comparison.
                        metricSpeed = incomingSpeed;

                        // Speed is converted to mph when the unit setting is Mile, while both
                        // distances stay metric.
                        bt_callback.onDistanceTravelled(currentMetricDistance, (AVL_Service.SDUnitOfDistance.equalsIgnoreCase("Mile")) ? metricSpeed / 1.60934 : metricSpeed, metricDistance);

                        // While moving, the next request is codes-cleared distance if that is
                        // still enabled; when stopped, speed is polled again.
                        if (currentMetricDistance > 0) {
                            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + ((AVL_Service.SDUnitOfDistance.equalsIgnoreCase("Mile") ? metricSpeed / 1.60934 : metricSpeed)) + "\t" + String.format(Locale.US, "%.2f", metricDistance) + "\t" + codesClearedDistance);
                            this.wait(200);
                            if (isCCDistanceCommandSupported)
                                sendMessage(ObdCommand.getCodesClearedDistance);
                            else
                                sendMessage(ObdCommand.getSpeed);
                        } else {
                            this.wait(200);
                            sendMessage(ObdCommand.getSpeed);
                        }

                    } else if (msg.startsWith(ObdCommand.codesClearedDistance)) {
                        // Two-byte value A * 256 + B, e.g. bytes 1 and 44 give 300.
                        double e = buffer.get(2) * 256 + buffer.get(3);

                        // Recalibrates only when the value rises past an earlier nonzero value.
                        if (codesClearedDistance > 0 && e > codesClearedDistance) {

                            // Treats each rise as 1000 units of metricDistance and measures the
                            // gap from what was integrated since the last reference, plus a third
                            // of the latest interval, e.g. latest 9, total 5800 and reference 5000
                            // give 3 + 1000 - 800 = 203.
                            double ds = currentMetricDistance / 3 + 1000 - (metricDistance - ref_MetricDistance);
                            if (TaxiPlexer.taxiPlexer != null)
                                TaxiPlexer.taxiPlexer.exceptionToast(String.format(Locale.US, "Ref Distance: %.2f %s\nDifference = %.0f", (metricDistance / ((AVL_Service.SDUnitOfDistance.equalsIgnoreCase("mile")) ? (double) 1609.34 : (double) 1000)), AVL_Service.SDUnitOfDistance, ds));
                            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + (AVL_Service.SDUnitOfDistance.equalsIgnoreCase("Mile") ? metricSpeed / 1.60934 : metricSpeed) + "\t" + String.format(Locale.US, "%.2f", (metricDistance + ds + currentMetricDistance / 3)) + "\t" + e + "\t" + String.format(Locale.US, "%.2f", ds));
                            // The first rise only sets the reference; later rises add the gap,
                            // e.g. a total of 5800 becomes 6003 and the reference becomes 6006.
                            if (ref_MetricDistance > 0)
                                metricDistance += ds;
                            ref_MetricDistance = metricDistance + currentMetricDistance / 3;
                        }

                        // Stored on every reply, so the next rise is measured from this value.
                        codesClearedDistance = e;
                        this.wait(200);
                        sendMessage(ObdCommand.getSpeed);


                    }

                } else {
                    // The adapter replied that it cannot connect to the vehicle: the (true, false)
                    // status is sent once, and speed polling goes on so data can resume.
                    if (msg.equalsIgnoreCase("UNABLETOCONNECT")) {
                        if (isConnectedToELM) {
                            bt_callback.onConnectionStatusChange(true, false, mmDevice);
                        }
                        isConnectedToELM = false;

                        this.wait(200);
                        sendMessage(ObdCommand.getSpeed);
                    } else if (msg.equalsIgnoreCase("NODATA")) {
                        // NODATA after a codes-cleared request turns that request off; NODATA
                        // after any other request, such as a speed request, turns it back on.
                        isCCDistanceCommandSupported = !lastCommand.equals(ObdCommand.codesClearedDistance);
                        this.wait(200);
                        sendMessage(ObdCommand.getSpeed);
                    } else if (msg.equalsIgnoreCase("STOPPED") || msg.equalsIgnoreCase("BUFFERFULL")
                            || msg.toUpperCase(Locale.US).contains("ERROR")) {
                        // The request was cut short or failed, so speed is requested again.
                        this.wait(200);
                        sendMessage(ObdCommand.getSpeed);
                    }
                }


            } catch (IOException e) {
                // A read failure ends the link: it shuts down, reports, logs only the text before
                // the first comma of the message, and leaves the loop.
                cancel();
                bt_callback.onConnectionStatusChange(false, false, mmDevice);
                LogExceptionMSG("OBD " + ((e.getMessage() != null && e.getMessage().length() > 0) ? e.getMessage().split(",")[0] : "disconnected"));
                break;
            } catch (Exception ex) {
                // Other failures, e.g. an IndexOutOfBoundsException from a reply with too few
                // bytes, are logged and polling resumes with a speed request.
                LogExceptionMSG("[exception in OBD_Bluetooth]\n[" + ex.getMessage() + "]");
                if (isReceive) {
                    sendMessage(ObdCommand.getSpeed);
                }
            }

        }
        cancel();
    }

    /**
     * Adds a carriage return to each command and locks the stream so callers on other threads
     * cannot interleave bytes; lastCommand is set only after a successful write, and any failure
     * shuts the link down and reports it.
     */
    public void sendMessage(final String message) {
        try {
            synchronized (mmOutStream) {
                mmOutStream.write((message + "\r").getBytes());
            }
            lastCommand = message;
            Log.d("Bytes to OBD", message);

        } catch (Exception e) {
            cancel();
            bt_callback.onConnectionStatusChange(false, false, mmDevice);

        }
    }

    /**
     * Passes msg to every registered message listener.
     */
    private void LogExceptionMSG(String msg) {
        for (IMessageListener jd : AVL_Service.msg_listeners.values()) {
            jd.exception(msg);
        }
    }

    /**
     * Clears the flags first so the read loop exits at its next check, closes the socket to
     * release a blocked read, then interrupts the thread to cut short any wait(200).
     */
    public void cancel() {
        isConnectedToELM = false;
        isConnectionAlive = false;
        isReceive = false;
        try {
            if (mmSocket != null) {
                mmSocket.close();
                mmSocket = null;
            }
        }catch (Exception ex) {}
        interrupt();
    }

    /**
     * Null until connect() has opened a socket.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets the PIN through reflection on BluetoothDevice; failures are printed and otherwise
     * ignored.
     */
    public void setpin(String pin) {
        try {
            Class<?> cls = Class.forName(BluetoothDevice.class
                    .getCanonicalName());
            byte[] pinBytes = (byte[]) cls
                    .getMethod("convertPinToBytes", String.class)
                    .invoke(mmDevice, pin);
            cls.getMethod("setPin", byte[].class).invoke(mmDevice, pinBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when bonding does not start or the reflective call fails.
     */
    public boolean pairDevice() {
        boolean isPaired = false;
        try {
            Class<?> cls = Class.forName(BluetoothDevice.class
                    .getCanonicalName());
            isPaired = (Boolean) cls.getMethod("createBond").invoke(mmDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPaired;
    }

    /**
     * Acts on the device passed in, not on the one this connection holds; failures go to the
     * message listeners.
     */
    protected void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("removeBond",(Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            for (IMessageListener jd : AVL_Service.msg_listeners.values()) {
                jd.exception("[exception in OBD_bluetooth][unpairDevice][" + e.getMessage() + "]");
            }
        }
    }
}
