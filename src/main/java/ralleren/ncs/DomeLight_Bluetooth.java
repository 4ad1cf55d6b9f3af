/*
 * Runs one Bluetooth connection attempt to a dome light on its own thread, then writes light
 * commands over the open socket. start() runs run(), which either starts bonding with an unbonded
 * device or opens an RFCOMM socket, keeps its streams and reports the outcome through the
 * BluetoothConnectionCallback. go_Occupied and go_Vacant then write a hex command read from
 * AVL_Service.prefs, and isConnectionAlive probes the same stream by writing again. The callback
 * must be set before start(). Until run() has connected, mmOutStream is null, so every write fails
 * into the listener reports.
 */
package ralleren.ncs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import ralleren.ncs.taximeter.messages.ByteArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

class DomeLight_Bluetooth extends Thread {
    public final static byte[] LIGHT_ON = new byte[]{(byte) 0xA0, (byte) 0x01, (byte) 0x01, (byte) 0xA2};
    public final static byte[] LIGHT_OFF = new byte[]{(byte) 0xA0, (byte) 0x01, (byte) 0x00, (byte) 0xA1};
    /**
     * Static, so every instance and the static pairDevice and setpin act on the device given to
     * the most recently constructed instance.
     */
    private static BluetoothDevice mmDevice;
    /**
     * Shared by all instances. It is set once a NullPointerException in isConnectionAlive has been
     * reported, so later failures go to exceptionToast; the next successful write sends one more
     * report and clears it.
     */
    private static boolean isConnectionAlive_exception;
    private InputStream mmInStream;
    private OutputStream mmOutStream;
    private BluetoothSocket mmSocket;
    private String address;
    private int countForUnpair;
    private BluetoothConnectionCallback bt_callback;
    /**
     * Last command text written; isConnectionAlive writes it again as its probe, so before any
     * command is sent the probe writes the vacant (light on) command.
     */
    private String lastMessageSent = "A00101A2";

    DomeLight_Bluetooth(BluetoothDevice device) {
        mmDevice = device;
    }

