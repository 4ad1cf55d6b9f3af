/*
 * Connects over Bluetooth RFCOMM to an ELM-style OBD-II adapter, sets it up with a fixed series of
 * AT commands, then polls vehicle speed and turns it into distance. The object is a Thread: run()
 * calls connect(), which opens the socket and calls initializeOBD(). If a socket survives, run()
 * schedules a speed request and a watchdog on a main-thread Handler and then blocks in
 * start_receiver() reading lines. Each parsed reply schedules the next speed request after
 * commandDelay, so the reply stream paces the polling. Results and link state go to the
 * OBDEventsCallback, which must be set before run() starts because every failure path calls it,
 * and the calibration factor, unit, connection flags, handler and preferences are static, so all
 * instances share them.
 */
package ralleren.ncs.softmeter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.IMessageListener;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.softmeter.obd.commands.ObdCommand;
import com.github.pires.obd.commands.protocol.AdaptiveTimingCommand;
import ralleren.ncs.softmeter.obd.commands.protocol.DLCCommand;
import com.github.pires.obd.commands.protocol.EchoOffCommand;
import com.github.pires.obd.commands.protocol.LineFeedOffCommand;
import ralleren.ncs.softmeter.obd.commands.protocol.LoadDefaultsCommand;
import com.github.pires.obd.commands.protocol.ObdProtocolCommand;
import com.github.pires.obd.commands.protocol.ObdResetCommand;
import com.github.pires.obd.commands.protocol.SelectProtocolCommand;
import com.github.pires.obd.commands.protocol.TimeoutCommand;
import com.github.pires.obd.enums.ObdProtocols;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class OBDII_Bluetooth extends Thread {

    /**
     * Shared list of calibration samples, cleared by stopCalibration.
     */
    public static ArrayList<Float> calFactors = new ArrayList<>();

    private OBDEventsCallback bt_callback;
    private BluetoothDevice mmDevice = null;
    private InputStream mmInStream;
    private OutputStream mmOutStream;
    BufferedReader bufferedReader;
    private BluetoothSocket mmSocket;
    private String address;
    /**
     * lastLoggedMsg stops the same non-hex status text from being logged twice in a row.
     * lastCommand holds the last string written by sendMessage, so NODATA counts as a lost adapter
     * only when it answered the speed request.
     */
    private String lastLoggedMsg = "", lastCommand = "0131";
    private boolean isReceive = true;
    /**
     * Last speed read from the adapter; a drop in speed is averaged with it before the distance
     * step.
     */
    private double metricSpeed = 00;
    private static float calFactor;
    /**
     * Time of the previous distance step, set at connection and after each speed reply, so each
     * step covers the time since the last one.
     */
    private long startTime = 0;
    /**
     * Updated on every non-empty line received; the watchdog compares it against a 7000 ms limit.
     */
    private long lastOBDResponseTime = 0;
    private double metricDistance = 00;
    private static String distanceUnit = "Miles";
    /**
     * While true, setCalFactor changes the factor in memory without writing it to preferences.
     */
    private static boolean isCalibrationMode = false;
    /**
     * Milliseconds between a reply and the next speed request, and between watchdog checks. It
     * starts at 1000, grows by 500 on each STOPPED reply and is never lowered in this class.
     */
    private int commandDelay = 1000;
    /**
     * Counts back-to-back failed connection attempts across instances; the second failure unpairs
     * the device and resets the count to zero.
     */
    private static int countForUnpair;
    /**
     * isConnectionAlive tracks the socket link. isConnectedToELM tracks whether the adapter is
     * returning speed data and drives the isElmReady flag of the callback.
     */
    private static boolean isConnectionAlive;
    private static boolean isConnectedToELM;
    private Runnable watchdogRunnable, speedCommandRunnable;
    /**
     * Bound to the main looper in run(), so the speed and watchdog runnables, and the writes they
     * trigger, execute on the main thread while this thread blocks on reads.
     */
    private static Handler messageHandler;
    protected static SharedPreferences prefs;
    private static final String PREFS_OBD = "OBDPrefs";

    /**
     * Stores the device and unit and loads the saved calibration factor. When no CalFactor key
     * exists it keeps the current static value, which is 0 until something sets it.
     */
    public OBDII_Bluetooth(Context context, BluetoothDevice device, String dUnit) {
        setName("OBD_Bluetooth");
        mmDevice = device;
        distanceUnit = dUnit;
        prefs = context.getSharedPreferences(PREFS_OBD, Context.MODE_PRIVATE);
        calFactor = prefs.getFloat("CalFactor", calFactor);
    }

    public void setBluetoothConnectionCallback(OBDEventsCallback cb) {
        this.bt_callback = cb;
    }

    protected static void stopCalibration() {
        isCalibrationMode = false;
        calFactors.clear();
    }

    protected static void enterCalibrationMode() {
        isCalibrationMode = true;
    }

    public static String getDistanceUnit() {
        return distanceUnit;
    }

    /**
     * Always updates the in-memory factor used by the distance step. Outside calibration mode it
     * is also committed synchronously to the OBDPrefs file, creating the preferences handle if no
     * instance has done so yet.
     */
    public static void setCalFactor(Context ctx, float factor) {
        calFactor = factor;
        if (!isCalibrationMode) {
            if (prefs == null)
                prefs = ctx.getSharedPreferences(PREFS_OBD, Context.MODE_PRIVATE);
            prefs.edit().putFloat("CalFactor", calFactor).commit();
        }
    }

    public static boolean isCalibrationModeActive() {
        return isCalibrationMode;
    }

    public boolean isConnectionAlive() {
        return isConnectionAlive;
    }

    public static boolean isConnectedToELM() {
        return isConnectedToELM;
    }

    public static float getCalFactor() {
        return calFactor;
    }

    /**
     * Runs on the receiver thread before start_receiver(). It leaves either an open socket with
     * streams, reader and initialized adapter, or mmSocket null and a (false, false) callback. An
     * unpaired device only starts bonding and returns without a socket, so run() skips receiving
     * and a later attempt has to connect again.
     */
    public void connect() {
        try {
            // Discovery is cancelled first because an active scan slows Bluetooth connections. A
            // failure here is only reported to the message listeners, and connecting goes on.
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        } catch (Exception ex) {
            for (IMessageListener l : AVL_Service.msg_listeners.values()) {
                l.exception("[exception in OBD_bluetooth][connect][" + ex.getMessage() + "]");
            }
        }
        try {
            synchronized (currentThread()) {
                try {
                    if (mmDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                        TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t-\t-\t" + "Pairing initiated...");
                        mmDevice.createBond();
                        return;
                    }
                    // Drops any socket left from an earlier attempt before a new one is created.
                    if (mmSocket != null) {
                        mmSocket.close();
                        mmSocket = null;
                    }
                    try {
                        mmSocket = mmDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        mmSocket.connect();
                    } catch (Exception e) {
                        TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + "Connect Error: " + e.getMessage() + "\tCause: " + e.getCause());
                        try {
                            if (mmSocket != null)
                                mmSocket.close();
                        } catch (IOException ce) {
                            ce.printStackTrace();
                        }
                        // Fallback when the service-record socket fails: the hidden
                        // createRfcommSocket(int) is reached by reflection and opened on channel
                        // 1. An IOException from this connect lands in the catch below; reflection
                        // errors fall through to the outer catch.
                        Method createSocket = mmDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
                        mmSocket = (BluetoothSocket) createSocket.invoke(mmDevice, Integer.valueOf(1));
                        mmSocket.connect();
                    }
                    // Reached only if neither path produced a socket, and counted as one failed
                    // attempt toward the unpair threshold.
                    if (mmSocket == null) {
                        isConnectionAlive = false;
                        countForUnpair++;
                        if (countForUnpair >= 2) {
                            countForUnpair = 0; // re-inititalize for next attempt.
                            unpairDevice(mmDevice);
                        }
                        bt_callback.onConnectionStatusChange(false, false, mmDevice);
                        return;
                    }
                    // A successful connect resets the failure count, so only back-to-back failures
                    // lead to unpairing.
                    countForUnpair = 0;
                    mmInStream = mmSocket.getInputStream();
                    mmOutStream = mmSocket.getOutputStream();
                    address = mmDevice.getAddress();
                    isConnectionAlive = true;
                    isReceive = true;
                    // Line reader for start_receiver(). It reads the same stream the setup
                    // commands use, so setup must finish before reading starts.
                    bufferedReader = new BufferedReader(new InputStreamReader(mmInStream, StandardCharsets.UTF_8));
                    initializeOBD();
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        if (mmSocket != null)
                            mmSocket.close();
                    } catch (IOException ce) {
                        ce.printStackTrace();
                    }
                    mmSocket = null;
                    countForUnpair++;
                    if (countForUnpair >= 2) {
                        countForUnpair = 0; // re-inititalize for next attempt.
                        unpairDevice(mmDevice);
                    }
                    isConnectionAlive = false;
                    isReceive = false;
                    bt_callback.onConnectionStatusChange(false, false, mmDevice);
                    TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + "IOError: " + e.getMessage() + "\tCause: " + e.getCause());
                }
                // Short pause, still holding the lock on the current thread object, before control
                // returns to run().
                Thread.sleep(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isConnectionAlive = false;
            isReceive = false;
            bt_callback.onConnectionStatusChange(false, false, mmDevice);
            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + "Exception: " + e.getMessage() + "\n\tCause: " + e.getCause());
        }
    }

    /**
     * Sends the adapter setup commands in a fixed order, reset first and automatic protocol
     * selection last, pausing 100 ms between them. Each run() writes one command and reads its
     * reply from the socket streams before the next one is sent. An IOException tears the link
     * down like a connect failure. Any other exception is only reported and leaves the socket
     * open, so run() still starts receiving.
     */
    private void initializeOBD() {
        try {
            ObdProtocolCommand rst = new ObdResetCommand();  // "ATZ\r"
            rst.run(mmInStream, mmOutStream);
            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + metricSpeed + "\t" + metricDistance + "\t" + "ATZ -- " + rst.getFormattedResult());
            Thread.sleep(100);

            ObdProtocolCommand ec2 = new LoadDefaultsCommand();  //"ATD\r"
            ec2.run(mmInStream, mmOutStream);
            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + metricSpeed + "\t" + metricDistance + "\t" + "ATD -- " + ec2.getFormattedResult());
            Thread.sleep(100);

            ObdProtocolCommand ec1 = new EchoOffCommand();        //"ATE0\r"
            ec1.run(mmInStream, mmOutStream);
            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + metricSpeed + "\t" + metricDistance + "\t" + "ATE0 -- " + ec1.getFormattedResult());
            Thread.sleep(100);

            ObdProtocolCommand ec_1 = new DLCCommand(false);  //"ATD0\r"
            ec_1.run(mmInStream, mmOutStream);
            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + metricSpeed + "\t" + metricDistance + "\t" + "ATD0 -- " + ec_1.getFormattedResult());
            Thread.sleep(100);

            ObdProtocolCommand lineFeedOff = new LineFeedOffCommand();  //"ATL0\r"
            lineFeedOff.run(mmInStream, mmOutStream);
            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + metricSpeed + "\t" + metricDistance + "\t" + "ATL0 -- " + lineFeedOff.getFormattedResult());
            Thread.sleep(100);

            ObdProtocolCommand ec = new AdaptiveTimingCommand(1);  //"ATAT1\r"
            ec.run(mmInStream, mmOutStream);
            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + metricSpeed + "\t" + metricDistance + "\t" + "ATAT1 -- " + ec.getFormattedResult());
            Thread.sleep(100);

            ObdProtocolCommand dh = new TimeoutCommand(99); //"ATST99\r"
            dh.run(mmInStream, mmOutStream);
            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + metricSpeed + "\t" + metricDistance + "\t" + "ATST99 -- " + dh.getFormattedResult());
            Thread.sleep(100);

            ObdProtocolCommand ecc = new SelectProtocolCommand(ObdProtocols.AUTO);  //"ATSP0\r"
            ecc.run(mmInStream, mmOutStream);
            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + metricSpeed + "\t" + metricDistance + "\t" + "ATSP0 -- " + ecc.getFormattedResult());

        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (mmSocket != null)
                    mmSocket.close();
            } catch (IOException ce) {
                ce.printStackTrace();
            }
            mmSocket = null;
            isConnectionAlive = false;
            isReceive = false;
            bt_callback.onConnectionStatusChange(false, false, mmDevice);
        } catch (Exception ex) {
            LogExceptionMSG("[exception in OBD_Bluetooth][Connect][" + ex.getMessage() + "]");
        }
    }

    /**
     * Thread entry point: connect() runs here, on the receiver thread. After a successful
     * connection, the first speed request and the first watchdog check are posted commandDelay ms
     * later.
     */
    public void run() {
        currentThread().setName("OBD_Receiver");
        messageHandler = new Handler(Looper.getMainLooper());
        // Sends the speed command; rescheduled after each response
        speedCommandRunnable = () -> sendMessage(ObdCommand.getSpeed);
        //watchdog timer
        watchdogRunnable = () -> {
            // With the last reply at t=0 and commandDelay 1000, the checks at 1000 to 6000 ms pass
            // and the one at 7000 ms cancels the connection. Each passing check removes and
            // reposts itself, so only one watchdog is pending.
            if (System.currentTimeMillis() - lastOBDResponseTime >= 7000) {// check if last response was at more than 7 sec
                TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t-\t-\t-\t Watchdog Timer Reached");
                cancel();
            } else {
                messageHandler.removeCallbacks(watchdogRunnable);
                messageHandler.postDelayed(watchdogRunnable, commandDelay);/* check again after commandDelay, which may grow later
                 */
            }
        };

        connect();

        try {
            if (mmSocket != null) {
                if (isReceive) {
                    // Both timestamps start now, so the watchdog's 7 s window and the first
                    // distance interval are measured from connection.
                    lastOBDResponseTime = startTime = System.currentTimeMillis();
                    messageHandler.postDelayed(watchdogRunnable, commandDelay);
                    messageHandler.postDelayed(speedCommandRunnable, commandDelay);
                    // Reports the socket as connected but the adapter not yet ready; readiness is
                    // reported once a speed reply arrives.
                    bt_callback.onConnectionStatusChange(true, false, mmDevice);
                    TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + metricSpeed + "\t" + metricDistance + "\t" + "Check Engine State");
                    start_receiver();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogExceptionMSG("[exception in OBD_Bluetooth][run][" + ex.getMessage() + "]");
        }

    }

    /**
     * Blocks on readLine until isReceive is cleared or the stream fails. Each non-empty line
     * refreshes the watchdog time, is cut down to its hex digits and is handled as status text, a
     * speed reply or a supported-PID reply. cancel() closes the socket, which makes a blocked read
     * throw and ends the loop.
     */
    private void start_receiver() {
        //When bluetooth connection lost then throw IOException
        while (isReceive) {
            try {
                String line;
                line = bufferedReader.readLine();

                // End of stream means the link is gone, so it takes the same path as a read
                // failure.
                if (line == null)
                    throw new IOException();
                if (line.isEmpty())
                    continue;

                lastOBDResponseTime = System.currentTimeMillis();

                //Clean Buffer--------------------------
                String buffer = line.replaceFirst("1:", "41").replaceAll("\\s", "");
                // The first "1:" becomes "41" and whitespace goes, then '>', dots, "0:" and BUS
                // INIT text are removed. For example "> 41 0D 28" becomes "410D28" and "NO DATA"
                // becomes "NODATA".
                buffer = buffer.replaceAll("(>)|(BUS INIT)|(BUSINIT)|(\\.)|(0:)", "");//removing all except hex data and numbers

                isConnectionAlive = true;
                Log.d("Bytes from OBD", buffer);

                // Only uppercase hex digits count as data; anything else is adapter status text.
                // SEARCHING is dropped without scheduling anything. Other text posts another speed
                // request after commandDelay and skips the scheduling at the end of the loop.
                if (!buffer.matches("([0-9A-F])+")) {
                    if (!buffer.equalsIgnoreCase("SEARCHING")) {
                        // A protocol or bus error marks the adapter not ready, and reports (true,
                        // false) only if it was ready before.
                        if (buffer.equalsIgnoreCase("UNABLETOCONNECT") || buffer.equalsIgnoreCase("CANERROR")) {
                            if (isConnectedToELM)
                                bt_callback.onConnectionStatusChange(true, false, mmDevice);
                            isConnectedToELM = false;
                        } else if (buffer.equalsIgnoreCase("NODATA")) {
                            if (isConnectedToELM && lastCommand.equals(ObdCommand.getSpeed)) {
                                bt_callback.onConnectionStatusChange(true, false, mmDevice);
                                isConnectedToELM = false;
                            }
                        } else if (buffer.equalsIgnoreCase("STOPPED")) { // slow down the command rate
                            // Three STOPPED replies raise the delay from 1000 to 2500 ms, slowing
                            // both polling and watchdog checks.
                            commandDelay += 500;
                        }
                        if (!buffer.equalsIgnoreCase(lastLoggedMsg)) {
                            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + "-" + "\t" + "-" + "\t" + "-" + "\t" + buffer);
                            lastLoggedMsg = buffer;
                        }
                        messageHandler.postDelayed(speedCommandRunnable, commandDelay);
                    }
                    continue;
                } else {
                    ArrayList<Integer> intBuff = new ArrayList<>();

                    int startI = 0;
                    // Splits the hex string into bytes two digits at a time and drops a trailing
                    // odd digit: "410D28" gives 65, 13, 40.
                    for (int i = 2; i <= buffer.length(); i = i + 2) {
                        intBuff.add(Integer.decode("0x" + buffer.substring(startI, i)));
                        startI = i;
                    }

                    // Speed replies mark the adapter ready, reporting (true, true) only on the
                    // change. The third byte is the speed, 40 in the example above. A reply with
                    // fewer than three bytes throws; the generic catch reports it and the loop
                    // goes on.
                    if (buffer.startsWith(ObdCommand.speed)) {
                        if (!isConnectedToELM)
                            bt_callback.onConnectionStatusChange(true, true, mmDevice);
                        isConnectedToELM = true;

                        double tempSpeed = intBuff.get(2);

                    /* To make speed behave accurately while driving */
                        if (tempSpeed < metricSpeed)
                            metricSpeed = (metricSpeed + tempSpeed) / 2.0;
                        else
                            metricSpeed = tempSpeed;

                        // A drop in speed is first averaged with the previous value, so 50 then 30
                        // gives 40. The step is speed times 0.28 times elapsed seconds, plus
                        // calFactor times that. For 40 over 2000 ms that is 22.4, and calFactor
                        // 0.1 makes it 24.64. A zero speed gives a zero step.
                        double metricDistanceTravelled = (metricSpeed > 0) ? (metricSpeed * 0.28) * (((double) (System.currentTimeMillis() - startTime)) / 1000) : 0;
                        metricDistanceTravelled += (calFactor * metricDistanceTravelled); // Consider Calibration Factor in Distance calculations
                        // Resetting startTime here makes each interval start at the previous speed
                        // reply.
                        startTime = System.currentTimeMillis();
                        metricDistance += metricDistanceTravelled;
                        // The stored speed goes back to the raw reading, so the average affects
                        // only the step just computed.
                        metricSpeed = tempSpeed;
                        double finalSpeed = tempSpeed;
                        // The callback gets this step, the raw speed and the running total.
                        bt_callback.onDistanceTravelled(metricDistanceTravelled, finalSpeed, metricDistance);
                        if (metricDistanceTravelled > 0) // log only when distance changed
                            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + finalSpeed + "\t" + String.format(Locale.US, "%.2f", metricDistance));
                    } else if (buffer.startsWith(ObdCommand.supportedPIDs)) {
                        try {
                            // Bytes two to five of the reply as binary text, for the debug log
                            // only. toBinaryString drops leading zeros, so 0x08 adds 1000 rather
                            // than 00001000.
                            String bit32 = hexToBinary(buffer.substring(4, 6)) + hexToBinary(buffer.substring(6, 8)) + hexToBinary(buffer.substring(8, 10)) + hexToBinary(buffer.substring(10, 12));
                            Log.d("Bytes from OBD", bit32);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + "~" + "\t" + "~" + "\t" + "~" + "\t" + buffer);
                }
                // schedule the next speed request after commandDelay
                if (speedCommandRunnable != null)
                    messageHandler.removeCallbacks(speedCommandRunnable);
                // The pending request is removed first so a data reply does not stack a second
                // request on one already queued.
                messageHandler.postDelayed(speedCommandRunnable, commandDelay);

            } catch (IOException e) {
                // A lost link stops the loop and reports (false, false). The log keeps only the
                // part of the exception message before the first comma, or "disconnected" when the
                // message is empty.
                cancel();
                bt_callback.onConnectionStatusChange(false, false, mmDevice);
                LogExceptionMSG("OBD " + (e.getMessage() != null && e.getMessage().length() > 0 ? (e.getMessage().split(","))[0] : "disconnected"));
                break;
            } catch (Exception e) {
                LogExceptionMSG("[exception in OBD_Bluetooth]\n[" + e.getMessage() + "]");
            }
        }
        // Runs on every exit from the loop. Calling cancel() again is harmless because it checks
        // each runnable and the socket for null.
        cancel();
    }

    /**
     * "0A" gives "1010"; a non-hex string throws NumberFormatException.
     */
    String hexToBinary(String hex) {
        return Integer.toBinaryString(Integer.parseInt(hex, 16));
    }

    /**
     * Called from the main-thread speed runnable while this thread reads, so the write is locked
     * on the stream, and the carriage return ends the command for the adapter. lastCommand changes
     * only after a successful write. Any failure, including a null stream before connection,
     * cancels and reports (false, false).
     */
    public void sendMessage(String CMD) {
        try {
            synchronized (mmOutStream) {
                mmOutStream.write((CMD + "\r").getBytes());
            }
            lastCommand = CMD;
            Log.d("Bytes to OBD", CMD);
        } catch (Exception e2) {
            cancel();
            bt_callback.onConnectionStatusChange(false, false, mmDevice);
        }
    }

    private void LogExceptionMSG(String message) {
        for (IMessageListener l : AVL_Service.msg_listeners.values()) {
            l.exception(message);
        }
    }

    /**
     * Teardown used by the watchdog and by send and read failures; it can be called repeatedly. It
     * clears all flags, which ends the receive loop, removes pending speed and watchdog callbacks,
     * closes the socket to unblock a pending read and interrupts the thread. The flags are static,
     * so every instance is marked disconnected.
     */
    public void cancel() {
        try {
            isConnectedToELM = false;
            isConnectionAlive = false;
            isReceive = false;
            try {
                // Stop sending commands
                if (speedCommandRunnable != null)
                    messageHandler.removeCallbacks(speedCommandRunnable);
                // Stop watchdog
                if (watchdogRunnable != null)
                    messageHandler.removeCallbacks(watchdogRunnable);
                //socket
                if (mmSocket != null) {
                    mmSocket.close();
                    mmSocket = null;
                }

            } catch (Exception e) {
                mmSocket = null;
            }
            this.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAddress() {
        return address;
    }

    /**
     * Answers a PIN pairing request for the stored device; failures are only printed.
     */
    public void setpin(String pin) {
        try {
            mmDevice.setPin(pin.getBytes(StandardCharsets.UTF_8));
            mmDevice.setPairingConfirmation(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void confirmPairing() {
        try {
            mmDevice.setPairingConfirmation(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the bond through the hidden removeBond method by reflection, so the next connect()
     * sees BOND_NONE and starts pairing again; failures are only logged.
     */
    protected void unpairDevice(BluetoothDevice device) {
        try {
            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + "-" + "\t" + "-" + "\t" + "un-pairing initiated...");
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            TaxiPlexer.WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + "Exception [unpairDevice]: " + e.getMessage() + "\tCause: " + e.getCause());
        }
    }

    /**
     * isConnected is the socket state and isElmReady says whether speed replies are arriving. The
     * code sends (false, false) on any failure and (true, false) after connecting or when the
     * adapter reports errors. It sends (true, true) on the first speed reply after the adapter was
     * not ready.
     */
    public interface OBDEventsCallback {
        void onConnectionStatusChange(boolean isConnected, boolean isElmReady, BluetoothDevice device);

        void onDistanceTravelled(double distanceTravelled, double speed, double totalMetricDistance);
    }
}
