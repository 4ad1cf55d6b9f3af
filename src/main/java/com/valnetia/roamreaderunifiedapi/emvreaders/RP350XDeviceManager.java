package com.valnetia.roamreaderunifiedapi.emvreaders;

import android.content.Context;

import com.landicorp.emv.comm.api.AudioJackManager;
import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.valnetia.roamreaderunifiedapi.DeviceManager;
import com.valnetia.roamreaderunifiedapi.DisplayControl;
import com.valnetia.roamreaderunifiedapi.KeyPadControl;
import com.valnetia.roamreaderunifiedapi.TransactionManager;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.callback.SearchListener;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.LanguageCode;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.data.Device;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * RP350x DeviceManager implementation
 *
 * @see LandiReader
 */
public final class RP350XDeviceManager extends LandiReader implements TransactionManager {

    private static DeviceManager instance;

    /**
     * making the constructor private
     */
    private RP350XDeviceManager() {
        // Logs the version of the communication library once, when the singleton is first built.
        LogUtils.write("RP350XDeviceManager", "RP350x API version::" + CommunicationManagerBase.getLibVersion());
    }

    /**
     * Used to get the only instance of {@link DeviceManager} that is of type {@link RP350XDeviceManager}.
     *
     * @return Instance of the DeviceManager.
     */
    public static DeviceManager getInstance() {
        // Same lazy singleton pattern as the other managers; it is not thread-safe.
        if (instance == null)
            instance = new RP350XDeviceManager();
        return instance;
    }

    /**
     * Initialize the DeviceManager with a context and handler object.
     *
     * @param applicationContext          Context related to the caller.
     * @param deviceStatusChangedListener Handler that will be notified when the state of one of the devices changes.
     * @return Success/Failure of initialization.
     */
    @Override
    public final boolean initialize(Context applicationContext, DeviceStatusHandler deviceStatusChangedListener) {
        LogUtils.write("RP350XDeviceManager", "initialize");
        // Re-initializing first drops the previous headset receiver, so the same receiver is never
        // registered twice.
        if (context != null && isRegisteredForHeadsetPlugStateUpdates)
            unregisterAudioJackListener(context, mHeadsetPlugStateReceiver);

        // Keeps the application context rather than the caller's, so an Activity is not held past
        // its lifetime. A null applicationContext throws here.
        context = applicationContext.getApplicationContext();
        currentDeviceStatusHandler = deviceStatusChangedListener;

        // The volume is raised before the audio jack manager is set up, since this reader talks
        // over the audio jack.
        raiseVolume();

        mCommManager = AudioJackManager.getInstance(context);
        registerAudioJackListener(context, mHeadsetPlugStateReceiver);

        isRegisteredForHeadsetPlugStateUpdates = true;
        // The superclass initialize runs only after the comm manager and listener are in place.
        return super.initialize(applicationContext, deviceStatusChangedListener);
    }

    /**
     * Used to release all resources used by the DeviceManager.
     *
     * @return Success/Failure of release.
     */
    @Override
    public final boolean release() {
        LogUtils.write("RP350XDeviceManager", "release");
        // The listener is unregistered only if it was registered, so calling release twice is
        // harmless.
        if (isRegisteredForHeadsetPlugStateUpdates)
            unregisterAudioJackListener(context, mHeadsetPlugStateReceiver);

        isRegisteredForHeadsetPlugStateUpdates = false;
        return super.release();
    }

    /**
     * Used to get the type that is associated with this DeviceManager.
     *
     * @return Type of the device.
     */
    @Override
    public final DeviceType getType() {
        return DeviceType.RP350x;
    }

    //region SearchDevices

    /**
     * Searches for the devices that are of the type associated with this instance of DeviceManager.
     *
     * @param applicationContext      Context related to the caller.
     * @param shouldReportPairedItems Should the devices that are already paired be also reported.
     * @param scanTimeoutMSecs        Scan timeout in milliseconds.
     * @param searchListener          Callback object that will be notified regarding the status of the search.
     */
    @Override
    public final void searchDevices(Context applicationContext, Boolean shouldReportPairedItems, Long scanTimeoutMSecs, SearchListener searchListener) {
        // The timeout and paired-device flag are ignored, because the audio jack reader is
        // reported directly without a scan.
        searchDevices(applicationContext, true, searchListener);
    }

    /**
     * Searches for the devices that are of the type associated with this instance of DeviceManager.
     *
     * @param applicationContext      Context related to the caller.
     * @param shouldReportPairedItems Should the devices that are already paired be also reported.
     * @param searchListener          Callback object that will be notified regarding the status of the search.
     */
    @Override
    public final void searchDevices(Context applicationContext, Boolean shouldReportPairedItems, SearchListener searchListener) {
        // Reports one fixed audio jack device and completes at once; no real discovery happens.
        Device audioJackIdentifiedDevice = new Device(getType(), CommunicationType.AudioJack, "RP350x", "Audio Jack");
        searchListener.onDeviceDiscovered(audioJackIdentifiedDevice);
        searchListener.onDiscoveryComplete();
    }

    /**
     * Searches for the devices that are of the type associated with this instance of DeviceManager.
     *
     * @param applicationContext Context related to the caller.
     * @param searchListener     Callback object that will be notified regarding the status of the search.
     */
    @Override
    public final void searchDevices(Context applicationContext, SearchListener searchListener) {
        searchDevices(applicationContext, true, searchListener);
    }