    /**
     * Calls createBond on mmDevice through reflection and returns its result; any failure,
     * including a null mmDevice, is printed and gives false.
     */
    public static boolean pairDevice() {
        try {
            Method m = BluetoothDevice.class.getMethod("createBond");
            return (Boolean) m.invoke(mmDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }//end method

    /**
     * Looks up convertPinToBytes and setPin by reflection to turn the PIN text into bytes and set
     * them on mmDevice; any failure is only printed.
     */
    public static void setpin(String strpin) {
        try {
            Method m = BluetoothDevice.class.getMethod("convertPinToBytes", String.class);
            byte[] pinBytes = (byte[]) m.invoke(mmDevice, strpin);
            BluetoothDevice.class.getMethod("setPin", pinBytes.getClass()).invoke(mmDevice, pinBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//end method

    @Override
    public void run() {

        try {
            // Discovery is cancelled before connecting because a running scan slows a connect; a
            // failure here is only reported to the listeners, and the attempt goes on.
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        } catch (Exception e) {
            for (IMessageListener msg_listener : AVL_Service.msg_listeners.values())
                msg_listener.exception("[exception in DomeLight_bluetooth][connect][" + e.getMessage() + "]");
        }
        try {
            // An unbonded device is only asked to bond; this run then ends with no socket and no
            // callback, so a connection needs a new thread once bonding has finished.
            if (mmDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                mmDevice.createBond();
            } else {
                if (mmSocket != null) {
                    mmSocket.close();
                }
                try {
                    mmSocket = mmDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                } catch (Exception e) {
                    // If the UUID-based socket cannot be made, the hidden createRfcommSocket
                    // method is called by reflection with channel 1 instead.
                    mmSocket = (BluetoothSocket) mmDevice.getClass().getMethod("createRfcommSocket", int.class).invoke(mmDevice, 1);
                }
                if(mmSocket==null){
                    bt_callback.onConnectionStatusChange(false);
                    return;
                }
                // connect() blocks until the link is up or fails; a cancel() from another thread
                // closes the socket, which makes it throw so the callback gets false.
                mmSocket.connect();
                mmInStream = mmSocket.getInputStream();
                mmOutStream = mmSocket.getOutputStream();

                // address is set only here, so getAddress returns null until a connection has
                // succeeded.
                address = mmDevice.getAddress();
                mmInStream.available();
                countForUnpair = 0;
                bt_callback.onConnectionStatusChange(true);

            }
        } catch (IOException e) {
            e.printStackTrace();
            // Every failure ends as a false status; bt_callback must already be set, or this call
            // itself throws from inside the catch.
            bt_callback.onConnectionStatusChange(false);
        } catch (Exception e) {
            e.printStackTrace();
            bt_callback.onConnectionStatusChange(false);
        }
    }

    /**
     * Waits up to one second on this object's monitor, then sends the hex text stored under
     * domeLightOffValue (or the built-in default) as bytes and keeps it for isConnectionAlive; a
     * missing stream or an interrupted wait goes to the listeners and nothing is sent.
     */
    void go_Occupied() {
        synchronized (this) {
            try {
                wait(1000);
                lastMessageSent = AVL_Service.prefs.getString("domeLightOffValue", "A00100A1");
                mmOutStream.write(ByteArray.hexStringToByteArray(lastMessageSent));
                mmOutStream.flush();
                Log.w(getClass().getSimpleName(), "Bytes To DomeLight --> " + lastMessageSent);
            }catch (IOException e1) {
                LogExceptionMSG("[exception in DomeLight_bluetooth][" + e1.getMessage() + "] IOException");
            }catch (Exception e){
                LogExceptionMSG("[exception in DomeLight_bluetooth][" + e.getMessage() + "]");
            }
        }

    }


    /**
     * Same sequence as go_Occupied but with the domeLightOnValue text; both write while holding
     * this object's lock, so two calls never interleave their writes.
     */
    void go_Vacant() {
        synchronized (this) {
            try {
                wait(1000);
                lastMessageSent = AVL_Service.prefs.getString("domeLightOnValue", "A00101A2");
                mmOutStream.write(ByteArray.hexStringToByteArray(lastMessageSent));
                mmOutStream.flush();
                Log.w(getClass().getSimpleName(), "Bytes To DomeLight --> " + lastMessageSent);
            }catch (IOException e1) {
                LogExceptionMSG("[exception in DomeLight_bluetooth][" + e1.getMessage() + "] IOException");
            }catch (Exception e){
                LogExceptionMSG("[exception in DomeLight_bluetooth][" + e.getMessage() + "]");
            }

        }
    }


    private void LogExceptionMSG(String msg) {
        for (IMessageListener msg_listener : AVL_Service.msg_listeners.values())
            msg_listener.exception(msg);
    }

    /**
     * Probes the link by writing lastMessageSent as bytes to the output stream; true when the
     * write goes through, false on any exception.
     */
    boolean isConnectionAlive() {
        try {
            Log.w(getClass().getSimpleName(), "Bytes To DomeLight --> " + lastMessageSent);
            mmOutStream.write(ByteArray.hexStringToByteArray(lastMessageSent));
            if (isConnectionAlive_exception) {
                for (IMessageListener msg_listener : AVL_Service.msg_listeners.values()) {
                    msg_listener.exception("[isConnectionAlive in DomeLight_bluetooth]");
                }
                isConnectionAlive_exception = false;
            }
            return true;
        }catch (NullPointerException e) {
            if (isConnectionAlive_exception) {
                for (IMessageListener msg_listener : AVL_Service.msg_listeners.values()) {
                    msg_listener.exceptionToast("[exception in DomeLight_bluetooth][isConnectionAlive][" + e.getMessage() + "] NullPointerException");
                }
            } else if (!isConnectionAlive_exception) {
                LogExceptionMSG("[exception in DomeLight_bluetooth][isConnectionAlive][" + e.getMessage() + "] NullPointerException");
                isConnectionAlive_exception = true;
            }
            Log.e(getClass().getSimpleName(), " DomeLight OutPutStream is closed ");
            return false;
        }catch (Exception e){
            Log.e(getClass().getSimpleName(), " DomeLight OutPutStream is closed ");
            return false;
        }
    }

    /**
     * Closes the socket, which also aborts a connect() still blocking in run(), then interrupts
     * this thread.
     */
    public void cancel() {
        if (mmSocket != null) {
            try {
                mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.interrupt();
    }

    public String getAddress() {
        return address;
    }

    /**
     * Removes the bond of the given device, not of mmDevice, through the hidden removeBond method;
     * failures are reported to the listeners.
     */
    protected void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            for (IMessageListener msg_listener : AVL_Service.msg_listeners.values()) {
                msg_listener.exception("[exception in DomeLight_bluetooth][unpairDevice][" + e.getMessage() + "]");
            }
        }
    }

    void setBluetoothConnectionCallback(BluetoothConnectionCallback bt_callback) {
        this.bt_callback = bt_callback;
    }

    /**
     * Told true after a socket connects and its streams are open, false when socket creation or
     * connecting fails.
     */
    interface BluetoothConnectionCallback {
        void onConnectionStatusChange(boolean myconnection);
    }
}
