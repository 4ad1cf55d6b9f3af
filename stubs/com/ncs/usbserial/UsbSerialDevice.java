// Stand-in for the com.ncs.usbserial USB serial driver, not served. A port moves bytes between the
// app and the device plugged in at the far end (a stand-in device registered in farEnds under the
// UsbDevice's name): write() hands the app's bytes to it, and what it answers through deliver()
// reaches the read callback on the port's own read thread, as a driver's reads do.
package com.ncs.usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class UsbSerialDevice implements UsbSerialInterface {

    /** A device at the far end of a serial line: it hears what the app writes. */
    public interface FarEnd {
        void written(UsbSerialDevice line, byte[] data);
    }

    /** The devices plugged in, by UsbDevice name. */
    public static final Map<String, FarEnd> farEnds = new ConcurrentHashMap<>();

    public int baudRate, dataBits, stopBits, parity, flowControl;

    private final UsbDevice device;
    private final BlockingQueue<byte[]> incoming = new LinkedBlockingQueue<>();
    private FarEnd farEnd;
    private Thread readThread;

    protected UsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
    }

    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        if (device == null || connection == null)
            return null;
        return new CDCSerialDevice(device, connection);
    }

    public boolean open() {
        farEnd = farEnds.get(device.getDeviceName());
        return farEnd != null;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public void setFlowControl(int flowControl) {
        this.flowControl = flowControl;
    }

    public void read(UsbReadCallback callback) {
        readThread = new Thread(() -> {
            try {
                while (true)
                    callback.onReceivedData(incoming.take());
            } catch (InterruptedException ignored) {
            }
        }, "UsbSerialRead");
        readThread.start();
    }

    /** This stand-in has no modem lines, so CTS and DSR never change. */
    public void getCTS(UsbCTSCallback callback) {
    }

    public void getDSR(UsbDSRCallback callback) {
    }

    public void write(byte[] data) {
        if (farEnd != null)
            farEnd.written(this, data.clone());
    }

    /** Bytes the far end sends to the app. */
    public void deliver(byte[] data) {
        incoming.add(data.clone());
    }

    public void close() {
        farEnd = null;
        if (readThread != null)
            readThread.interrupt();
    }
}
