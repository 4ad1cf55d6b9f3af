package com.valnetia.roamreaderunifiedapi.emvreaders;

import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.valnetia.roamreaderunifiedapi.DeviceManager;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;

/**
 * MOBY8500 DeviceManager implementation
 *
 * @see LandiReader
 */
public final class MOBY8500DeviceManager extends BaseBluetoothDeviceManagerWithKeypadAndDisplay {

    /**
     * Lazily created singleton with no synchronization; calls from several threads at once could
     * create more than one instance.
     */
    private static DeviceManager instance;

    public static DeviceManager getInstance() {
        if (instance == null)
            instance = new MOBY8500DeviceManager();
        return instance;
    }

    /**
     * making the constructor private
     */
    private MOBY8500DeviceManager() {

    }

    /**
     * Used to get the type that is associated with this DeviceManager.
     *
     * @return Type of the device.
     */
    @Override
    public final DeviceType getType() {
        return DeviceType.MOBY8500;
    }

    /**
     * Returns whether or not this manager can read RKI response from devices,
     * over the communication channel that the device is connected.
     *
     * @return true if supported, false if not.
     */
    @Override
    protected final boolean supportsRKI() {
        // RKI responses are read on every channel except the audio jack.
        return commChannel != CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK;
    }

    /**
     * Queries the device for supported features.
     * <p/>
     * Returns whether this manager can handle the audio jack interface or not.
     *
     * @return true if supported, false if not.
     */
    @Override
    protected final boolean supportsAudioJackInterface() {
        // This manager never uses the audio jack interface.
        return false;
    }

    /**
     * Queries the device for supported features.
     * <p/>
     * Returns whether this manager can handle bluetooth interface or not.
     *
     * @return true if supported, false if not.
     */
    @Override
    protected final boolean supportsBluetoothInterface() {
        return true;
    }

    /**
     * Queries the device for supported features.
     * <p/>
     * Returns whether this manager can handle nfc transactions or not.
     *
     * @return true if supported, false if not.
     */
    @Override
    protected final boolean supportsNFC() {
        return true;
    }

    /**
     * Queries the device for supported features.
     * <p/>
     * Returns whether this manager can handle USB interface or not.
     *
     * @return true if supported, false if not.
     */
    @Override
    protected final boolean supportsUSBInterface() {
        return true;
    }

}
