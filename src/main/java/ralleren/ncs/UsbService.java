/*
 * Bound Android service that links the app to a taximeter over a USB serial port and relays the
 * meter's framed messages to the listeners held in AVL_Service. onCreate registers a receiver for
 * permission, attach and detach broadcasts, then scans for a device and asks for permission. When
 * permission is granted, ConnectionThread opens the port at 9600 baud, registers the read, CTS and
 * DSR callbacks, broadcasts ACTION_USB_READY and sends the unlock sequence. Each received chunk is
 * cut into frames in pendingBuffer, and every complete frame is acknowledged, parsed by its type
 * byte and handed to the listeners. Meter state changes and trip data replies drive further trip
 * data queries, some through a shared static Timer.
 */
package ralleren.ncs;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.ncs.usbserial.CDCSerialDevice;
import com.ncs.usbserial.UsbSerialDevice;
import com.ncs.usbserial.UsbSerialInterface;

import ralleren.ncs.taximeter.messages.ByteArray;
import ralleren.ncs.taximeter.messages.CreditCardDataMessage;
import ralleren.ncs.taximeter.messages.InvalidMeterMessageException;
import ralleren.ncs.taximeter.messages.MessageId;
import ralleren.ncs.taximeter.messages.MeterBusyNotBusy;
import ralleren.ncs.taximeter.messages.MeterFailureStateChangeMessage;
import ralleren.ncs.taximeter.messages.MeterMessage;
import ralleren.ncs.taximeter.messages.MeterRunningFare;
import ralleren.ncs.taximeter.messages.MeterStateChangeMessage;
import ralleren.ncs.taximeter.messages.MeterStatsData;
import ralleren.ncs.taximeter.messages.MeterStatus;
import ralleren.ncs.taximeter.messages.MeterTripData;
import ralleren.ncs.taximeter.messages.PrinterStatus;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class UsbService extends Service {
    /**
     * Static flag that clients can check: onCreate sets it to false and onDestroy sets it back to
     * true.
     */
    public static boolean SERVICE_STOPPED = true;

    public static final String ACTION_USB_READY = "com.ncs.connectivityservices.USB_READY";
    public static final String ACTION_USB_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED";
    public static final String ACTION_USB_ATTACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
    public static final String ACTION_USB_DEVICE_NOT_WORKING ="com.ncs.connectivityservices.ACTION_USB_DEVICE_NOT_WORKING";
    public static final String ACTION_CDC_DRIVER_NOT_WORKING = "com.ncs.connectivityservices.ACTION_CDC_DRIVER_NOT_WORKING";
    public static final String ACTION_USB_DISCONNECTED = "com.ncs.usbservice.USB_DISCONNECTED";
    public static final String ACTION_USB_NOT_SUPPORTED = "com.ncs.usbservice.USB_NOT_SUPPORTED";
    public static final String ACTION_NO_USB = "com.ncs.usbservice.NO_USB";
    public static final String ACTION_USB_PERMISSION_GRANTED = "com.ncs.usbservice.USB_PERMISSION_GRANTED";
    public static final String ACTION_USB_PERMISSION_NOT_GRANTED = "com.ncs.usbservice.USB_PERMISSION_NOT_GRANTED";
    /**
     * What codes of the messages posted to mHandler: code 0 carries the hex text of a chunk that
     * did not complete a frame, and the CTS and DSR codes carry no payload.
     */
    public static final int MESSAGE_FROM_SERIAL_PORT = 0;
    public static final int CTS_CHANGE = 1;
    public static final int DSR_CHANGE = 2;

    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private static final int BAUD_RATE = 9600;

    ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();;
    private Context context;

    private IBinder binder = new UsbBinder();

    private UsbManager usbManager;
    private UsbDevice device;
    private UsbDeviceConnection connection;
    private UsbSerialDevice serialPort;

    private boolean serialPortConnected;
    private Handler mHandler;
    private static boolean meterSupportsAutoFareUpdate;

    /**
     * Holds a partial frame across onReceivedData calls. Position 0 means no frame is in progress,
     * so a new frame can only start on an STX byte.
     */
    private ByteBuffer pendingBuffer = ByteBuffer.allocate(1024);
    private static boolean isMeterON;

    /**
     * A single Timer thread, static and so shared by every instance, which runs the delayed trip
     * data query; meter_tt references the one task that may still be pending.
     */
    private static Timer queryTripDataTimer = new Timer();;
    private static TimerTask meter_tt;

    /*
     * Serial port callback which logs the data from the meter and passes the parsed messages to the listeners.
     */
    private UsbSerialInterface.UsbReadCallback mCallback = new UsbSerialInterface.UsbReadCallback() {
        @Override
        public void onReceivedData(byte[] data) {
            byte[] rest = null;
            try {
                String str = "Bytes from USB: " + ByteArray.byteArrayToHexString(data);
                byte[] messageAtSTXETX = null;
                // Collect a frame from STX (0x02): its LEN byte says where its ETX (0x03) is. The
                // bytes after a whole frame are handled once this frame has been.
                for (int i = 0; i < data.length && messageAtSTXETX == null; i++) {
                    byte eachByte = data[i];
                    // Any byte that arrives while no frame is in progress and is not STX is
                    // dropped, so noise before a frame is skipped.
                    if (eachByte == (byte) 0x02 && pendingBuffer.position() == 0) {
                        pendingBuffer.put(eachByte);
                    } else if (pendingBuffer.position() > 0) {
                        pendingBuffer.put(eachByte);
                        // A frame is STX, a type byte, a LEN byte, LEN data bytes and two more
                        // bytes, so it is complete at LEN + 5 bytes. For example, LEN 3 completes
                        // at position 8. The position > 2 check makes sure the absolute get(2)
                        // only reads the LEN byte after it has been stored.
                        if (pendingBuffer.position() > 2 && pendingBuffer.position() == (pendingBuffer.get(2) & 0xFF) + 5) {
                            messageAtSTXETX = new byte[pendingBuffer.position()];
                            // Rewind to 0 so the bulk get copies the frame from its STX, then
                            // clear so the next frame starts empty.
                            pendingBuffer.position(0);
                            pendingBuffer.get(messageAtSTXETX);
                            pendingBuffer.clear();
                            // Bytes that follow the completed frame are kept in rest and parsed in
                            // the finally block, so one chunk can carry several frames.
                            if (i + 1 < data.length)
                                rest = Arrays.copyOfRange(data, i + 1, data.length);
                        }
                    }
                }

                MeterMessage meterMessage = null;
                Log.w(getClass().getSimpleName(), "Bytes from USB <-- " + data.length + " bytes");

                // No frame was completed by this chunk, so only the raw hex goes to the handler.
                // Any partial frame stays in pendingBuffer and is completed by the next chunk.
                if (messageAtSTXETX == null) {
                    if (mHandler != null) {
                        mHandler.obtainMessage(MESSAGE_FROM_SERIAL_PORT, str).sendToTarget();
                    }
                    return;
                } else if (messageAtSTXETX[1] == (byte) 0x5A)
                {
                    // Frames of type 0x5A are dropped without an acknowledgement and are not
                    // forwarded.
                    return;
                } else {

                    switch (messageAtSTXETX[1]) {
                        case 65: // 'A' - Meter State change
                            meterMessage = new MeterStateChangeMessage(messageAtSTXETX);
                            break;
                        case 66: // 'B' - Meter failure state change
                            meterMessage = new MeterFailureStateChangeMessage(messageAtSTXETX);
                            break;
                        case 67: // 'C' - Credit Card Data
                            meterMessage = new CreditCardDataMessage(messageAtSTXETX);
                            break;
                        case 70: // 'F' - Printer Status
                            meterMessage = new PrinterStatus(messageAtSTXETX);
                            break;
                        case 74: // 'J' - Meter Status Message
                            meterMessage = new MeterStatus(messageAtSTXETX);
                            break;
                        case 75: // 'K' - Meter Trip data
                            meterMessage = new MeterTripData(messageAtSTXETX);
                            break;
                        case 76: // 'L' - Meter Busy (or) Not Busy.
                            meterMessage = new MeterBusyNotBusy(messageAtSTXETX);
                            break;
                        case 79: // 'O' - Meters Stats/Audit Data
                            meterMessage = new MeterStatsData(messageAtSTXETX);
                            break;
                        case 104: // 'h' - Running Fare Message
                            /*
                             * When USB port receives the RUNNING FARE message
                             * then mark meterSupportsAutoFareUpdate as TRUE to determine whether meter supports Auto Fare Update or not.
                             */
                            meterSupportsAutoFareUpdate = true;
                            meterMessage = new MeterRunningFare(messageAtSTXETX);
                            break;
                    }

                    // The acknowledgement is sent for every other complete frame, even one whose
                    // type matches no case and leaves meterMessage null.
                    write(MessageId.METER_ACKNOWLEDGEMENT);
                    if (meterMessage == null)
                        return;
                    // While the user is not logged in, frames are still acknowledged but no
                    // listener is told about them.
                    if (!AVL_Service.isloggedIn)
                        return;

                    for (IMessageListener msg_listener : AVL_Service.msg_listeners.values()) {
                        msg_listener.receivedMeterMessage(meterMessage);
                    }

                    // Errors while handling the meter state are ignored
                    try {
                        // Every 'A' branch returns, so only a 'K' frame reaches the scheduling
                        // step below. States 1 and 2 ask for trip data at once, and state 3 sends
                        // the go-vacant command.
                        if (messageAtSTXETX[1] == (byte) 'A') {
                            if (Character.toString(((MeterStateChangeMessage) meterMessage).getState()).equalsIgnoreCase("0")) {
                                isMeterON = false;
                                return;
                            } else if (Character.toString(((MeterStateChangeMessage) meterMessage).getState()).equalsIgnoreCase("1")) {
                                isMeterON = true;
                                queryMeterTripData();
                                return;
                            } else if (Character.toString(((MeterStateChangeMessage) meterMessage).getState()).equalsIgnoreCase("2")) {
                                isMeterON = false;
                                queryMeterTripData();
                                return;
                            } else if (Character.toString(((MeterStateChangeMessage) meterMessage).getState()).equalsIgnoreCase("3")) {
                                isMeterON = false;
                                go_Vacant();
                                return;
                            }
                            return;
                        } else if (messageAtSTXETX[1] == 'K') {
                            // A trip data reply cancels any query that is still pending, and purge
                            // removes the cancelled task from the Timer's queue, so at most one
                            // delayed query is waiting.
                            if (meter_tt != null) {
                                meter_tt.cancel();
                                queryTripDataTimer.purge();
                            }
                        } else {
                            return;
                        }

                        // With the meter on and no running fare message seen yet, each trip data
                        // reply schedules the next query 3000 ms later. This forms a polling loop
                        // that stops once the meter goes off or an 'h' frame arrives.
                        if (isMeterON && !meterSupportsAutoFareUpdate) {
                            meter_tt = new TimerTask() {
                                @Override
                                public void run() {
                                    queryMeterTripData();
                                }
                            };
                            queryTripDataTimer.schedule(meter_tt, 3000);
                        }
                    } catch (Exception ignored) {
                    }

                }
            } catch (BufferOverflowException be) {
                // On overflow the partial frame is thrown away, so collecting starts again at the
                // next STX.
                pendingBuffer.clear();
                LogExceptionMSG("[UsbService onReceivedData][" + be.getMessage() + "]"+" BufferOverflowException");
            } catch (InvalidMeterMessageException ime) {
                LogExceptionMSG("[UsbService onReceivedData][" + ime.getMessage() + "]"+" InvalidMeterMessageException");
            } catch (NullPointerException npe) {
                LogExceptionMSG("[UsbService onReceivedData][" + npe.getMessage() + "]"+" NullPointerException");
            } catch (RuntimeException re) {
                LogExceptionMSG("[UsbService onReceivedData][" + re.getMessage() + "]"+" RuntimeException");
            } catch (Exception e) {
                LogExceptionMSG("[UsbService onReceivedData][" + e.getMessage() + "]");
            } finally {
                // Runs even when parsing a frame threw, so a bad frame does not drop the frames
                // after it. Each frame left in the chunk adds one level of recursion.
                if (rest != null)
                    onReceivedData(rest);
            }
        }
    };
    /**
     * Waits 100 ms on the calling thread and then sends GO_VACANT. When called from the read
     * callback, this blocks that callback for the whole wait. If the wait is interrupted, the
     * catch block logs the exception and the command is not sent.
     */
    private void go_Vacant(){
        try {
            // Sleep for some time for Meter to Respond
            synchronized (Thread.currentThread()) {
                Thread.currentThread().wait(100);
            }
            write(MessageId.GO_VACANT);
        } catch (Exception e) {
            LogExceptionMSG("[exception in USB_Service][queryMeterTripData][" + e.getMessage() + "]");
        }
    }
    /**
     * Hands an error text to every listener registered in AVL_Service. The receive path uses it
     * for its parse and buffer errors.
     */
    public void LogExceptionMSG(String e)
    {
        for(IMessageListener msg_listener : AVL_Service.msg_listeners.values()){
            msg_listener.exception(e);
        }
    }
    /**
     * XORs all bytes into an int. Bytes are sign-extended, so an odd number of bytes at or above
     * 0x80 gives a negative result, and only the low 8 bits then hold the checksum. Example:
     * {0x01, 0x03} gives 0x02.
     */
    protected int calculateBlockChecksum(byte[] data) {
        int localCheckSum = 0;
        try {
            Log.w(getClass().getSimpleName(), "Calculating - Block Checksum Data: " + ByteArray.byteArrayToHexString(data));
            for (byte lb : data)
                localCheckSum ^= lb;

            return localCheckSum;
        } catch (Exception e) {
            for(IMessageListener msg_listener : AVL_Service.msg_listeners.values()){
                msg_listener.exception("[exception in calculateBlockChecksum in USB_Service][calculateBlockChecksum][" + e.getMessage() + "]");
            }
        }
        return localCheckSum;
    }

    /**
     * Waits 100 ms before sending QUERY_TRIP_DATA. This blocks whichever thread calls it: the read
     * callback after a state change, or the Timer thread for a delayed poll. If the wait is
     * interrupted, the query is skipped.
     */
    public void queryMeterTripData() {
        try {
            // Sleep for some time for Meter to Respond
            synchronized (Thread.currentThread()) {
                Thread.currentThread().wait(100);
            }
            write(MessageId.QUERY_TRIP_DATA);
        } catch (Exception e) {
            LogExceptionMSG("[exception in queryMeterTripData in USB_Service][queryMeterTripData][" + e.getMessage() + "]");
        }
    }

    /*
     * Disable Meter to MDT validation.
     */
    public Boolean disable_MDT_validation() {
        // write catches and logs its own failures, so this returns false only when an exception is
        // raised outside that call.
        try {
            write(MessageId.DISABLE_MDT_VALIDATION);
        }
        catch(Exception e)
        {
            for(IMessageListener msg_listener : AVL_Service.msg_listeners.values()){
                msg_listener.exception("[exception in Meter_bluetooth][unlockMeter][" + e.getMessage() + "]");
            }
            return false;
        }
        return true;
    }

    /*
     * Unlock Meter Sequence
     */

    public Boolean unlockMeter() {
        // Sends UNLOCK_METER, waits 100 ms, then disables MDT validation. The result of
        // disable_MDT_validation is ignored, so this returns true unless the write or the wait
        // throws.
        try {
            write(MessageId.UNLOCK_METER);

            // Sleeping for some time for the meter to respond back
            synchronized( Thread.currentThread() )
            { 	Thread.currentThread().wait(100); }

            disable_MDT_validation();
        }
        catch(Exception e)
        {
            for(IMessageListener msg_listener : AVL_Service.msg_listeners.values()){
                msg_listener.exception("[exception in Meter_bluetooth][unlockMeter][" + e.getMessage() + "]");
            }
            return false;
        }
        return true;
    }
    public void queryMeterStatsData()
    {
        try
        {
            write(MessageId.QUERY_STATS_DATA);
        }
        catch(Exception e)
        {
            LogExceptionMSG("[exception in queryMeterStatsData in USB_Service][queryMeterStatsData][" + e.getMessage() + "]");
        }
    }
    public void clearMeterStatsData()
    {
        try
        {
            write(MessageId.CLEAR_STATS_DATA);
        }
        catch(Exception e)
        {
            LogExceptionMSG("[exception in clearMeterStatsData in USB_Service][clearMeterStatsData][" + e.getMessage() + "]");
        }
    }
    /*
     * onCreate will be called when service is started. It registers the USB broadcast receiver and looks for a serial device.
     */
    @Override
    public void onCreate() {
        // ConnectionThread sends its broadcasts through context, so it must be set before any
        // permission grant can start that thread.
        this.context = this;
        serialPortConnected = false;
        UsbService.SERVICE_STOPPED = false;
        // The receiver is registered before the scan, so the permission result that the scan asks
        // for cannot arrive while nothing is listening. usbManager must be set before
        // findSerialPortDevice runs.
        setFilter();
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        findSerialPortDevice();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered and closes any open port, so no
        // further callbacks reach this instance.
        unregisterReceiver(usbReceiver);
        if (serialPort != null)
            serialPort.close();
        UsbService.SERVICE_STOPPED = true;		// To Inform that USB Service has been stopped.
    }

    /*
     * Writes "data" to the serial port
     */
    public void write(byte[] data) {
        try {
            // Before a port is created, or when creation failed, the write is silently skipped.
            if (serialPort != null) {
                serialPort.write(data);
                Log.w(getClass().getSimpleName(), "Bytes To Meter --> " + ByteArray.byteArrayToHexString(data));
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "No USB Device Connected -- " + e.getMessage());
        }
    }
    /*
     * Updates mHandler.
     */
    public void setHandler(Handler mHandler) {
        // The handler receives raw chunk text and CTS and DSR changes. It may be null, and every
        // post checks for that.
        this.mHandler = mHandler;
    }
    /*
     * CTS and DSR change callbacks of the serial port.
     */
    private UsbSerialInterface.UsbCTSCallback ctsCallback = new UsbSerialInterface.UsbCTSCallback() {
        @Override
        public void onCTSChanged(boolean state) {
            if(mHandler != null)
                mHandler.obtainMessage(CTS_CHANGE).sendToTarget();
        }
    };

    private UsbSerialInterface.UsbDSRCallback dsrCallback = new UsbSerialInterface.UsbDSRCallback() {
        @Override
        public void onDSRChanged(boolean state) {
            if(mHandler != null)
                mHandler.obtainMessage(DSR_CHANGE).sendToTarget();
        }
    };

    /**
     * Picks the first device, in the map's iteration order, whose vendor ID is not 0x1d6b. The
     * product-ID clause is true for every value, so the vendor ID alone decides. The chosen device
     * stays in the device field for the permission reply. If none qualifies, device is left null
     * and ACTION_NO_USB is broadcast.
     */
    private void findSerialPortDevice() {
        // This snippet will try to open the first encountered usb device connected, excluding usb root hubs
        HashMap<String, UsbDevice> usbDevices = usbManager.getDeviceList();
        if (!usbDevices.isEmpty()) {
            boolean keep = true;
            for (Map.Entry<String, UsbDevice> entry : usbDevices.entrySet()) {
                device = entry.getValue();
                int deviceVID = device.getVendorId();
                int devicePID = device.getProductId();

                if (deviceVID != 0x1d6b && (devicePID != 0x0001 || devicePID != 0x0002 || devicePID != 0x0003 )) {
                    // There is a device connected to our Android device. Try to open it as a Serial Port.
                    requestUserPermission();
                    keep = false;
                } else {
                    connection = null;
                    device = null;
                }

                if (!keep)
                    break;
            }
            if (keep) {
                // There is no USB devices connected (but usb host were listed). Send an intent.
                Intent intent = new Intent(ACTION_NO_USB);
                sendBroadcast(intent);
            }
        } else {
            // There is no USB devices connected. Send an intent.
            Intent intent = new Intent(ACTION_NO_USB);
            sendBroadcast(intent);
        }
    }

    private void setFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        filter.addAction(ACTION_USB_DETACHED);
        filter.addAction(ACTION_USB_ATTACHED);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. That is why the
        // permission intent below names this package.
        ContextCompat.registerReceiver(this, usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void requestUserPermission() {
        // The intent is made explicit to this package so the non-exported receiver gets it.
        // FLAG_MUTABLE lets the system add EXTRA_PERMISSION_GRANTED to it.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName()), PendingIntent.FLAG_MUTABLE);
        usbManager.requestPermission(device, mPendingIntent);
    }

    /*
     * Broadcast Receiver to automatically start and stop the Serial connection.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // A grant opens the device chosen by findSerialPortDevice and starts ConnectionThread.
            // serialPortConnected is set first, so an attach broadcast that arrives during setup
            // does not start a second scan.
            if (arg1.getAction().equals(ACTION_USB_PERMISSION)) {
                boolean granted = arg1.getExtras().getBoolean(UsbManager.EXTRA_PERMISSION_GRANTED);
                if (granted) {
                    arg0.sendBroadcast(new Intent(ACTION_USB_PERMISSION_GRANTED));
                    connection = usbManager.openDevice(device);
                    serialPortConnected = true;
                    new ConnectionThread().start();
                } else {
                    arg0.sendBroadcast(new Intent(ACTION_USB_PERMISSION_NOT_GRANTED));
                }
            } else if (arg1.getAction().equals(ACTION_USB_ATTACHED)) {
                // Rescans only when no port is marked connected, so attaching another device does
                // not replace a working one.
                if (!serialPortConnected)
                    findSerialPortDevice();
            } else if (arg1.getAction().equals(ACTION_USB_DETACHED)) {
                // Usb device was disconnected. send an intent
                arg0.sendBroadcast(new Intent(ACTION_USB_DISCONNECTED));
                // Clearing the flag lets the next attach broadcast scan and request permission
                // again.
                serialPortConnected = false;
                if (serialPort != null)
                    serialPort.close();
            }
        }
    };

    /*
     * Opens and configures the serial port, then unlocks the meter.
     */
    private class ConnectionThread extends Thread {
        @Override
        public void run() {
            // Returns null when no driver matches the device; in that case
            // ACTION_USB_NOT_SUPPORTED is broadcast.
            serialPort = UsbSerialDevice.createUsbSerialDevice(device, connection);
            if (serialPort != null) {
                if (serialPort.open()) {
                    // Sets 9600 baud, 8 data bits and 1 stop bit, with parity and flow control
                    // both set to 0.
                    serialPort.setBaudRate(BAUD_RATE);
                    serialPort.setDataBits(8);
                    serialPort.setStopBits(1);
                    serialPort.setParity(0);
                    serialPort.setFlowControl(0);
                    // The read callback is registered before the ready broadcast and the unlock,
                    // so the meter's replies to the unlock sequence are caught.
                    serialPort.read(mCallback);
                    serialPort.getCTS(ctsCallback);
                    serialPort.getDSR(dsrCallback);

                    // Everything went as expected. Send an intent
                    Intent intent = new Intent(ACTION_USB_READY);
                    intent.putExtra("Manufacturer", device.getVendorId() + " - " + device.getManufacturerName());
                    intent.putExtra("Product", device.getProductId() + " - " + device.getProductName());
                    context.sendBroadcast(intent);
                    unlockMeter();

                } else {
                    // When the port fails to open, a CDC device gets its own broadcast, and every
                    // other driver gets ACTION_USB_DEVICE_NOT_WORKING.
                    if (serialPort instanceof CDCSerialDevice) {
                        Intent intent = new Intent(ACTION_CDC_DRIVER_NOT_WORKING);
                        context.sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent(ACTION_USB_DEVICE_NOT_WORKING);
                        context.sendBroadcast(intent);
                    }
                }
            } else {
                // No driver for given device, even generic CDC driver could not be loaded
                Intent intent = new Intent(ACTION_USB_NOT_SUPPORTED);
                context.sendBroadcast(intent);
            }
        }
    }
    public class UsbBinder extends Binder {
        /**
         * Gives a locally bound client the service itself, so it can call setHandler, write and
         * the meter commands directly.
         */
        public UsbService getService() {
            return UsbService.this;
        }
    }
}