    /**
     * Searches for the devices that are of the type associated with this instance of DeviceManager.
     *
     * @param applicationContext       Context related to the caller.
     * @param shouldReportPairedItems  Should the devices that are already paired be also reported.
     * @param scanTimeoutMSecs         Scan timeout in milliseconds.
     * @param filter_VendorIdentifier  Vendor Identifier to be used for searching.
     * @param filter_ProductIdentifier Product Identifier to be used for searching.
     * @param searchListener           Callback object that will be notified regarding the status of the search.
     */
    @Override
    public final void searchDevices(Context applicationContext, Boolean shouldReportPairedItems, Long scanTimeoutMSecs, Short filter_VendorIdentifier, Short filter_ProductIdentifier, SearchListener searchListener) {
        // The vendor and product filters are ignored, since there is only the one audio jack
        // device.
        searchDevices(applicationContext, true, searchListener);
    }

    //endregion

    //region GenerateBeep

    /**
     * Transmits the command to generate a beep.
     *
     * @param deviceResponseHandler Callback Handler that will be notified regarding the status of the command.
     */
    @Override
    public final void generateBeep(DeviceResponseHandler deviceResponseHandler) {
        String commandData = getGenerateBeepCommand();
        new CommandTransmitter(Command.GenerateBeep, commandData, mTimeout).transmit(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    //endregion

    //region GetDeviceCapabilities

    /**
     * Gets the capabilities of the device.
     *
     * @param deviceResponseHandler Callback handler that will be notified regarding capabilities of the device.
     */
    @Override
    public final void getDeviceCapabilities(DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.ReadCapabilities, getReadCapabilitiesCommand(), mTimeout).transmit(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    //endregion

    //region GetSubControl

    /**
     * Used to get access to controlling the display of the device.
     *
     * @return Instance of the {@link DisplayControl} related to the device.
     */
    @Override
    public final DisplayControl getDisplayControl() {
        // This reader has no display, so a control that reports the action as not supported is
        // returned.
        return getNotSupportedDisplayControl();
    }

    /**
     * Used to get access to controlling the keypad of the device.
     *
     * @return Instance of the {@link KeyPadControl} related to the device.
     */
    @Override
    public final KeyPadControl getKeypadControl() {
        // This reader has no keypad, so a control that reports the action as not supported is
        // returned.
        return getNotSupportedKeyPadControl();
    }

    //endregion

    /**
     * Sets the User Interface Options of the device.
     *
     * @param displayTimeoutSecs The number of seconds to display the authorization result on the display screen.
     * @param languageCode       Default language on the display.
     * @param displayMode        Text display mode.
     * @param removeCardMessage  Remove card message setting, 0 or 1.
     * @param deviceHandler      Callback object that will be notified regarding the status of the command completion.
     */
    @Override
    public final void setUserInterfaceOptions(Integer displayTimeoutSecs,
                                              LanguageCode languageCode,
                                              Byte displayMode,
                                              Byte removeCardMessage,
                                              DeviceResponseHandler deviceHandler) {

        // The timeout is sent in milliseconds in two bytes, so the most it allows is 65 s (65000 ≤
        // 0xFFFF). A null displayTimeoutSecs, displayMode or removeCardMessage throws instead of
        // reporting an error.
        if ((displayTimeoutSecs * 1000) <= 0xffff && languageCode != null
                && (removeCardMessage == 0x00 || removeCardMessage == 0x01)) {

            StringBuilder inputBuilder = new StringBuilder();
            inputBuilder.append(String.format("%04X", displayTimeoutSecs * 1000));
            inputBuilder.append(languageCode.getISO689CodeInHex()); //Language
            inputBuilder.append(String.format("%02X", displayMode)); //Display Mode
            inputBuilder.append(String.format("%02X", removeCardMessage));//Remove Card Msg
            // The length here is two bytes wide (%04X), unlike the one-byte length used in the
            // keypad commands.
            String inputData = String.format("%04X%s00", inputBuilder.length() / 2, inputBuilder.toString());

            String commandData = "FF810600" + inputData;
            new CommandTransmitter(Command.ConfigureUserInterfaceOptions, commandData, mTimeout).transmit(shouldSetupConnection(), this, new ResponseAdapter(deviceHandler));
        } else {
            Map<Parameter, Object> valuesMap = new java.util.EnumMap<>(Parameter.class);
            valuesMap.put(Parameter.Command, Command.ConfigureUserInterfaceOptions);
            valuesMap.put(Parameter.ResponseCode, ResponseCode.Error);
            valuesMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(deviceHandler, valuesMap);
        }
    }

    //region LandiReader Derived Functions

    /**
     * Queries the device for supported features.
     * <p/>
     * Returns whether this manager can handle the audio jack interface or not.
     *
     * @return true if supported, false if not.
     */
    @Override
    protected final boolean supportsAudioJackInterface() {
        // RP350x is reached only over the audio jack, so it supports no other interface and no
        // RKI.
        return true;
    }

    /**
     * Queries the device for supported features.
     * <p/>
     * Returns whether this manager can read RKI responses or not.
     *
     * @return true if supported, false if not.
     */
    @Override
    protected final boolean supportsRKI() {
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
        return false;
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
        return false;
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
        return false;
    }

    //endregion
}
