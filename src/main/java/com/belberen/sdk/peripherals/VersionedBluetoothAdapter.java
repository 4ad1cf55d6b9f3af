package com.belberen.sdk.peripherals;

/**
 * Base of the Bluetooth adapter wrappers: CupcakeBluetoothAdapter for the backport API, and
 * EclairBluetoothAdapter for android.bluetooth.
 */
abstract class VersionedBluetoothAdapter
{
}
