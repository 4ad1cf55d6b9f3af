/*
 * Stand-in for backport-android-bluetooth (the Android 2.0 Bluetooth API for older platforms, not
 * served): the adapter calls CupcakeBluetoothAdapter makes, carried out by android.bluetooth.
 */
package backport.android.bluetooth;

import java.util.HashSet;
import java.util.Set;

public final class BluetoothAdapter {

    private final android.bluetooth.BluetoothAdapter adapter;

    private BluetoothAdapter(android.bluetooth.BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    /** Null when the device has no Bluetooth. */
    public static BluetoothAdapter getDefaultAdapter() {
        android.bluetooth.BluetoothAdapter a = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        return a == null ? null : new BluetoothAdapter(a);
    }

    public int getState() {
        return adapter.getState();
    }

    public BluetoothDevice getRemoteDevice(String address) {
        return new BluetoothDevice(adapter.getRemoteDevice(address));
    }

    public boolean cancelDiscovery() {
        return adapter.cancelDiscovery();
    }

    public boolean isEnabled() {
        return adapter.isEnabled();
    }

    public boolean enable() {
        return adapter.enable();
    }

    public Set<BluetoothDevice> getBondedDevices() {
        Set<BluetoothDevice> bonded = new HashSet<>();
        for (android.bluetooth.BluetoothDevice d : adapter.getBondedDevices())
            bonded.add(new BluetoothDevice(d));
        return bonded;
    }
}
