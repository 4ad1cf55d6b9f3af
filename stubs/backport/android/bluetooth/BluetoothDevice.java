/*
 * Stand-in for backport-android-bluetooth (not served): the device calls CupcakeBluetoothAdapter
 * makes, carried out by android.bluetooth.
 */
package backport.android.bluetooth;

public final class BluetoothDevice {

    private final android.bluetooth.BluetoothDevice device;

    BluetoothDevice(android.bluetooth.BluetoothDevice device) {
        this.device = device;
    }

    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }
}
