/*
 * Stand-in for the Ingenico mPOS SDK's reader access (not served): links to the selected
 * Bluetooth reader over RFCOMM and talks to it in lines: "SETUP?" / "SETUP" (setup state, run
 * setup), "FIRMWARE?" / "FIRMWARE UPDATE", and "READ <cents>", which the reader answers with
 * "CARD <track>" or "CANCEL". Outcomes reach the callbacks on the main thread; a reader that
 * can't be reached gives code 1002.
 */
package com.alnolix.mpos.sdk;

import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.alnolix.mpos.sdk.callbacks.CheckDeviceSetupCallback;
import com.alnolix.mpos.sdk.callbacks.CheckFirmwareUpdateCallback;
import com.alnolix.mpos.sdk.callbacks.MagneticCardDataCallback;
import com.alnolix.mpos.sdk.callbacks.SetupCallback;
import com.alnolix.mpos.sdk.callbacks.UpdateFirmwareCallback;
import com.alnolix.mpos.sdk.constants.FirmwareUpdateAction;
import com.alnolix.mpos.sdk.data.FirmwareInfo;
import com.alnolix.mpos.sdk.jni.NativeHelper;
import com.valnetia.roamreaderunifiedapi.callback.ReleaseHandler;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.data.Device;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

public class PaymentDevice {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private DeviceType type;
    private List<DeviceType> audioJackDeviceTypes;
    private Device selected;
    private boolean initialized;
    private volatile boolean connected;
    private BluetoothSocket socket;
    private BufferedReader in;
    private OutputStream out;

    public void setDeviceType(DeviceType deviceType) {
        type = deviceType;
    }

    public DeviceType getType() {
        return type;
    }

    public void setAudioJackDeviceTypes(List<DeviceType> deviceTypes) {
        audioJackDeviceTypes = deviceTypes;
    }

    public void select(Device device) {
        selected = device;
    }

    public void initialize(Context context) {
        initialized = true;
        if (selected == null || selected.getConnectionType() != CommunicationType.Bluetooth) return;
        Device device = selected;
        NativeHelper.work(() -> {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            socket = manager.getAdapter().getRemoteDevice(device.getIdentifier()).createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            out = socket.getOutputStream();
            connected = true;
        }, code -> connected = false);
    }

    public boolean initialized() {
        return initialized;
    }

    public boolean connected() {
        return connected;
    }

    /** Sends one line to the reader and returns its answer; for the SDK's thread only. */
    String command(String line) throws IOException {
        if (!connected) throw new IOException("Reader not connected");
        out.write((line + "\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        String answer = in.readLine();
        if (answer == null) throw new IOException("Reader closed the link");
        return answer;
    }

    public void checkDeviceSetup(CheckDeviceSetupCallback callback) {
        NativeHelper.work(() -> {
            boolean required = command("SETUP?").equals("SETUP 1");
            NativeHelper.onMain(() -> callback.done(0, required));
        }, code -> callback.done(code, false));
    }

    public void setup(SetupCallback callback) {
        NativeHelper.work(() -> {
            int code = command("SETUP").equals("OK") ? 0 : 4939;
            NativeHelper.onMain(() -> callback.done(code));
        }, callback::done);
    }

    public void checkFirmwareUpdate(CheckFirmwareUpdateCallback callback) {
        NativeHelper.work(() -> {
            String[] answer = command("FIRMWARE?").split(" ");
            NativeHelper.onMain(() -> callback.done(0, FirmwareUpdateAction.valueOf(answer[1]), new FirmwareInfo(answer[2])));
        }, code -> callback.done(code, null, null));
    }

    public void updateFirmware(UpdateFirmwareCallback callback) {
        NativeHelper.work(() -> {
            int code = command("FIRMWARE UPDATE").equals("OK") ? 0 : 4919;
            NativeHelper.onMain(() -> callback.done(code));
        }, callback::done);
    }

    /** Reads a swiped card's track; a cancel on the reader gives 4945. */
    public void readMagneticCardData(MagneticCardDataCallback callback) {
        NativeHelper.work(() -> {
            String answer = command("READ 0");
            NativeHelper.onMain(() -> callback.done(answer.startsWith("CARD ") ? 0 : 4945,
                    answer.startsWith("CARD ") ? answer.substring(5) : null));
        }, code -> callback.done(code, null));
    }

    public void release() {
        connected = false;
        initialized = false;
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
    }

    public void release(ReleaseHandler handler) {
        release();
        handler.done();
    }
}
