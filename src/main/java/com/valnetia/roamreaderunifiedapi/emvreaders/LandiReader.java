/*
 * Drives a card reader through a vendor communication library. Each public request becomes a hex
 * command string, which is handed to a CommandTransmitter together with a ResponseAdapter. The
 * adapter parses the raw reply into an EnumMap of Parameter values and posts it to the caller's
 * DeviceResponseHandler. Opening, closing and key injection run as AsyncTasks on the shared
 * mCommManager, and they report through the registered DeviceStatusHandler. Transaction replies
 * are decoded positionally against DOL lists the caller configured beforehand, and a KSN and
 * encrypted track are attached from the reply, from the last known pair, or from a follow-up
 * encrypted data status request. Fields such as canCallCancelWait, lastEncryptedTrack, aidList and
 * the RP350x selection state carry one command's outcome into the next, so commands are expected
 * one after another rather than concurrently.
 */
package com.valnetia.roamreaderunifiedapi.emvreaders;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.landicorp.emv.comm.api.AudioJackManager;
import com.landicorp.emv.comm.api.BluetoothManager;
import com.landicorp.emv.comm.api.CalibrateParamCallback;
import com.landicorp.emv.comm.api.CommParameter;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.landicorp.emv.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.landicorp.emv.comm.api.UsbManager_TLV;
import com.landicorp.liu.comm.api.BluetoothCommParam;
import com.landicorp.rkmssrc.RKMSInjection;
import com.valnetia.roamreaderunifiedapi.BaseDeviceManager;
import com.valnetia.roamreaderunifiedapi.ConfigurationManager;
import com.valnetia.roamreaderunifiedapi.KeyPadControl;
import com.valnetia.roamreaderunifiedapi.RoamReaderUnifiedAPI;
import com.valnetia.roamreaderunifiedapi.TransactionManager;
import com.valnetia.roamreaderunifiedapi.callback.AudioJackPairingListener;
import com.valnetia.roamreaderunifiedapi.callback.AudioJackPairingListenerWithDevice;
import com.valnetia.roamreaderunifiedapi.callback.CalibrationListener;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.callback.ReleaseHandler;
import com.valnetia.roamreaderunifiedapi.callback.TurnOnDeviceCallback;
import com.valnetia.roamreaderunifiedapi.constants.CalibrationResult;
import com.valnetia.roamreaderunifiedapi.constants.CardType;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceStatus;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.FirmwareChecksumType;
import com.valnetia.roamreaderunifiedapi.constants.FirmwareComponentType;
import com.valnetia.roamreaderunifiedapi.constants.LanguageCode;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.constants.ResponseType;
import com.valnetia.roamreaderunifiedapi.constants.ValueFormat;
import com.valnetia.roamreaderunifiedapi.data.ApplicationIdentifier;
import com.valnetia.roamreaderunifiedapi.data.CalibrationParameters;
import com.valnetia.roamreaderunifiedapi.data.CertificateFilesVersionInfo;
import com.valnetia.roamreaderunifiedapi.data.Device;
import com.valnetia.roamreaderunifiedapi.data.KeyMappingInfo;
import com.valnetia.roamreaderunifiedapi.data.PublicKey;
import com.valnetia.roamreaderunifiedapi.data.ReaderVersionInfo;
import com.valnetia.roamreaderunifiedapi.utils.HexUtils;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for the reader models. Subclasses answer the supports queries and getType(), while
 * this class holds the shared connection state, the command builders and the response parsers. It
 * acts as its own transaction and configuration manager, so both getters return this instance.
 */
public abstract class LandiReader extends BaseDeviceManager implements ConfigurationManager, TransactionManager {
    private static final String logTag = "LandiReader";
    /**
     * AIDs that findKnownAid treats as known. On RP350x a card offering one of them is selected
     * automatically, while an unknown AID whose priority high bit is set is held back for the
     * caller to confirm. Only the AID string is compared, so priority and label are left null.
     */
    private static final Set<ApplicationIdentifier> supportedAids = new HashSet<>();

    static {
        supportedAids.add(new ApplicationIdentifier("A0000001524010", null, null));
        supportedAids.add(new ApplicationIdentifier("A0000000042203", null, null));
        supportedAids.add(new ApplicationIdentifier("A0000000980840", null, null));
    }

    /**
     * Callback passed to every open of mCommManager. It logs traffic, refreshes the idle timestamp
     * on received data and treats any error as a disconnect.
     */
    protected final ConnectionCallback connectionHandler = new ConnectionCallback();
    /**
     * Its plug events update headsetPlugged and can trigger a reopen. The registration flag next
     * to it is only declared in this class.
     */
    protected final HeadsetPlugReceiver mHeadsetPlugStateReceiver = new HeadsetPlugReceiver();
    protected Context context;
    /**
     * Expected tag order of each reply kind. parseTransactionResponse reads raw bytes positionally
     * in this order, so each list must match what the reader was configured with. The online and
     * response lists always end with KSN then EncryptedTrack, and the amount list never holds
     * those two.
     */
    protected List<Parameter> amountDOL;
    protected List<Parameter> responseDOL;
    protected List<Parameter> contactlessResponseDOL;
    protected List<Parameter> contactlessOnlineDOL;
    protected List<Parameter> onlineDOL;
    /**
     * Receives connect and disconnect status. It is null after release, when savedStatusHandler
     * takes its place for the final close report.
     */
    protected DeviceStatusHandler currentDeviceStatusHandler;
    /**
     * Notified once by CloseDeviceTask when the close that release started has finished, then
     * cleared.
     */
    private ReleaseHandler releaseCallback;
    private DeviceStatusHandler savedStatusHandler;
    /**
     * When set, openDeviceForActivatedConfig opens with these parameters ahead of any Bluetooth
     * parameters. release clears it.
     */
    protected CalibrationParameters calibrationParams;
    protected BluetoothCommParam bluetoothCommParam;
    protected boolean isRegisteredForHeadsetPlugStateUpdates;
    /**
     * Set when EnableRkiMode succeeds. It is cleared on that command's timeout or error and after
     * every RkiTask, so each triggerRki needs a fresh enable first.
     */
    protected boolean isRkiModeEnabled;
    /**
     * True from the start of a transaction or swipe wait until a card is detected or the command
     * ends in any way. cancelCurrentCommand does nothing while it is false.
     */
    protected boolean canCallCancelWait;
    /**
     * Marks an automatic final application selection sent by ResponseAdapter on RP350x. It hides
     * the generic sent message, and it makes the next amount DOL reply report itself as
     * EMVStartTransaction.
     */
    private boolean awaitingAidSelection;
    /**
     * KSN and encrypted track from the latest reply that carried them. Later replies of the same
     * transaction that lack them reuse this pair; it is reset when a transaction starts and on
     * release.
     */
    private EncryptedTrackInfo lastEncryptedTrack;

    /**
     * System.nanoTime of the last success, error reply, received data or successful open;
     * shouldSetupConnection measures idle time from it.
     */
    private long lastInteractionNanos = -1;
    /**
     * Caller of turnOnDeviceViaAudioJack. It is cleared after its first result, so later results
     * are only logged.
     */
    private TurnOnDeviceCallback turnOnCallback;
    private boolean headsetPlugged;
    /**
     * AIDs of a submit still to be sent. takeAidBatch removes from its front, and onCommandSuccess
     * sends the next batch until the list is empty.
     */
    private List<ApplicationIdentifier> aidList;
    private Device device;
    /**
     * Per-command timeout passed to CommandTransmitter and changed by setCommandTimeout.
     * waitForCardRemoval passes its own value instead.
     */
    protected int mTimeout = 10;
    protected CommunicationManagerBase mCommManager;
    /**
     * Result of the last open. isReady is true only for OPEN_DEVICE_SUCCESS, and every close
     * resets it to OPEN_DEVICE_FAILED.
     */
    protected OpenDeviceStatus deviceStatus = OpenDeviceStatus.OPEN_DEVICE_FAILED;
    protected DeviceCommunicationChannel commChannel = DeviceCommunicationChannel.AUDIOJACK;
    /**
     * RP350x only: a start transaction reply held back while the caller confirms pendingAid.
     * sendCommand replays it if that same AID is selected, and drops it on a transaction stop.
     */
    private byte[] pendingTransactionResponse = null;
    private String pendingAid;
    /**
     * Set after a cancel request, so that the one cancel-failed error that may follow is swallowed
     * instead of reported.
     */
    private boolean cancelWaitPending;
    /**
     * One instance of each task kind is kept. A new one is created only after the last has
     * finished, so overlapping requests reuse the task already running.
     */
    private RkiTask rkiTask;
    private CommunicationManagerBase turnOnCommManager;
    private OpenDeviceTask openDeviceTask;
    private CloseDeviceTask closeDeviceTask;
    /**
     * Replies kept after a valid ReadCapabilities or ReadVersion. Both are dropped on release and
     * on every device status post.
     */
    private EnumMap<Parameter, Object> capabilitiesCache;
    private EnumMap<Parameter, Object> readVersionCache;

    /**
     * Only marks the manager initialized and reports success; neither argument is stored by this
     * method.
     */
    @Override
    public boolean initialize(Context context, DeviceStatusHandler deviceStatusHandler) {
        isInitialized = true;
        return true;
    }

    /**
     * Keeps the calibration parameters for the next open, then runs the plain initialize.
     */
    @Override
    public boolean initialize(Context context, DeviceStatusHandler deviceStatusHandler, CalibrationParameters params) {
        this.calibrationParams = params;
        return initialize(context, deviceStatusHandler);
    }

    /**
     * The already-opened flag is not used, so this behaves as the two-argument form.
     */
    @Override
    public boolean initialize(Context context, boolean isDeviceAlreadyOpened, DeviceStatusHandler deviceStatusHandler) {
        return initialize(context, deviceStatusHandler);
    }

    /**
     * Tears down in a fixed order. The handler is saved and cleared, the close is started on the
     * thread pool, and then channel, calibration, last encrypted track, the initialized flag and
     * the caches are reset at once while the close may still be running. Returns true without
     * waiting for the close.
     */
    @Override
    public boolean release() {
        // By the time onCloseResult runs, currentDeviceStatusHandler is null, so it posts the
        // disconnect to this saved handler instead.
        savedStatusHandler= currentDeviceStatusHandler;
        LogUtils.write(logTag, "release::setting status handler to null");
        currentDeviceStatusHandler = null;
        startCloseDeviceTask(null);
        commChannel = DeviceCommunicationChannel.AUDIOJACK;
        calibrationParams = null;
        lastEncryptedTrack = null;
        isInitialized = false;
        clearCachedInfo();
        return true;
    }

    /**
     * The callback is stored before release starts the close task, so onCloseResult can find and
     * call it.
     */
    @Override
    public void release(ReleaseHandler releaseCallback) {
        this.releaseCallback = releaseCallback;
        release();
    }

    /**
     * Makes the next getDeviceCapabilities and readVersion query the reader again.
     */
    private void clearCachedInfo() {
        capabilitiesCache = null;
        readVersionCache = null;
    }

    @Override
    public TransactionManager getTransactionManager() {
        return this;
    }

    @Override
    public ConfigurationManager getConfigurationManager() {
        return this;
    }

    CommunicationManagerBase getCommManager() {
        return mCommManager;
    }

    private DeviceCommunicationChannel getCommChannel() {
        return commChannel;
    }

    /**
     * Always reports idle regardless of connection; isReady reflects the open result instead.
     */
    @Override
    public DeviceStatus getStatus() {
        return DeviceStatus.STATE_IDLE;
    }

    /**
     * Pairing is not offered for these readers, so the listener is told at once and nothing else
     * happens.
     */
    @Override
    public void requestPairing(AudioJackPairingListener audioJackPairingListener) {
        audioJackPairingListener.onPairNotSupported();
    }

    @Override
    public void requestPairing(AudioJackPairingListenerWithDevice audioJackPairingListener) {
        audioJackPairingListener.onPairNotSupported();
    }

    @Override
    public void confirmPairing(Boolean confirm) {

    }

    @Override
    public void cancelSearch() {

    }

    /**
     * Opens commManager for the activated device identifier in duplex mode, passing explicit
     * parameters only when given. It returns the library's status code, which callers map with
     * OpenDeviceStatus.fromCode, or -1 when there is no manager. The callers in this class run it
     * from background tasks.
     */
    int openCommDevice(final CommunicationManagerBase commManager, CommunicationCallBack commCallBack, final CommParameter params) {
        if (null != commManager) {
            int result;
            if (params != null) {
                result = commManager.openDevice(getActivatedDeviceIdentifier(), params, commCallBack, CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
            } else {
                result = commManager.openDevice(getActivatedDeviceIdentifier(), commCallBack, CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
            }
            return result;
        }
        return -1;
    }

    /**
     * Chooses open parameters by priority: calibration parameters first, then Bluetooth parameters
     * when the activated device connects over Bluetooth, and otherwise the library defaults.
     */
    int openDeviceForActivatedConfig() {
        if (null != calibrationParams) {
            return openCommDevice(mCommManager, connectionHandler, calibrationParams.getParams());
        } else if (null != bluetoothCommParam && null != device && CommunicationType.Bluetooth == device.getConnectionType()) {
            return openCommDevice(mCommManager, connectionHandler, new CommParameter(bluetoothCommParam, CommParameter.CommParamType.TYPE_BLUETOOTH));
        } else {
            return openCommDevice(mCommManager, connectionHandler, null);
        }
    }

    /**
     * Releases the audio resources of an audio jack manager. Any failure is only logged, and the
     * manager reference is dropped either way; nothing happens when there is no manager.
     */
    private void closeAudioJackResource() {
        if (null != mCommManager) {
            try {
                ((AudioJackManager) mCommManager).closeAudioResource();
            } catch (Exception e) {
                LogUtils.write(logTag, e);
            }
            mCommManager = null;
        }

    }

    /**
     * Closes and drops the current manager, and does nothing if there is none. A later open that
     * needs a manager must obtain one again.
     */
    private void closeCommDevice() {
        LogUtils.write(logTag, "closeDevice");
        if (null != mCommManager) {
            mCommManager.closeDevice();
            mCommManager = null;
        }
    }

    protected void startOpenDeviceTask(OpenStatusListener listener) {
        startOpenDeviceTask(listener, false);
    }

    /**
     * An AsyncTask runs only once, so a new task is made when none exists or the last one has
     * finished. If a task is still running, its own listener and mode flag stay in effect and the
     * arguments here are ignored.
     */
    protected void startOpenDeviceTask(OpenStatusListener listener, boolean switchModeIfOpenFailed) {
        if (openDeviceTask == null || openDeviceTask.getStatus() == AsyncTask.Status.FINISHED) {
            openDeviceTask = new OpenDeviceTask(listener, switchModeIfOpenFailed);
        }
        if (openDeviceTask.getStatus() == AsyncTask.Status.PENDING) {
            LogUtils.write(logTag, "OpenDeviceTask started");
            openDeviceTask.startOnThreadPool();
        } else {
            LogUtils.write(logTag, "OpenDeviceTask is already running");
        }
    }

    /**
     * Same reuse rule as startOpenDeviceTask. A close requested while another is running keeps
     * that task's error message.
     */
    protected void startCloseDeviceTask(String errorMessage) {
        if (closeDeviceTask == null || closeDeviceTask.getStatus() == AsyncTask.Status.FINISHED) {
            closeDeviceTask = new CloseDeviceTask(errorMessage);
        }
        if (closeDeviceTask.getStatus() == AsyncTask.Status.PENDING) {
            LogUtils.write(logTag, "CloseDeviceTask started");
            closeDeviceTask.startOnThreadPool();
        } else {
            LogUtils.write(logTag, "CloseDeviceTask is already running");
        }
    }

    /**
     * Same reuse rule for key injection. A second request while one is running is dropped together
     * with its handler.
     */
    protected void startTriggerRkiTask(String rkiSerialTag, DeviceResponseHandler responseHandler) {
        if (rkiTask == null || rkiTask.getStatus() == AsyncTask.Status.FINISHED) {
            rkiTask = new RkiTask(rkiSerialTag, responseHandler);
        }
        if (rkiTask.getStatus() == AsyncTask.Status.PENDING) {
            LogUtils.write(logTag, "CloseDeviceTask started");
            rkiTask.startOnThreadPool();
        } else {
            LogUtils.write(logTag, "CloseDeviceTask is already running");
        }
    }

    /**
     * True only after an open reported OPEN_DEVICE_SUCCESS and before the next close.
     */
    @Override
    public boolean isReady() {
        return deviceStatus == OpenDeviceStatus.OPEN_DEVICE_SUCCESS;
    }

    /**
     * Only records the device and picks the channel; nothing is opened here. Bluetooth clears
     * headsetPlugged, so a later close does not forward its error text (see onCloseResult). USB
     * uses HID for RP450c and TLV for other models. Always returns true.
     */
    @Override
    public Boolean activateDevice(Device device) {
        LogUtils.write(logTag, "activateReader::" + device);
        this.device = device;
        switch (device.getConnectionType()) {
            case AudioJack:
                commChannel = DeviceCommunicationChannel.AUDIOJACK;
                break;
            case Bluetooth:
                if (headsetPlugged) {
                    headsetPlugged = false;
                }
                commChannel = DeviceCommunicationChannel.BLUETOOTH;
                break;
            case Usb:
                if (getType() == DeviceType.RP450c) {
                    commChannel = DeviceCommunicationChannel.USB_HID;
                } else {
                    commChannel = DeviceCommunicationChannel.USB_TLV;
                }
                break;
        }
        return true;
    }

    /**
     * No discovery is done here; the result is always a new empty list.
     */
    @Override
    public List<Device> getAvailableDevices() {
        return new ArrayList<>();
    }

    /**
     * Every device command follows this pattern: a command string and the command timeout go into
     * a CommandTransmitter, shouldSetupConnection's idle check is passed to send, and a
     * ResponseAdapter parses the reply and posts it to the handler.
     */
    @Override
    public void generateBeep(DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.GenerateBeep, getGenerateBeepCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }


    @Override
    public void clearAIDSList(DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.ClearAIDsList, buildClearAidsCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    @Override
    public void clearPublicKeys(DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.ClearPublicKeys, buildClearKeysCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    @Override
    public void resetDevice(DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.ResetDevice, buildResetCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    @Override
    public void retrieveKSN(DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.RetrieveKSN, buildRetrieveKsnCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    @Override
    public void revokePublicKey(PublicKey publicKey, DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.RevokePublicKey, buildRevokePublicKeyCommand(publicKey), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * setExpectedAmountDOL removes KSN and EncryptedTrack from the caller's list object itself, so
     * the reader is configured without them and the caller's list is changed too.
     */
    @Override
    public void setAmountDOL(List<Parameter> tags, DeviceResponseHandler deviceResponseHandler) {
        setExpectedAmountDOL(tags);
        String command = getConfigureDOLListCommand(Command.ConfigureAmountDOLData, tags);
        new CommandTransmitter(Command.ConfigureAmountDOLData, command, mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    @Override
    public void setCommandTimeout(Integer timeout) {
        mTimeout = timeout;
    }

    /**
     * The command is built from onlineDOL rather than tags, so the reader receives the reordered
     * list with KSN and EncryptedTrack last, the same order the parser expects.
     */
    @Override
    public void setOnlineDOL(List<Parameter> tags, DeviceResponseHandler deviceResponseHandler) {
        setExpectedOnlineDOL(tags);
        String command = getConfigureDOLListCommand(Command.ConfigureOnlineDOLData, onlineDOL);
        new CommandTransmitter(Command.ConfigureOnlineDOLData, command, mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Built from the reordered responseDOL for the same reason as setOnlineDOL.
     */
    @Override
    public void setResponseDOL(List<Parameter> tags, DeviceResponseHandler deviceResponseHandler) {
        setExpectedResponseDOL(tags);
        String command = getConfigureDOLListCommand(Command.ConfigureResponseDOLData, responseDOL);
        new CommandTransmitter(Command.ConfigureResponseDOLData, command, mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    @Override
    public void setUserInterfaceOptions(DeviceResponseHandler deviceResponseHandler) {
        // fixed default user interface options
        String command = "FF81060000063A980000000100";
        new CommandTransmitter(Command.ConfigureUserInterfaceOptions, command, mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Accepts 0 to 1800 seconds. Anything else is answered locally with InvalidParameters and
     * nothing is sent. The range also keeps the value within the two bytes buildEnergySaverCommand
     * can encode.
     */
    @Override
    public void setEnergySaverModeTime(Integer seconds, DeviceResponseHandler deviceResponseHandler) {
        if (seconds < 0 || seconds > 1800) {
            EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
            responseMap.put(Parameter.Command, Command.EnergySaverModeTime);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            responseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(deviceResponseHandler, responseMap);
            return;
        }
        String command = buildEnergySaverCommand(seconds);
        new CommandTransmitter(Command.EnergySaverModeTime, command, mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Same range and error rules as setEnergySaverModeTime; only the selector in
     * buildShutDownCommand differs.
     */
    @Override
    public void setShutDownModeTime(Integer seconds, DeviceResponseHandler deviceResponseHandler) {
        if (seconds < 0 || seconds > 1800) {
            EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
            responseMap.put(Parameter.Command, Command.ShutDownModeTime);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            responseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(deviceResponseHandler, responseMap);
            return;
        }
        String command = buildShutDownCommand(seconds);
        new CommandTransmitter(Command.ShutDownModeTime, command, mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Copies the set into aidList and sends only the first batch. The rest go out from
     * onCommandSuccess, one batch per reply, and the handler receives just the reply to the last
     * batch. The set's iteration order decides which AIDs share a batch.
     */
    @Override
    public void submitAIDList(Set<ApplicationIdentifier> aids, DeviceResponseHandler deviceResponseHandler) {
        aidList = new ArrayList<>(aids);
        submitAidBatch(Command.SubmitAIDsList, deviceResponseHandler);
    }

    @Override
    public void submitAIDWithTLVDataList(Set<ApplicationIdentifier> aids, DeviceResponseHandler deviceResponseHandler) {
        aidList = new ArrayList<>(aids);
        submitAidBatch(Command.SubmitAIDsWithTLVDataList, deviceResponseHandler);
    }

    /**
     * Checked after each successful submit reply to decide whether another batch follows.
     */
    private boolean hasPendingAids() {
        return null != aidList && aidList.size() > 0;
    }

    /**
     * Takes from the front of aidList up to 10 AIDs for TLV submissions, 5 for contactless and 25
     * otherwise, removing them as it goes. For example, 27 plain AIDs go out as 25 then 2, and an
     * empty list yields an empty batch.
     */
    private List<ApplicationIdentifier> takeAidBatch(Command command) {
        int batchSize;
        switch (command) {
            case SubmitAIDsWithTLVDataList:
                batchSize = 10;
                break;
            case SubmitContactlessAIDsList:
                batchSize = 5;
                break;
            default:
                batchSize = 25;
                break;
        }
        List<ApplicationIdentifier> workingAids;
        // A list no longer than the batch size is taken whole and cleared. Otherwise, removing
        // from the front keeps the original order across batches.
        if (aidList.size() <= batchSize) {
            workingAids = new ArrayList<>(aidList);
            aidList.clear();
        } else {
            workingAids = new ArrayList<>(batchSize);
            for (int i = 0; i < batchSize; i++) {
                workingAids.add(aidList.remove(0));
            }
        }
        return workingAids;
    }

    /**
     * Used both for the first batch and, from onCommandSuccess, for each following batch with the
     * same handler.
     */
    private void submitAidBatch(Command command, DeviceResponseHandler deviceResponseHandler) {
        String cmd = buildSubmitAidsCommand(command, takeAidBatch(command));
        new CommandTransmitter(command, cmd, mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    @Override
    public void submitContactlessAIDList(Set<ApplicationIdentifier> aids, DeviceResponseHandler deviceResponseHandler) {
        aidList = new ArrayList<>(aids);
        submitAidBatch(Command.SubmitContactlessAIDsList, deviceResponseHandler);
    }

    @Override
    public void submitPublicKey(PublicKey publicKey, DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.SubmitPublicKey, buildSubmitPublicKeyCommand(publicKey), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Replaces the handler used for status reports; release clears it again.
     */
    @Override
    public void registerDeviceStatusHandler(DeviceStatusHandler deviceStatusHandler) {
        this.currentDeviceStatusHandler = deviceStatusHandler;
    }

    /**
     * Keeps the caller's list itself and removes KSN and EncryptedTrack from it, so those
     * parameters are never parsed from an amount DOL reply.
     */
    @Override
    public void setExpectedAmountDOL(List<Parameter> tags) {
        this.amountDOL = tags;
        amountDOL.remove(Parameter.KSN);
        amountDOL.remove(Parameter.EncryptedTrack);
    }

    /**
     * Stored as given without reordering, so contactless replies are parsed in exactly the
     * caller's order.
     */
    @Override
    public void setExpectedContactlessOnlineDOL(List<Parameter> tags) {
        this.contactlessOnlineDOL = tags;
    }

    @Override
    public void setExpectedContactlessResponseDOL(List<Parameter> tags) {
        this.contactlessResponseDOL = tags;
    }

    /**
     * Stores a reordered copy, so later changes to the caller's list do not affect parsing.
     */
    @Override
    public void setExpectedOnlineDOL(List<Parameter> tags) {
        this.onlineDOL = moveKsnAndTrackToEnd(tags);
    }

    @Override
    public void setExpectedResponseDOL(List<Parameter> tags) {
        this.responseDOL = moveKsnAndTrackToEnd(tags);
    }

    /**
     * rawCommand is sent unchanged. A success reply comes back as RawResponse plus the same hex
     * with 9000 appended.
     */
    @Override
    public void sendRawcommand(String rawCommand, DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.RawCommand, rawCommand, mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Answers from capabilitiesCache when an earlier read passed validation, without contacting
     * the reader. The reply is built fresh each time, so callers cannot change the cache through
     * it.
     */
    @Override
    public void getDeviceCapabilities(DeviceResponseHandler deviceResponseHandler) {
        if (capabilitiesCache != null) {
            EnumMap<Parameter, Object> map = new EnumMap<Parameter, Object>(Parameter.class);
            map.put(Parameter.Command, Command.ReadCapabilities);
            map.put(Parameter.ResponseCode, ResponseCode.Success);
            map.putAll(capabilitiesCache);
            postResponseOnUiThread(deviceResponseHandler, map);
            return;
        }
        new CommandTransmitter(Command.ReadCapabilities, getReadCapabilitiesCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Answers from readVersionCache in the same way once a valid version reply has been seen.
     */
    @Override
    public void readVersion(DeviceResponseHandler deviceResponseHandler) {
        if (readVersionCache != null) {
            EnumMap<Parameter, Object> map = new EnumMap<Parameter, Object>(Parameter.class);
            map.put(Parameter.Command, Command.ReadVersion);
            map.put(Parameter.ResponseCode, ResponseCode.Success);
            map.putAll(readVersionCache);
            postResponseOnUiThread(deviceResponseHandler, map);
            return;
        }

        new CommandTransmitter(Command.ReadVersion, buildReadVersionCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Models without RKI support get a not-supported reply, and the reader is not contacted.
     */
    @Override
    public void readKeyMappingInfo(DeviceResponseHandler deviceResponseHandler) {
        if (!supportsRKI()) {
            sendCommandNotSupportedError(Command.ReadKeyMappingInfo, deviceResponseHandler);
            return;
        }
        new CommandTransmitter(Command.ReadKeyMappingInfo, buildReadKeyMappingCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    @Override
    public void readCertificateFilesVersion(DeviceResponseHandler deviceResponseHandler) {
        if (!supportsRKI()) {
            sendCommandNotSupportedError(Command.ReadCertificateFilesVersion, deviceResponseHandler);
            return;
        }
        new CommandTransmitter(Command.ReadCertificateFilesVersion, buildReadCertificatesCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Rejects the request locally unless algorithm is 0 or 1 and the go-plus, PIN block and mag
     * keys are non-empty. Algorithm 1 also needs an EBT key, and the CSN key may be empty.
     */
    @Override
    public void loadSessionKey(Integer algorithm, String goPlusSessionKey,
                               String pinBlockSessionKey,
                               String magSessionKey, String ebtSessionKey,
                               String csnSessionKey, DeviceResponseHandler deviceResponseHandler) {
        if (TextUtils.isEmpty(goPlusSessionKey) || 0 > algorithm || algorithm > 1
                || TextUtils.isEmpty(pinBlockSessionKey) || TextUtils.isEmpty(magSessionKey)
                || (1 == algorithm && TextUtils.isEmpty(ebtSessionKey))) {
            EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
            responseMap.put(Parameter.Command, Command.LoadSessionKey);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            responseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(deviceResponseHandler, responseMap);
            return;
        }

        new CommandTransmitter(Command.LoadSessionKey,
                buildLoadSessionKeyCommand(algorithm, goPlusSessionKey, pinBlockSessionKey, magSessionKey,
                        ebtSessionKey, csnSessionKey), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }


    /**
     * Checks the map with CommandTemplates.findMissingMandatory first and replies with
     * MISSING_MANDATORY_PARAMETERS naming the missing parameter. Only the EMV transaction commands
     * are handled: any other Command reaches the default branch and no reply is posted.
     * ResponseAdapter also calls this method to send an automatic final selection.
     */
    @Override
    public void sendCommand(Map<Parameter, Object> parameterObjectMap, DeviceResponseHandler deviceResponseHandler) {
        LogUtils.write(logTag, "sendCommand");
        Parameter missingParameter = CommandTemplates.findMissingMandatory(parameterObjectMap);
        Command cmd = (Command) parameterObjectMap.get(Parameter.Command);
        EnumMap<Parameter, Object> errorResponse = new EnumMap<Parameter, Object>(Parameter.class);
        if (null != missingParameter) {
            errorResponse.put(Parameter.Command, cmd);
            errorResponse.put(Parameter.ResponseCode, ResponseCode.Error);
            errorResponse.put(Parameter.ErrorCode, ErrorCode.MISSING_MANDATORY_PARAMETERS);
            errorResponse.put(Parameter.ErrorDetails, "Missing mandatory paramerter " + missingParameter.toString());
            postResponseOnUiThread(deviceResponseHandler, errorResponse);
            return;
        }
        switch (cmd) {
            case EMVStartTransaction: {
                // A new transaction can be cancelled until a card is detected. The last KSN and
                // track are forgotten so they are not attached to this transaction's replies.
                canCallCancelWait = true;
                lastEncryptedTrack = null;
                new CommandTransmitter(cmd, buildTransactionCommand(parameterObjectMap), mTimeout)
                        .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
                break;
            }
            case EMVResumeTransaction:
                new CommandTransmitter(cmd, buildResumeTransactionCommand(), mTimeout)
                        .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
                break;
            case EMVFinalApplicationSelection: {
                // RP350x replay: when a start reply was held back for pendingAid and the caller
                // selects that same AID, the stored reply is delivered through a fresh adapter as
                // if the device had answered, and nothing is sent. The progress codes are fixed
                // strings. For a different AID the selection is sent normally and the pending
                // fields stay set.
                if (getType() == DeviceType.RP350x && pendingTransactionResponse != null &&
                        parameterObjectMap.containsKey(Parameter.ApplicationIdentifier)
                        && parameterObjectMap.get(Parameter.ApplicationIdentifier).toString().equals(pendingAid)) {
                    ResponseAdapter adapter = new ResponseAdapter(deviceResponseHandler);
                    adapter.onCommandSent(Command.EMVFinalApplicationSelection, (String) null);
                    adapter.onCommandProgress(Command.EMVFinalApplicationSelection, ProgressMessage.ApplicationSelectionCompleted, "C002");
                    adapter.onCommandSuccess(Command.EMVFinalApplicationSelection, pendingTransactionResponse);
                    pendingTransactionResponse = null;
                    pendingAid = null;
                } else {
                    new CommandTransmitter(cmd, buildApplicationSelectionCommand(parameterObjectMap), mTimeout)
                            .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
                }
                break;
            }
            case EMVTransactionData: {
                new CommandTransmitter(cmd, buildTransactionCommand(parameterObjectMap), mTimeout)
                        .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
            }
            break;
            case EMVCompleteTransaction:
                new CommandTransmitter(cmd, buildTransactionCommand(parameterObjectMap), mTimeout)
                        .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
                break;
            case EMVTransactionStop: {
                // Stopping drops any held RP350x reply, so it cannot be replayed into a later
                // transaction.
                if (getType() == DeviceType.RP350x && pendingTransactionResponse != null) {
                    pendingTransactionResponse = null;
                    pendingAid = null;
                }
                new CommandTransmitter(cmd, buildTransactionStopCommand(parameterObjectMap), mTimeout)
                        .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void stopWaitingForMagneticCardSwipe() {
        cancelCurrentCommand();
    }

    @Override
    public void cancelLastCommand() {
        cancelCurrentCommand();
    }

    /**
     * Asks the library to cancel the exchange only while canCallCancelWait holds and a manager
     * exists. cancelWaitPending then lets onCommandError drop the cancel-failed error the reader
     * may send back.
     */
    private void cancelCurrentCommand() {
        LogUtils.write(logTag, "cancelWait");
        if (canCallCancelWait) {
            if (mCommManager != null) {
                mCommManager.cancelExchange();
                cancelWaitPending = true;
            }
        } else {
            LogUtils.write(logTag, "Cannot cancel at this point");
        }
    }

    /**
     * Cancellation is allowed until a swipe is reported. The success reply is parsed as tracks and
     * followed by an encrypted data status request before the handler sees it.
     */
    @Override
    public void waitForMagneticCardSwipe(DeviceResponseHandler deviceResponseHandler) {
        LogUtils.write(logTag, "startMagStripeTransaction");
        canCallCancelWait = true;
        new CommandTransmitter(Command.WaitForMagneticCardSwipe, getReadMagStripeCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * removalTimeout is in seconds and is converted to milliseconds, which must fit in 16 bits: 65
     * gives 65000 and is sent, while 66 gives 66000 and is rejected. A null timeout is rejected as
     * well. Zero becomes 0xFFFF in buildWaitForCardRemovalCommand. The transmitter timeout here is
     * removalTimeout itself, not mTimeout.
     */
    @Override
    public void waitForCardRemoval(Integer removalTimeout, DeviceResponseHandler deviceResponseHandler) {
        int timeout = 0;
        if (removalTimeout != null) {
            timeout = removalTimeout * 1000;
        }
        if (removalTimeout == null || timeout > 0xFFFF) {
            EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
            responseMap.put(Parameter.Command, Command.WaitForCardRemoval);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            responseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(deviceResponseHandler, responseMap);
            return;
        }
        String command = buildWaitForCardRemovalCommand(timeout);
        new CommandTransmitter(Command.WaitForCardRemoval, command, removalTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    @Override
    public void getFirmwareChecksumInfo(FirmwareChecksumType checksumType, DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.GetFirmwareChecksumInfo, buildChecksumCommand(checksumType), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Each flag sets one bit of the mask built by buildBeepConfigCommand.
     */
    @Override
    public void configureBeep(Boolean beepForCardSwipe, Boolean beepForCardInsertion,
                              Boolean beepForCardRemoval, DeviceResponseHandler deviceResponseHandler) {
        String command = buildBeepConfigCommand(beepForCardSwipe, beepForCardInsertion, beepForCardRemoval);
        new CommandTransmitter(Command.ConfigureBeep, command, mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Versions longer than ten characters are rejected, since the command carries a fixed ten-byte
     * field that shorter versions pad with spaces.
     */
    @Override
    public void setFirmwareVersion(FirmwareComponentType firmwareComponentType, String firmwareVersion,
                                   DeviceResponseHandler deviceResponseHandler) {
        if (firmwareVersion == null || firmwareVersion.length() > 10) {
            EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
            responseMap.put(Parameter.Command, Command.SetFirmwareVersion);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            responseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(deviceResponseHandler, responseMap);
            return;
        }
        new CommandTransmitter(Command.SetFirmwareVersion,
                buildSetFirmwareCommand(firmwareComponentType, firmwareVersion), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    @Override
    public void getFirmwareVersion(FirmwareComponentType firmwareComponentType, DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.GetFirmwareVersion, buildGetFirmwareCommand(firmwareComponentType), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Delegates with timeout -1, which selects the shorter command form without a timeout field.
     */
    @Override
    public void configureContactlessTransactionOptions(Boolean emvContact, Boolean msd, Boolean emvContactless, Boolean qVSDC,
                                                       Boolean mChip, Boolean payPassMag, Boolean payPassMChip, Boolean payWaveMsd,
                                                       Boolean expPayMsd, DeviceResponseHandler deviceResponseHandler) {
        configureContactlessTransactionOptions(emvContact, msd, emvContactless, qVSDC, mChip, payPassMag, payPassMChip, payWaveMsd, expPayMsd, -1, deviceResponseHandler);
    }

    /**
     * Delegates with both Interac flags off.
     */
    @Override
    public void configureContactlessTransactionOptions(Boolean emvContact, Boolean msd, Boolean emvContactless, Boolean qVSDC,
                                                       Boolean mChip, Boolean payPassMag, Boolean payPassMChip, Boolean payWaveMsd,
                                                       Boolean expPayMsd, Integer emvContactlessTimeout,
                                                       DeviceResponseHandler deviceResponseHandler) {
        configureContactlessTransactionOptions(emvContact, msd, emvContactless, qVSDC, mChip, payPassMag, payPassMChip, payWaveMsd, expPayMsd, false, false, emvContactlessTimeout, deviceResponseHandler);

    }

    /**
     * Delegates with the online contactless flag off.
     */
    @Override
    public void configureContactlessTransactionOptions(Boolean emvContact, Boolean msd, Boolean emvContactless, Boolean qVSDC,
                                                       Boolean mChip, Boolean payPassMag, Boolean payPassMChip, Boolean payWaveMsd,
                                                       Boolean expPayMsd, Boolean interacContactless, Boolean interacMsd,
                                                       Integer emvContactlessTimeout,
                                                       DeviceResponseHandler deviceResponseHandler) {
        configureContactlessTransactionOptions(emvContact, msd, emvContactless, qVSDC, mChip, payPassMag, payPassMChip, payWaveMsd, expPayMsd, interacContactless, interacMsd,
                emvContactlessTimeout, false, deviceResponseHandler);

    }

    /**
     * Flags map to bits of two bytes, one for transaction types and one for modes. Example:
     * emvContact and qVSDC with mChip and timeout 3000 give 0x41, 0x80 and 0x0BB8, which yields
     * FF812400000441800BB800. All Boolean arguments are unboxed, so each must be non-null.
     */
    @Override
    public void configureContactlessTransactionOptions(Boolean emvContact, Boolean msd, Boolean emvContactless, Boolean qVSDC,
                                                       Boolean mChip, Boolean payPassMag, Boolean payPassMChip, Boolean payWaveMsd,
                                                       Boolean expPayMsd, Boolean interacContactless, Boolean interacMsd,
                                                       Integer emvContactlessTimeout, Boolean availableOnlineContactless,
                                                       DeviceResponseHandler deviceResponseHandler) {
        if (!supportsNFC()) {
            sendCommandNotSupportedError(Command.ConfigureContactlessTransaction, deviceResponseHandler);
            return;
        }
        // Only the upper limit is checked; a negative value later selects the command without a
        // timeout field.
        if (0xFFFF < emvContactlessTimeout) {
            EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
            responseMap.put(Parameter.Command, Command.ConfigureContactlessTransaction);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            responseMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(deviceResponseHandler, responseMap);
            return;
        }

        // First byte: availableOnlineContactless 0x80, emvContact 0x40, interacContactless 0x10,
        // interacMsd 0x08, msd 0x04, emvContactless 0x02, qVSDC 0x01.
        int transactionTypes = 0x00;
        if (availableOnlineContactless) {
            transactionTypes = transactionTypes | 0x80;
        }
        if (interacContactless) {
            transactionTypes = transactionTypes | 0x10;
        }
        if (interacMsd) {
            transactionTypes = transactionTypes | 0x08;
        }
        if (emvContact) {
            transactionTypes = transactionTypes | 0x40;
        }
        if (msd) {
            transactionTypes = transactionTypes | 0x04;
        }
        if (emvContactless) {
            transactionTypes = transactionTypes | 0x02;
        }
        if (qVSDC) {
            transactionTypes = transactionTypes | 0x01;
        }

        // Second byte: mChip 0x80, payPassMag 0x10, payPassMChip 0x08, payWaveMsd 0x04, expPayMsd
        // 0x01.
        int transactionModeTypes = 0x00;
        if (mChip) {
            transactionModeTypes = transactionModeTypes | 0x80;
        }
        if (payPassMag) {
            transactionModeTypes = transactionModeTypes | 0x10;
        }
        if (payPassMChip) {
            transactionModeTypes = transactionModeTypes | 0x08;
        }
        if (payWaveMsd) {
            transactionModeTypes = transactionModeTypes | 0x04;
        }
        if (expPayMsd) {
            transactionModeTypes = transactionModeTypes | 0x01;
        }

        String configureCommand;
        // Length 04 covers the two flag bytes plus the two-byte timeout. Any negative timeout
        // falls to the short form, whose length 02 covers just the flags.
        if (-1 < emvContactlessTimeout) {
            configureCommand = String.format("FF8124000004%02X%02X%04X00", transactionTypes & 0xFF, transactionModeTypes & 0xFF, emvContactlessTimeout);
        } else {
            configureCommand = String.format("FF8124000002%02X%02X00", transactionTypes & 0xFF, transactionModeTypes & 0xFF);
        }


        new CommandTransmitter(Command.ConfigureContactlessTransaction, configureCommand, mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * The list is stored unchanged, so it is sent and later parsed in the order given.
     */
    @Override
    public void setContactlessOnlineDOL(List<Parameter> tags, DeviceResponseHandler deviceResponseHandler) {
        if (!supportsNFC()) {
            sendCommandNotSupportedError(Command.ConfigureContactlessOnlineDOLData, deviceResponseHandler);
            return;
        }
        setExpectedContactlessOnlineDOL(tags);
        String command = getConfigureDOLListCommand(Command.ConfigureContactlessOnlineDOLData, contactlessOnlineDOL);
        new CommandTransmitter(Command.ConfigureContactlessOnlineDOLData, command, mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Same as setContactlessOnlineDOL, for the contactless response list.
     */
    @Override
    public void setContactlessResponseDOL(List<Parameter> tags, DeviceResponseHandler deviceResponseHandler) {
        if (!supportsNFC()) {
            sendCommandNotSupportedError(Command.ConfigureContactlessResponseDOLData, deviceResponseHandler);
            return;
        }
        setExpectedContactlessResponseDOL(tags);
        String command = getConfigureDOLListCommand(Command.ConfigureContactlessResponseDOLData, contactlessResponseDOL);
        new CommandTransmitter(Command.ConfigureContactlessResponseDOLData, command, mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Models without NFC get a not-supported reply; otherwise the enable flag is sent.
     */
    @Override
    public void enableContactless(DeviceResponseHandler deviceResponseHandler) {
        if (!supportsNFC()) {
            sendCommandNotSupportedError(Command.EnableContactless, deviceResponseHandler);
            return;
        }
        new CommandTransmitter(Command.EnableContactless, getEnableContactlessCommand(true), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    @Override
    public void disableContactless(DeviceResponseHandler deviceResponseHandler) {
        if (!supportsNFC()) {
            sendCommandNotSupportedError(Command.DisableContactless, deviceResponseHandler);
            return;
        }
        new CommandTransmitter(Command.DisableContactless, getEnableContactlessCommand(false), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * A successful reply sets isRkiModeEnabled, which triggerRki requires.
     */
    @Override
    public void enableRkiMode(DeviceResponseHandler deviceResponseHandler) {
        if (!supportsRKI()) {
            sendCommandNotSupportedError(Command.EnableRkiMode, deviceResponseHandler);
            return;
        }
        new CommandTransmitter(Command.EnableRkiMode, buildEnableRkiCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Runs the injection only after a successful enableRkiMode. Otherwise it replies
     * RkiModeNotEnabled without contacting the reader.
     */
    @Override
    public void triggerRki(String rkiSerialTag, DeviceResponseHandler deviceResponseHandler) {
        if (!supportsRKI()) {
            sendCommandNotSupportedError(Command.TriggerRki, deviceResponseHandler);
            return;
        }
        if (isRkiModeEnabled) {
            startTriggerRkiTask(rkiSerialTag, deviceResponseHandler);
            return;
        }
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        responseMap.put(Parameter.Command, Command.TriggerRki);
        responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
        responseMap.put(Parameter.ErrorCode, ErrorCode.RkiModeNotEnabled);
        postResponseOnUiThread(deviceResponseHandler, responseMap);
    }

    /**
     * Follow-up request that attaches a KSN and encrypted track. The new adapter carries the
     * original command and its partial reply map, which onCommandSuccess or onCommandError merges
     * into the status reply before posting.
     */
    private void requestEncryptedDataStatus(Command command, EnumMap<Parameter, Object> preservedParamters,
                                            DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.EncryptedDataStatus, buildEncryptedStatusCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(command, preservedParamters, deviceResponseHandler));
    }

    private boolean hasKsn(EnumMap<Parameter, Object> map) {
        return map.containsKey(Parameter.KSN);
    }


    /**
     * Either value may be null; EncryptedTrackInfo.isComplete decides whether a packed track can
     * be built.
     */
    private EncryptedTrackInfo buildEncryptedTrackInfo(EnumMap<Parameter, Object> map) {
        return new EncryptedTrackInfo((String) map.get(Parameter.KSN),
                (String) map.get(Parameter.EncryptedTrack));
    }

    /**
     * Caches are cleared on every status post, so capabilities and version are read again after
     * any reconnect.
     */
    @Override
    protected void postDeviceStatusOnStatusHandler(DeviceStatusHandler deviceStatusHandler, boolean deviceNotConnected, String errorMessage) {
        clearCachedInfo();
        super.postDeviceStatusOnStatusHandler(deviceStatusHandler, deviceNotConnected, errorMessage);
    }

    /**
     * Model capability switches. NFC and RKI gate the contactless and key injection commands with
     * a not-supported reply.
     */
    protected abstract boolean supportsNFC();

    protected abstract boolean supportsRKI();

    protected abstract boolean supportsUSBInterface();

    protected abstract boolean supportsAudioJackInterface();

    protected abstract boolean supportsBluetoothInterface();

    /**
     * Raises the music stream to its maximum one step at a time, as many steps as the gap between
     * maximum and current volume. For example, maximum 15 and current 9 make six raise calls.
     * Needs context to be set.
     */
    protected void raiseVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mediaStreamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int volume = mediaStreamMaxVolume - currentVolume;
        for (int i = 0; i < volume; i++) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_VIBRATE);
        }
    }

    /**
     * Returns null when no device has been activated; the value is passed as the identifier to
     * openDevice.
     */
    protected String getActivatedDeviceIdentifier() {
        if (null != device) {
            return device.getIdentifier();
        }
        return null;
    }


    /**
     * Command layout: prefix, a one-byte selector for the DOL kind, a two-byte length, the tag
     * data and a trailing 00. Each tag adds its tag string and its maximum length as one byte,
     * with FF standing for anything above 255. Example: a four-digit tag string with maximum 8
     * adds six hex digits ending in 08, and two such tags give a length field of 0006. Returns
     * null for other commands, which the callers here never pass.
     */
    protected String getConfigureDOLListCommand(Command configureDOLCommand, List<Parameter> tags) {
        StringBuilder command = new StringBuilder();
        StringBuilder tagData = new StringBuilder();
        command.append("FF8107");

        for (Parameter tag : tags) {
            tagData.append(tag.getTagString());
            if (tag.getMaxLength() > 255) {
                tagData.append("FF");
            } else {
                tagData.append(String.format("%02X", tag.getMaxLength()));
            }
        }

        switch (configureDOLCommand) {
            case ConfigureAmountDOLData:
                command.append("00");
                break;
            case ConfigureResponseDOLData:
                command.append("02");
                break;
            case ConfigureOnlineDOLData:
                command.append("01");
                break;
            case ConfigureContactlessOnlineDOLData:
                command.append("04");
                break;
            case ConfigureContactlessResponseDOLData:
                command.append("03");
                break;
            default:
                return null;
        }

        // The length counts bytes of the tag data only, which is half its hex digit count.
        command.append(String.format("%04X", tagData.length() / 2));
        command.append(tagData);
        command.append("00");
        LogUtils.write(logTag, "getConfigureDOLListCommand::" + command.toString());
        return command.toString();
    }

    /**
     * The AID must be present as a hex string. Its byte length is half the string length, so a
     * 14-digit AID gives 0007.
     */
    private String buildApplicationSelectionCommand(Map<Parameter, Object> map) {
        String aid = (String) map.get(Parameter.ApplicationIdentifier);
        StringBuilder command = new StringBuilder("FF811200");
        command.append(String.format("%04X", aid.length() / 2)).append(aid).append("00");
        return command.toString();
    }

    /**
     * A one-byte flag, 01 to enable or 00 to disable, followed by the trailing 00.
     */
    protected String getEnableContactlessCommand(boolean enable) {
        StringBuilder command = new StringBuilder("FF8802");

        if (enable) {
            command.append("01");
        } else {
            command.append("00");
        }
        command.append("00");

        return command.toString();
    }

    /**
     * Data starts with the AID count as one byte, followed by each AID's formatted string. The
     * selector distinguishes contactless, TLV and plain lists. Example: a batch of 2 whose
     * formatted strings total 40 hex digits has 21 bytes of data, so the length field is 0015.
     */
    private String buildSubmitAidsCommand(Command cmd, List<ApplicationIdentifier> aids) {
        StringBuilder command = new StringBuilder();
        StringBuilder tagData = new StringBuilder();

        command.append("FF8100");
        if (cmd == Command.SubmitContactlessAIDsList) {
            command.append("02");
        } else if (cmd == Command.SubmitAIDsWithTLVDataList) {
            command.append("03");
        } else {
            command.append("00");
        }
        tagData.append(String.format("%02X", aids.size()));
        for (ApplicationIdentifier aid : aids) {
            tagData.append(aid.getFormattedString());
        }

        command.append(String.format("%04X", tagData.length() / 2));
        command.append(tagData);
        command.append("00");

        return command.toString();
    }

    /**
     * The public key's formatted hex, prefixed by its byte length.
     */
    private String buildSubmitPublicKeyCommand(PublicKey publicKey) {
        String formatted = publicKey.getFormattedString();
        StringBuilder command = new StringBuilder();
        command.append("FF810200").append(String.format("%04X", formatted.length() / 2)).append(formatted).append("00");
        return command.toString();
    }

    /**
     * Revocation needs only the RID and CA key index concatenated, prefixed by their byte length.
     */
    private String buildRevokePublicKeyCommand(PublicKey publicKey) {
        String formatted = publicKey.getRID() + publicKey.getCAPublicKeyIndex();
        StringBuilder command = new StringBuilder();
        command.append("FF810300").append(String.format("%04X", formatted.length() / 2)).append(formatted).append("00");
        return command.toString();
    }

    /**
     * Only tags in the command's template are sent, in template order, each with its value from
     * the map; Command, P2Field and null values are skipped. For EMVStartTransaction the P2Field
     * value, 00 by default, becomes part of the header. Returns null for other commands.
     */
    private String buildTransactionCommand(Map<Parameter, Object> map) {
        StringBuilder command = new StringBuilder();
        StringBuilder tagData = new StringBuilder();
        Command cmd = (Command) map.get(Parameter.Command);
        Set<DolEntry> template = CommandTemplates.getTemplate(cmd);
        String p2Field = "00";
        // A present P2Field is inserted into the header as its string form, unchecked.
        if (map.containsKey(Parameter.P2Field) && (null != map.get(Parameter.P2Field))) {
            p2Field = map.get(Parameter.P2Field).toString();
        }
        switch (cmd) {
            case EMVStartTransaction:
                command.append("FF8110");
                command.append(p2Field);
                break;
            case EMVTransactionData:
                command.append("FF811300");
                break;
            case EMVCompleteTransaction:
                command.append("FF811500");

                // On RP350x the caller's map is changed before encoding. An online result of 01
                // without an authorization code gets a fixed one, and a response code of 3130 is
                // sent as 3030.
                if (getType() == DeviceType.RP350x) {
                    if (map.containsKey(Parameter.ResultofOnlineProcess) && map.get(Parameter.ResultofOnlineProcess).equals("01")) {
                        if (!map.containsKey(Parameter.AuthorizationCode)) {
                            map.put(Parameter.AuthorizationCode, "123456");
                        }
                    }
                    if (map.containsKey(Parameter.AuthorizationResponseCode) && map.get(Parameter.AuthorizationResponseCode).equals("3130")) {
                        map.put(Parameter.AuthorizationResponseCode, "3030");
                    }
                }
                break;
            default:
                return null;
        }

        for (DolEntry entry : template) {
            Parameter parameter = entry.getParameter();
            Object data = map.get(parameter);
            if (null != parameter && parameter != Parameter.Command &&
                    parameter != Parameter.P2Field && data != null) {
                tagData.append(parameter.getTagString());
                // Values above 255 bytes get a two-byte length and others one byte. For example,
                // the value 000000001000 is 6 bytes and is written with length 06.
                int length = (data.toString().length() / 2);

                if (length > 255) {
                    tagData.append(String.format("%04X", length));
                } else {
                    tagData.append(String.format("%02X", length));
                }

                tagData.append(data);
            }
        }


        // Total data length in bytes as four hex digits, followed by the data and the trailing 00.
        command.append(String.format("%04X", tagData.length() / 2));
        command.append(tagData);
        command.append("00");

        LogUtils.write(logTag, "getTransactionCommand::" + cmd.toString() + "::" + command.toString());
        return command.toString();
    }

    /**
     * Same encoding as the transaction commands, except that P2Field is not excluded and the
     * two-byte length starts above 127 bytes instead of 255. With no tag data the length field is
     * 0000.
     */
    private String buildTransactionStopCommand(Map<Parameter, Object> map) {
        StringBuilder command = new StringBuilder();
        StringBuilder tagData = new StringBuilder();
        Command cmd = (Command) map.get(Parameter.Command);
        command.append("FF811600");
        Set<DolEntry> template = CommandTemplates.getTemplate(cmd);

        for (DolEntry entry : template) {
            Parameter parameter = entry.getParameter();
            Object data = map.get(parameter);
            if (null != parameter && parameter != Parameter.Command && data != null) {
                tagData.append(parameter.getTagString());
                int length = (data.toString().length() / 2);

                if (length > 127) {
                    tagData.append(String.format("%04X", length));
                } else {
                    tagData.append(String.format("%02X", length));
                }

                tagData.append(data);
            }
        }

        command.append(String.format("%04X", tagData.length() / 2));
        if (tagData.length() > 0) {
            command.append(tagData);
        }
        command.append("00");
        LogUtils.write(logTag, "getTransactionStopCommand::" + command.toString());
        return command.toString();
    }

    /**
     * Key fields are joined in a fixed order, with eight-digit gaps after the go-plus and PIN
     * block keys. The EBT key is included only for algorithm 1, and an empty CSN key is replaced
     * by a fixed eight-digit value. The header carries the algorithm as one byte and the joined
     * length in bytes as two.
     */
    private String buildLoadSessionKeyCommand(int algorithm, String goPlusSessionKey,
                                              String pinBlockSessionKey,
                                              String magSessionKey, String ebtSessionKey,
                                              String csnSessionKey) {
        StringBuilder command = new StringBuilder("FF8701");
        String sessionKey = "";
        if (TextUtils.isEmpty(csnSessionKey)) {
            csnSessionKey = "00000000";
        }
        if (0 == algorithm) {
            sessionKey = String.format("%s00000000%s00000000%s%s",
                    goPlusSessionKey, pinBlockSessionKey, magSessionKey, csnSessionKey);
        } else if (1 == algorithm) {
            sessionKey = String.format("%s00000000%s00000000%s%s%s",
                    goPlusSessionKey, pinBlockSessionKey, magSessionKey, ebtSessionKey, csnSessionKey);
        }
        // Example: algorithm 1 with a joined string of 96 hex digits gives 01 followed by 0030.
        command.append(String.format("%02X%04X%s00", algorithm, sessionKey.length() / 2, sessionKey));
        return command.toString();
    }

    /**
     * Values up to 255 use one byte and larger ones two, with the length byte changed to match.
     * For example, 60 gives FF880400013C00 and 300 gives FF88040002012C00.
     */
    private String buildEnergySaverCommand(int seconds) {
        if (seconds > 0x00FF) {
            return String.format("FF88040002%04X00", seconds);
        } else {
            return String.format("FF88040001%02X00", seconds);
        }
    }

    /**
     * Same encoding as buildEnergySaverCommand under another selector; 300 gives FF88040102012C00.
     */
    private String buildShutDownCommand(int seconds) {
        if (seconds > 0x00FF) {
            return String.format("FF88040102%04X00", seconds);
        } else {
            return String.format("FF88040101%02X00", seconds);
        }
    }

    /**
     * A timeout of 0 is sent as the 16-bit maximum 0xFFFF. Other values are sent as given, already
     * checked to fit.
     */
    private String buildWaitForCardRemovalCommand(int timeout) {
        if (timeout == 0) {
            return String.format("FF01020002%04X00", 0xFFFF);
        }
        return String.format("FF01020002%04X00", timeout);
    }

    /**
     * Any type other than StaticSoftware uses the second form.
     */
    private String buildChecksumCommand(FirmwareChecksumType firmwareChecksumType) {
        if (firmwareChecksumType == FirmwareChecksumType.StaticSoftware) {
            return "FF88090600";
        } else {
            return "FF88090700";
        }
    }

    /**
     * Bits: swipe 0x08, insertion 0x04, removal 0x02. For example, swipe plus removal gives 0A and
     * FF880700010A00. The arguments are unboxed, so each must be non-null.
     */
    private String buildBeepConfigCommand(Boolean swipeBeep, Boolean insertionBeep, Boolean removalBeep) {
        int bitmask = 0x00;
        if (swipeBeep) {
            bitmask = bitmask | 0x08;
        }
        if (insertionBeep) {
            bitmask = bitmask | 0x04;
        }
        if (removalBeep) {
            bitmask = bitmask | 0x02;
        }
        return "FF88070001".concat(String.format("%02X", bitmask)).concat("00");
    }

    /**
     * Appends a selector per component, a fixed length of 0A, the version as ASCII hex, and 20
     * padding up to ten bytes. Example: version 1.2 adds 312E32 followed by seven 20 pairs. A
     * component type outside the three cases adds no selector.
     */
    private String buildSetFirmwareCommand(FirmwareComponentType componentType, String version) {
        StringBuilder command = new StringBuilder("FF8809");

        switch (componentType) {
            case Overall:
                command.append("00");
                break;
            case StaticSoftware:
                command.append("01");
                break;
            case DynamicConfiguration:
                command.append("02");
                break;
        }
        command.append("0A");
        command.append(HexUtils.convertASCII2HexaDecimal(version));
        // Padding counts characters, so a version of exactly ten characters gets no 20 pairs.
        int remaining = 10 - version.length();
        for (int i = 0; i < remaining; i++) {
            command.append("20");
        }
        command.append("00");
        return command.toString();
    }

    /**
     * The read selectors are the set selectors plus three: 03, 04 and 05.
     */
    private String buildGetFirmwareCommand(FirmwareComponentType componentType) {
        StringBuilder command = new StringBuilder("FF8809");

        switch (componentType) {
            case Overall:
                command.append("03");
                break;
            case StaticSoftware:
                command.append("04");
                break;
            case DynamicConfiguration:
                command.append("05");
                break;
        }
        command.append("00");
        return command.toString();
    }

    /**
     * Reads one entry and returns the index where the next one starts. An entry is a tag byte, two
     * bytes that must be zero, a two-byte length and the value. Tags 1 to 4 store track values as
     * hex, and tag 5 stores virtual track 5 and falls into default, which moves the index to the
     * end. An entry with non-zero check bytes or zero length skips just its five header bytes for
     * tags 1 to 4 and ends parsing otherwise. Any exception also ends parsing.
     */
    private int parseTlvEntry(byte[] raw, int startingPoint, EnumMap<Parameter, Object> map) {
        int index = startingPoint;
        try {
            byte tagNum = raw[index++];
            boolean ok = raw[index] == 0 && raw[index + 1] == 0;
            index += 2;
            int length = (int) (((raw[index] & 0xFF) * 256) + (raw[index + 1] & 0xFF));
            index += 2;

            // The value must also fit inside raw; otherwise nothing is copied for this entry.
            if (ok && length > 0 && (length + index) <= raw.length) {
                byte[] cardData = new byte[length];
                System.arraycopy(raw, index, cardData, 0, length);

                switch (tagNum) {
                    case 1:
                        map.put(Parameter.Track1Data, ByteUtils.toHex(cardData));
                        break;
                    case 2:
                        map.put(Parameter.Track2Data, ByteUtils.toHex(cardData));
                        break;
                    case 3:
                        map.put(Parameter.Track3Data, ByteUtils.toHex(cardData));
                        break;
                    case 4:
                        map.put(Parameter.VirtualTrackData, ByteUtils.toHex(cardData));
                        break;
                    case 5:
                        map.put(Parameter.VirtualTrack5Data, ByteUtils.toHex(cardData));
                        // parsing ends after the fifth track
                    default:
                        index = raw.length;
                        break;
                }

                // After tag 5 or an unknown tag this pushes the index past raw.length, which still
                // ends the caller's loop.
                index += length;
            } else if (tagNum <= 0 || tagNum > 4) {
                index = raw.length;
            }


        } catch (Exception e) {
            LogUtils.write("Exception", e.getMessage());
            index = raw.length;
        }
        return index;
    }

    /**
     * Index 0 holds the response type byte, so TLV entries start at 1. After the tracks, the KSN
     * and encrypted track are located by searching the bytes rather than by position.
     */
    private EnumMap<Parameter, Object> parseMagneticCardResponse(byte[] raw) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        try {
            int magStripeSize = raw.length;
            int currentIndex = 1;
            // Each call returns a later index or one at or past the end, so the loop always
            // advances or stops.
            while (currentIndex < magStripeSize) {
                currentIndex = parseTlvEntry(raw, currentIndex, responseMap);
            }

            // the KSN follows the DF8225 tag, the encrypted track follows the KSN
            int ksnLabelIndex = indexOfBytes(raw, new byte[]{(byte) 0xdf, (byte) 0x82, (byte) 0x25});
            if (-1 != ksnLabelIndex) {
                currentIndex = ksnLabelIndex + 3;
                // One length byte, then the KSN bytes; only the first 20 characters are kept.
                final int ksnLength = (int) raw[currentIndex++];
                byte[] ksnBytes = new byte[ksnLength];

                System.arraycopy(raw, currentIndex, ksnBytes, 0, ksnLength);
                responseMap.put(Parameter.KSN, new String(ksnBytes, "UTF-8").substring(0, 20));
                currentIndex += ksnLength;
                // The three bytes after the KSN are skipped as the encrypted track's tag, and the
                // next byte is read as its length.
                final int encTrackLabelIndex = currentIndex + 3;

                currentIndex = encTrackLabelIndex + 1;
                int encLength = (int) raw[encTrackLabelIndex];

                // Long-form length: with the high bit set, the low seven bits count the length
                // bytes that follow. Example: bytes 0x81 0xA0 read as -127, which still passes the
                // test, give one length byte and yield 160.
                if ((encLength & 0x80) > 0) {
                    int lenBytes = encLength & 0x7F;
                    byte[] sizeBytes = new byte[lenBytes];
                    System.arraycopy(raw, currentIndex, sizeBytes, 0, lenBytes);
                    encLength = HexUtils.byteArrayToInt(sizeBytes);
                    currentIndex += lenBytes;
                }

                byte[] encData = new byte[encLength];
                System.arraycopy(raw, currentIndex, encData, 0, encLength);

                responseMap.put(Parameter.EncryptedTrack, ByteUtils.toHex(encData));
            }
            // The card type and the fields derived by parseTracks are added even when no KSN tag
            // was found.
            responseMap.put(Parameter.CardType, CardType.MagneticStripe);
            parseTracks(responseMap);
        } catch (Exception e) {
            LogUtils.write(logTag, e);
            // A failure keeps whatever was parsed so far and marks the map as an error.
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
        }
        return responseMap;
    }

    /**
     * Tags go into a four-byte buffer behind a zero high byte, and lengths go into the last byte
     * of another zeroed buffer, so BigInteger sees non-negative numbers; a length byte of 0xC8
     * gives 200, not -56. Only four known tags are stored, and others are skipped by their length.
     * A value running past the end raises an exception out of this method.
     */
    private EnumMap<Parameter, Object> parseKeyedCardData(byte[] raw) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        // entries are a three byte tag, a one byte length and the value
        responseMap.put(Parameter.FormatID, "77");
        if (null == raw) return responseMap;
        // The loop needs at least four bytes left, enough for a tag and a length.
        int lastIndex = raw.length - 3 - 1;
        if (lastIndex < 0) return responseMap;
        int currentIndex = 0;
        int size = 0;
        byte[] lenBytes = new byte[4];
        byte[] tagBytes = new byte[4];
        while (currentIndex <= lastIndex) {
            System.arraycopy(raw, currentIndex, tagBytes, 1, 3);
            currentIndex += 3;
            int tag = new BigInteger(tagBytes).intValue();
            System.arraycopy(raw, currentIndex, lenBytes, 3, 1);
            currentIndex += 1;
            size = new BigInteger(lenBytes).intValue();
            byte[] data = new byte[size];
            System.arraycopy(raw, currentIndex, data, 0, size);
            currentIndex += size;

            try {
                if (Parameter.RoamEncryptedEMVdata.getTag() == tag) {
                    responseMap.put(Parameter.RoamEncryptedEMVdata, ByteUtils.toHex(data));
                } else if (Parameter.KSN.getTag() == tag) {
                    responseMap.put(Parameter.KSN, new String(data, "UTF-8"));
                } else if (Parameter.ManuallyEnteredPAN.getTag() == tag) {
                    responseMap.put(Parameter.ManuallyEnteredPAN, new String(data, "UTF-8"));
                } else if (Parameter.ManuallyEnteredExpiryDate.getTag() == tag) {
                    responseMap.put(Parameter.ManuallyEnteredExpiryDate, new String(data, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                LogUtils.write(logTag, e);
            }
        }

        // The packed track is built from RoamEncryptedEMVdata, since keyed replies carry no
        // EncryptedTrack here.
        if (responseMap.containsKey(Parameter.RoamEncryptedEMVdata)) {
            addPackedEncryptedTrack(responseMap);
        }
        return responseMap;
    }

    /**
     * Returns the first position where pattern occurs in raw, or -1. When raw is shorter than
     * pattern the loop does not run.
     */
    private int indexOfBytes(byte[] raw, byte[] pattern) {
        int maxIndex = raw.length - pattern.length + 1;
        for (int rawIndex = 0; rawIndex < maxIndex; rawIndex++) {
            boolean foundIt = true;
            for (int patternIndex = 0; patternIndex < pattern.length; patternIndex++) {
                if (raw[rawIndex + patternIndex] != pattern[patternIndex]) {
                    foundIt = false;
                    break;
                }
            }
            if (foundIt) {
                return rawIndex;
            }
        }
        return -1;
    }

    /**
     * For each track the layout is a status byte, a two-byte length and the data, and a non-zero
     * status stops at that track. A non-zero first status marks the whole read as
     * TRACK_READ_ERROR. Track 1 bytes are shifted by 0x20 and tracks 2 and 3 by 0x30 before hex
     * encoding: 0x11 becomes 0x31 on track 1 and 0x41 on track 2. The virtual track is copied
     * unchanged.
     */
    protected EnumMap<Parameter, Object> parseReadMagneticCardDataCommandResponse(byte[] raw) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        try {
            int length = raw.length;
            int currentIndex = 0;
            int trackLength;
            byte[] trackData;

            if (0 == raw[currentIndex]) {
                trackLength = (int) (((raw[currentIndex + 1] & 0xFF) * 256) + (raw[currentIndex + 2] & 0xFF));
                currentIndex += 3;
                trackData = new byte[trackLength];

                for (int i = 0; i < trackLength; i++) {
                    trackData[i] = (byte) (raw[currentIndex + i] + 0x20);
                }

                responseMap.put(Parameter.Track1Data, ByteUtils.toHex(trackData));
                currentIndex += trackLength;

                // The status byte is consumed even when it is non-zero; a reply ending here leaves
                // the later tracks absent.
                if (currentIndex < length && 0 == raw[currentIndex++]) {
                    trackLength = (int) (((raw[currentIndex] & 0xFF) * 256) + (raw[currentIndex + 1] & 0xFF));
                    currentIndex += 2;
                    trackData = new byte[trackLength];

                    for (int i = 0; i < trackLength; i++) {
                        trackData[i] = (byte) (raw[currentIndex + i] + 0x30);
                    }

                    responseMap.put(Parameter.Track2Data, ByteUtils.toHex(trackData));
                    currentIndex += trackLength;

                    if (currentIndex < length && 0 == raw[currentIndex++]) {
                        trackLength = (int) (((raw[currentIndex] & 0xFF) * 256) + (raw[currentIndex + 1] & 0xFF));
                        currentIndex += 2;
                        trackData = new byte[trackLength];

                        for (int i = 0; i < trackLength; i++) {
                            trackData[i] = (byte) (raw[currentIndex + i] + 0x30);
                        }

                        responseMap.put(Parameter.Track3Data, ByteUtils.toHex(trackData));
                        currentIndex += trackLength;

                        if (currentIndex < length && 0 == raw[currentIndex++]) {
                            trackLength = (int) (((raw[currentIndex] & 0xFF) * 256) + (raw[currentIndex + 1] & 0xFF));
                            currentIndex += 2;
                            trackData = new byte[trackLength];

                            System.arraycopy(raw, currentIndex, trackData, 0, trackLength);
                            responseMap.put(Parameter.VirtualTrackData, ByteUtils.toHex(trackData));
                        }
                    }

                }

            } else {
                responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                responseMap.put(Parameter.ErrorCode, ErrorCode.TRACK_READ_ERROR);
            }

            // FormatID is 97 for this swipe reply, while the transaction parsers use 77;
            // addPackedEncryptedTrack copies it into the packed track.
            responseMap.put(Parameter.FormatID, "97");
            responseMap.put(Parameter.CardType, CardType.MagneticStripe);
            parseTracks(responseMap);
        } catch (Exception ex) {
            LogUtils.write(logTag, ex);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
        }
        return responseMap;
    }

    /**
     * True only when the list names both KSN and EncryptedTrack and every other listed parameter
     * was parsed. Because those two sit at the end of the response and online DOLs, a reply that
     * fails only while reading them still counts as parsed.
     */
    private boolean containsAllParams(List<Parameter> input, EnumMap<Parameter, Object> output) {
        boolean sufficient = false;
        if (input.contains(Parameter.KSN) && input.contains(Parameter.EncryptedTrack)) {
            sufficient = true;
            for (Parameter parameter : input) {
                if (Parameter.KSN == parameter || Parameter.EncryptedTrack == parameter) {
                    continue;
                }
                if (!output.containsKey(parameter)) {
                    sufficient = false;
                    break;
                }
            }
        }
        return sufficient;
    }

    /**
     * Passes true, which makes every tag read its own two-byte length first, the form used for
     * contactless replies.
     */
    private EnumMap<Parameter, Object> parseDolResponseStrict(List<Parameter> resultFields, byte[] raw) {
        return parseDolResponseFlagged(resultFields, raw, true);
    }

    private EnumMap<Parameter, Object> parseDolResponse(List<Parameter> resultFields, byte[] raw) {
        return parseDolResponseFlagged(resultFields, raw, false);
    }

    /**
     * Walks the DOL in order from index 1, past the type byte. A tag reads its own two-byte length
     * when the reply is contactless, the tag is proprietary, or the tag is variable-length binary;
     * otherwise it takes exactly its maximum length. Text values become decoded strings and other
     * values hex. Present non-proprietary values are also rebuilt into EMVTLVData as tag, length
     * and value.
     */
    private EnumMap<Parameter, Object> parseDolResponseFlagged(List<Parameter> resultFields, byte[] raw,
                                                               boolean contactlessResponse) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        StringBuilder emvTlvResponse = new StringBuilder();
        try {
            int currIndex = 1;
            for (Parameter tag : resultFields) {
                LogUtils.write("LandiReader", "parsing param " + tag.toString());
                int length;
                if (contactlessResponse || tag.isProprietary()
                        || (tag.isVariableLength() && tag.getTagValueFormat() == ValueFormat.BINARY)) {
                    // A length outside the tag's range is only logged; the value is still read
                    // with that length.
                    length = (raw[currIndex++] << 8) | (raw[currIndex++] & 0xFF);
                    if (length != 0 && (length < tag.getMinLength() || length > tag.getMaxLength())) {
                        LogUtils.write("LandiReader", "param length is inconsistent");
                    } else {
                        LogUtils.write("LandiReader", "param variableLength:: " + length);
                    }

                } else {
                    length = tag.getMaxLength();
                    LogUtils.write("LandiReader", "param isFixedLength:: " + length);
                }
                if (length > 0) {
                    byte[] cardData = new byte[length];
                    System.arraycopy(raw, currIndex, cardData, 0, length);

                    String output;
                    String tagValue;
                    // Text formats go through ByteUtils.unwrap. When unwrap returns null, the
                    // stored text is empty while the hex of the unwrapped-less bytes still goes to
                    // EMVTLVData.
                    if (tag.getTagValueFormat() == ValueFormat.ALPHABETIC ||
                            tag.getTagValueFormat() == ValueFormat.ALPHANUMERIC ||
                            tag.getTagValueFormat() == ValueFormat.ALPHANUMERIC_SPECIALCHARACTERS) {
                        byte[] unwrapped = ByteUtils.unwrap(cardData);
                        if (null != unwrapped) {
                            output = new String(unwrapped, "UTF-8");
                            output = stripNonAscii(output);
                            tagValue = ByteUtils.toHex(unwrapped);
                        } else {
                            output = "";
                            tagValue = ByteUtils.toHex(cardData);
                        }

                    } else {
                        output = ByteUtils.toHex(cardData);
                        tagValue = output;
                    }
                    LogUtils.write("LandiReader", "tag-" + tag.toString() + "::length-" + length);
                    // A PANSequenceNumber made only of F digits counts as absent, so it is neither
                    // stored nor added to EMVTLVData.
                    if (isPresentValue(tag, tagValue)) {
                        responseMap.put(tag, output);
                    }
                    currIndex += length;

                    if (!tag.isProprietary() && isPresentValue(tag, tagValue)) {
                        if (length > 255) {
                            emvTlvResponse.append(String.format("%s%04X%s", tag.getTagString(), tagValue.length() / 2, tagValue));
                        } else {
                            emvTlvResponse.append(String.format("%s%02X%s", tag.getTagString(), tagValue.length() / 2, tagValue));
                        }
                    }
                } else {
                    // A zero length records the tag with an empty string.
                    responseMap.put(tag, "");
                }
            }
            LogUtils.write("LandiReader", "input length" + raw.length + " currIndex " + currIndex);

        } catch (Exception ex) {
            // An exception becomes InvalidCommandResponse unless containsAllParams shows that only
            // the trailing KSN or track was missing. Either way the partial map is returned.
            if (!containsAllParams(resultFields, responseMap)) {
                LogUtils.write(logTag, ex);
                responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                responseMap.put(Parameter.ErrorCode, ErrorCode.InvalidCommandResponse);
            }
        }
        // EMVTLVData and the track-derived fields are added even after a failure, holding what was
        // read up to that point.
        responseMap.put(Parameter.EMVTLVData, emvTlvResponse.toString());
        parseTracks(responseMap);
        return responseMap;
    }

    /**
     * Decides whether a read value counts as present; only PANSequenceNumber has a rule, and every
     * other tag is always present.
     */
    private boolean isPresentValue(Parameter tag, String tagValue) {
        switch (tag) {
            case PANSequenceNumber:
                return !tagValue.matches("^[F]*$");
            default:
                break;

        }
        return true;
    }


    /**
     * Removes characters above 0x7F and trims the result; null stays null.
     */
    private String stripNonAscii(String str) {
        if (null == str) return null;
        return str.replaceAll("[^\\x00-\\x7F]", "").trim();
    }


    /**
     * Returns the first AID of the given list, in list order, that appears in supportedAids,
     * comparing AID strings only. Returns null when none matches.
     */
    private String findKnownAid(List<ApplicationIdentifier> aids) {
        for (ApplicationIdentifier aid : aids) {
            for (ApplicationIdentifier knownAid : supportedAids) {
                if (knownAid.getAID().equals(aid.getAID())) {
                    return knownAid.getAID();
                }
            }
        }
        return null;
    }

    /**
     * After the type byte come a count byte and then, per AID, a length byte with the AID bytes, a
     * length byte with the label bytes, and one priority byte. Example: count 1, length 7 with
     * seven AID bytes, length 4 with a four-byte label and priority 0x01 give one entry with
     * priority 01. A parse error returns the AIDs read so far.
     */
    private List<ApplicationIdentifier> parseAidList(byte[] raw) {
        List<ApplicationIdentifier> aids = new ArrayList<>();
        try {
            int dolLength = raw[1];
            int currIndex = 2;
            for (int i = 0; i < dolLength; i++) {
                int length = raw[currIndex++];
                byte[] cardData = new byte[length];
                System.arraycopy(raw, currIndex, cardData, 0, length);
                currIndex += length;
                String aid = ByteUtils.toHex(cardData);
                length = raw[currIndex++];
                byte[] labelData = new byte[length];
                System.arraycopy(raw, currIndex, labelData, 0, length);
                currIndex += length;
                String label = new String(labelData, "UTF-8");
                // The priority byte is masked to 0..255 before formatting, so 0x81 is written as
                // 81 rather than a negative value.
                String priority = String.format("%02X", 0xFF & ((int) raw[currIndex++]));

                aids.add(new ApplicationIdentifier(aid, priority, label));
            }
        } catch (Exception ex) {
            LogUtils.write(logTag, ex);
        }
        return aids;
    }

    /**
     * Byte 0 is a status, and the 41 bytes from offset 2 hold the KSN text. Status 2 keeps its
     * first 20 characters and reads the encrypted track, with its length at byte 46 and data from
     * byte 47 (long form handled as in parseMagneticCardResponse). Status 1 gives only the KSN
     * with non-ASCII removed, and any other status gives an empty map.
     */
    protected EnumMap<Parameter, Object> parseEncryptedDataStatusCommandResponse(byte[] raw) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        try {
            byte[] ksnData = new byte[41];
            // The 41-byte copy runs before the status check, so a reply shorter than 43 bytes
            // yields an empty map even for status 1.
            System.arraycopy(raw, 2, ksnData, 0, 41);
            if (raw[0] == 2) {
                responseMap.put(Parameter.KSN, new String(ksnData, "UTF-8").substring(0, 20));
                int length = (int) raw[46];
                int currIndex = 47;

                if ((length & 0x80) > 0) {
                    int lenBytes = length & 0x7F;
                    byte[] sizeBytes = new byte[lenBytes];
                    System.arraycopy(raw, currIndex, sizeBytes, 0, lenBytes);
                    currIndex += lenBytes;
                    length = HexUtils.byteArrayToInt(sizeBytes);
                }

                byte[] trackData = new byte[length];
                System.arraycopy(raw, currIndex, trackData, 0, length);
                responseMap.put(Parameter.EncryptedTrack, ByteUtils.toHex(trackData));
            } else if (raw[0] == 1) {
                String srcKsn = new String(ksnData, "UTF-8");
                String ksn = stripNonAscii(srcKsn);
                responseMap.put(Parameter.KSN, ksn);
            }
        } catch (Exception ex) {
            LogUtils.write(logTag, ex);
        }
        return responseMap;
    }

    /**
     * Works on the reply as hex. Characters 0 to 15 are the PIN block and 16 to 35 the KSN, so at
     * least 36 are required. Anything longer adds MACData taken from index 37, which leaves out
     * the character at 36.
     */
    private EnumMap<Parameter, Object> parsePinBlockWithKsn(String response) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        int length = response.length();
        if (length < 36) {
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            responseMap.put(Parameter.ErrorCode, ErrorCode.InvalidCommandResponse);
        } else {
            responseMap.put(Parameter.EncryptedIsoPinBlock, response.substring(0, 16));
            responseMap.put(Parameter.KSN, response.substring(16, 36));
            if (length > 36) {
                responseMap.put(Parameter.MACData, response.substring(37));
            }
        }
        return responseMap;
    }

    /**
     * At least 16 hex characters are required; the whole string is the PIN block.
     */
    private EnumMap<Parameter, Object> parsePinBlock(String response) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        int length = response.length();
        if (length < 16) {
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            responseMap.put(Parameter.ErrorCode, ErrorCode.InvalidCommandResponse);
        } else {
            responseMap.put(Parameter.EncryptedIsoPinBlock, response);
        }
        return responseMap;
    }

    /**
     * Picks a DOL by command and by the first reply byte, and sets ResponseType, CardType
     * (ContactEMV unless changed) and FormatID 77. Start transaction and final selection share
     * codes 0 (amount DOL), 1 (AID list), 2 (magnetic data) and 6 (quick chip); only start also
     * accepts 3 and 4 for contactless. Complete transaction uses 0 for the contact and 1 for the
     * contactless response DOL. Transaction data and resume read code 1 with the online DOL. An
     * unknown code leaves the type UNKNOWN, and an empty or null reply gives an error map.
     */
    private EnumMap<Parameter, Object> parseTransactionResponse(Command cmd, List<Parameter> amountDOL,
                                                                List<Parameter> responseDOL,
                                                                List<Parameter> onlineDOL,
                                                                List<Parameter> contactlessResponseDOL,
                                                                List<Parameter> contactlessOnlineDOL,
                                                                byte[] raw) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        try {
            ResponseType type = ResponseType.UNKNOWN;
            CardType cardType = CardType.ContactEMV;
            if (null != raw && raw.length > 0) {
                switch (cmd) {
                    case EMVStartTransaction:
                        if (0 == raw[0]) {
                            type = ResponseType.CONTACT_AMOUNT_DOL;
                            responseMap.put(Parameter.FormatID, "77");
                            responseMap.putAll(parseDolResponse(amountDOL, raw));
                        } else if (1 == raw[0]) {
                            type = ResponseType.LIST_OF_AIDS;
                            responseMap.put(Parameter.ListOfApplicationIdentifiers, parseAidList(raw));
                        } else if (2 == raw[0]) {
                            type = ResponseType.MAGNETIC_CARD_DATA;
                            cardType = CardType.MagneticStripe;
                            responseMap.put(Parameter.FormatID, "77");
                            responseMap.putAll(parseMagneticCardResponse(raw));
                        } else if (3 == raw[0]) {
                            type = ResponseType.CONTACTLESS_RESPONSE_DOL;
                            cardType = CardType.ContactlessEMV;
                            responseMap.put(Parameter.FormatID, "77");
                            responseMap.putAll(parseDolResponseStrict(contactlessResponseDOL, raw));
                        } else if (4 == raw[0]) {
                            type = ResponseType.CONTACTLESS_ONLINE_DOL;
                            cardType = CardType.ContactlessEMV;
                            responseMap.put(Parameter.FormatID, "77");
                            responseMap.putAll(parseDolResponseStrict(contactlessOnlineDOL, raw));
                        } else if (6 == raw[0]) {
                            type = ResponseType.CONTACT_QUICK_CHIP_RESPONSE_DOL;
                            cardType = CardType.ContactEMV;
                            responseMap.put(Parameter.FormatID, "77");
                            responseMap.putAll(parseDolResponse(responseDOL, raw));
                        }

                        responseMap.put(Parameter.ResponseType, type);
                        responseMap.put(Parameter.CardType, cardType);
                        break;
                    case EMVFinalApplicationSelection:
                        if (0 == raw[0]) {
                            type = ResponseType.CONTACT_AMOUNT_DOL;
                            responseMap.put(Parameter.FormatID, "77");
                            responseMap.putAll(parseDolResponse(amountDOL, raw));
                        } else if (1 == raw[0]) {
                            type = ResponseType.LIST_OF_AIDS;
                            responseMap.put(Parameter.ListOfApplicationIdentifiers, parseAidList(raw));
                        } else if (2 == raw[0]) {
                            type = ResponseType.MAGNETIC_CARD_DATA;
                            cardType = CardType.MagneticStripe;
                            responseMap.put(Parameter.FormatID, "77");
                            responseMap.putAll(parseMagneticCardResponse(raw));
                        } else if (6 == raw[0]) {
                            type = ResponseType.CONTACT_QUICK_CHIP_RESPONSE_DOL;
                            cardType = CardType.ContactEMV;
                            responseMap.put(Parameter.FormatID, "77");
                            responseMap.putAll(parseDolResponse(responseDOL, raw));
                        }
                        responseMap.put(Parameter.ResponseType, type);
                        responseMap.put(Parameter.CardType, cardType);
                        break;
                    case EMVCompleteTransaction:
                        if (0 == raw[0]) {
                            type = ResponseType.CONTACT_RESPONSE_DOL;
                            responseMap.put(Parameter.FormatID, "77");
                            responseMap.putAll(parseDolResponse(responseDOL, raw));
                        } else if (1 == raw[0]) {
                            cardType = CardType.ContactlessEMV;
                            type = ResponseType.CONTACTLESS_RESPONSE_DOL;
                            responseMap.put(Parameter.FormatID, "77");
                            responseMap.putAll(parseDolResponseStrict(contactlessResponseDOL, raw));
                        }
                        responseMap.put(Parameter.ResponseType, type);
                        responseMap.put(Parameter.CardType, cardType);
                        break;
                    case EMVTransactionData:
                    case EMVResumeTransaction:
                        if (0 == raw[0]) {
                            type = ResponseType.CONTACT_RESPONSE_DOL;
                            responseMap.put(Parameter.FormatID, "77");
                            responseMap.putAll(parseDolResponse(responseDOL, raw));
                        } else if (1 == raw[0]) {
                            type = ResponseType.CONTACT_ONLINE_DOL;
                            responseMap.put(Parameter.FormatID, "77");
                            responseMap.putAll(parseDolResponse(onlineDOL, raw));
                        } else if (2 == raw[0]) {
                            // type 2 is also parsed with the response DOL
                            type = ResponseType.CONTACT_RESPONSE_DOL;
                            responseMap.put(Parameter.FormatID, "77");
                            responseMap.putAll(parseDolResponse(responseDOL, raw));
                        }
                        responseMap.put(Parameter.ResponseType, type);
                        responseMap.put(Parameter.CardType, cardType);
                        break;
                    default:
                        break;
                }
            } else {
                LogUtils.write(logTag, "empty response");
                responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            }
        } catch (Exception ex) {
            LogUtils.write(logTag, ex);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
        }
        return responseMap;
    }

    /**
     * The reply text is JSON. The first key's value is itself a JSON string, whose name field is
     * hex text that is converted and stripped of trailing spaces. Malformed JSON leaves the
     * version as an empty string.
     */
    private EnumMap<Parameter, Object> parseFirmwareVersion(byte[] raw) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        try {
            String checksumInfo = ByteUtils.bytesToText(raw);
            String name = "";
            try {
                JSONObject data = new JSONObject(checksumInfo);
                Iterator<String> iterator = data.keys();
                if (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject value = new JSONObject(data.getString(key));
                    name = value.getString("name");
                    name = HexUtils.convertHexToString(name);
                    name = name.replaceAll(" +$", "");
                }
            } catch (JSONException e) {
                LogUtils.write(logTag, e);
            }
            responseMap.put(Parameter.FirmwareVersion, name);
            responseMap.put(Parameter.Command, Command.GetFirmwareVersion);
        } catch (Exception ex) {
            LogUtils.write(logTag, ex);
        }
        return responseMap;

    }

    /**
     * The whole reply is kept as TerminalCapabilities hex. The serial number starts at byte 13, or
     * 15 on RP750x, and runs to the end. With nothing after that offset only the hex is returned,
     * which onCommandSuccess treats as an error.
     */
    private EnumMap<Parameter, Object> parseCapabilities(final byte[] raw) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        try {
            int index = 13;
            if (getType() == DeviceType.RP750x) {
                index = 15;
            }
            int length = raw.length - index;
            responseMap.put(Parameter.TerminalCapabilities, ByteUtils.toHex(raw));

            if (length > 0) {
                byte[] tidBytes = new byte[length];
                System.arraycopy(raw, index, tidBytes, 0, length);
                byte[] unwrapped = ByteUtils.unwrap(tidBytes);
                responseMap.put(Parameter.Command, Command.ReadCapabilities);
                String tid = new String(unwrapped, "UTF-8");
                tid = stripNonAscii(tid);

                responseMap.put(Parameter.InterfaceDeviceSerialNumber, tid);
            } else {
                LogUtils.write("parseReaderCapabilities", "corrupt data");
            }

        } catch (Exception ex) {
            LogUtils.write(logTag, ex);
        }
        return responseMap;
    }

    /**
     * Fixed-width layout: 16 bytes of hardware type, then boot, control and one user file version,
     * then kernel, key and PED versions of 10 bytes each. The short form uses 48-byte file fields
     * and ends at exactly 190 bytes (16+48+48+48+30). A longer reply switches to 64-byte fields
     * followed by a font version, four file versions split by hasPinFlag, a 32-byte serial number
     * and a 19-byte MAC, ending at 609 bytes. A read past the end leaves only ReaderVersion in the
     * map.
     */
    private EnumMap<Parameter, Object> parseReaderVersion(final byte[] raw) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        List<String> userFileVersions = new ArrayList<>();
        List<String> parameterFileVersions = new ArrayList<>();
        try {
            boolean isLongVersion = false;
            if (raw.length > 190) {
                isLongVersion = true;
            }

            responseMap.put(Parameter.ReaderVersion, new String(raw, "UTF-8"));

            ReaderVersionInfo.Builder builder = new ReaderVersionInfo.Builder(getStringFromByteArrayFromIndexWithLength
                    (raw, 0, 16).trim())
                    .bootFileVersion(getStringFromByteArrayFromIndexWithLength(raw, 16,
                            isLongVersion ? 64 : 48))
                    .controlFileVersion(getStringFromByteArrayFromIndexWithLength(raw, 16 + (isLongVersion ? 64 : 48),
                            isLongVersion ? 64 : 48));//cont

            int index = 16 + (isLongVersion ? 64 : 48) + (isLongVersion ? 64 : 48);
            userFileVersions.add(getStringFromByteArrayFromIndexWithLength(raw, index, isLongVersion ? 64 : 48));
            index = index + (isLongVersion ? 64 : 48);

            builder = builder.emvKernelVersion(getStringFromByteArrayFromIndexWithLength(raw, index, 10).trim());
            index = index + 10;

            builder = builder.keyVersion(getStringFromByteArrayFromIndexWithLength(raw, index, 10))//key
                    .pedVersion(getStringFromByteArrayFromIndexWithLength(raw, index + 10, 10));//ped
            index = index + 10 + 10;

            if (isLongVersion) {
                builder = builder.fontFileVersion(getStringFromByteArrayFromIndexWithLength(raw, index, 64));//font
                index = index + 64;
                String userFile = getStringFromByteArrayFromIndexWithLength(raw, index, 64);
                if (hasPinFlag(userFile)) {
                    parameterFileVersions.add(userFile);
                } else {
                    userFileVersions.add(userFile);
                }
                index = index + 64;
                userFile = getStringFromByteArrayFromIndexWithLength(raw, index, 64);
                if (hasPinFlag(userFile)) {
                    parameterFileVersions.add(userFile);
                } else {
                    userFileVersions.add(userFile);
                }
                index = index + 64;
                userFile = getStringFromByteArrayFromIndexWithLength(raw, index, 64);
                if (hasPinFlag(userFile)) {
                    parameterFileVersions.add(userFile);
                } else {
                    userFileVersions.add(userFile);
                }
                index = index + 64;
                userFile = getStringFromByteArrayFromIndexWithLength(raw, index, 64);
                if (hasPinFlag(userFile)) {
                    parameterFileVersions.add(userFile);
                } else {
                    userFileVersions.add(userFile);
                }
                index = index + 64;

                builder = builder.productSerialNumber(stripNonAscii(getStringFromByteArrayFromIndexWithLength(raw, index, 32)))
                        .bluetoothMacAddress(stripNonAscii(getStringFromByteArrayFromIndexWithLength(raw, index + 32, 19)));
            }

            builder = builder.userFileVersions(userFileVersions)
                    .parameterFileVersions(parameterFileVersions);
            responseMap.put(Parameter.ReaderVersionInfo, builder.build());

        } catch (Exception ex) {
            LogUtils.write(logTag, ex);
        }
        return responseMap;
    }

    /**
     * Needs more than 448 bytes. Eleven 64-byte fields are read from offsets 0 to 640, the last
     * four with non-ASCII removed. A reply over 448 but under 704 bytes throws on a later field
     * and returns the map without info or error code.
     */
    private EnumMap<Parameter, Object> parseCertificateFilesVersion(final byte[] raw) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        CertificateFilesVersionInfo.Builder builder = new CertificateFilesVersionInfo.Builder();
        try {
            int dataSize = raw.length;
            boolean hasCertificateDetails = dataSize > 448;
            if (hasCertificateDetails) {
                builder = builder
                        .flrcVersion(getStringFromByteArrayFromIndexWithLength(raw, 0, 64))
                        .fsrcVersion(getStringFromByteArrayFromIndexWithLength(raw, 64, 64))
                        .alrcVersion(getStringFromByteArrayFromIndexWithLength(raw, 128, 64))
                        .asrcVersion(getStringFromByteArrayFromIndexWithLength(raw, 192, 64))
                        .brcVersion(getStringFromByteArrayFromIndexWithLength(raw, 256, 64))
                        .ercVersion(getStringFromByteArrayFromIndexWithLength(raw, 320, 64))
                        .tarcVersion(getStringFromByteArrayFromIndexWithLength(raw, 384, 64))
                        .imsRootCa(stripNonAscii(getStringFromByteArrayFromIndexWithLength(raw, 448, 64)))
                        .rkmsSigningCertificate(stripNonAscii(getStringFromByteArrayFromIndexWithLength(raw, 512, 64)))
                        .rkmsEncryptionCertificate(stripNonAscii(getStringFromByteArrayFromIndexWithLength(raw, 576, 64)))
                        .customerCertificate(stripNonAscii(getStringFromByteArrayFromIndexWithLength(raw, 640, 64)));
                responseMap.put(Parameter.CertificateFilesVersionInfo, builder.build());
            } else {
                responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                responseMap.put(Parameter.ErrorCode, ErrorCode.CertificateFilesVersionInfoNotAvailable);
            }
        } catch (Exception ex) {
            LogUtils.write(logTag, ex);
        }
        return responseMap;
    }


    /**
     * The raw reply is handed to KeyMappingInfo whole.
     */
    private EnumMap<Parameter, Object> parseKeyMappingInfo(final byte[] raw) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        responseMap.put(Parameter.KeyMappingInfo, new KeyMappingInfo(raw));
        return responseMap;
    }


    /**
     * Decided by the character at index 21: P or p marks a parameter file, anything else a user
     * file. Shorter strings throw.
     */
    private boolean hasPinFlag(String data) {
        char flag = data.charAt(21);
        return flag == 'P' || flag == 'p';
    }

    /**
     * Copies length bytes from index and decodes them as UTF-8. A range past the end of raw
     * throws.
     */
    protected String getStringFromByteArrayFromIndexWithLength(final byte[] raw, int index, int length) {
        byte[] data = new byte[length];
        System.arraycopy(raw, index, data, 0, length);
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return "";
        }
    }

    /**
     * Fills only fields that are absent from the map and non-empty in the source, so the first
     * parser to supply a field wins.
     */
    private void mergeCardDetails(CardDetails cardDetails, EnumMap<Parameter, Object> map) {
        if (!map.containsKey(Parameter.Last4PANDigits) && !TextUtils.isEmpty(cardDetails.getLast4PANDigits())) {
            map.put(Parameter.Last4PANDigits, cardDetails.getLast4PANDigits());
        }
        if (!map.containsKey(Parameter.PAN) && !TextUtils.isEmpty(cardDetails.getPAN())) {
            map.put(Parameter.PAN, cardDetails.getPAN());
        }
        if (!map.containsKey(Parameter.RedactedCardNumber) && !TextUtils.isEmpty(cardDetails.getRedactedCardNumber())) {
            map.put(Parameter.RedactedCardNumber, cardDetails.getRedactedCardNumber());
        }
        if (!map.containsKey(Parameter.CardHolderName) && !TextUtils.isEmpty(cardDetails.getCardHolderName())) {
            map.put(Parameter.CardHolderName, cardDetails.getCardHolderName());
        }
        if (!map.containsKey(Parameter.CardExpDate) && !TextUtils.isEmpty(cardDetails.getCardExpDate())) {
            map.put(Parameter.CardExpDate, cardDetails.getCardExpDate());
        }
    }

    /**
     * Call order sets precedence: track 2 first, then track 1, then track 2 equivalent. When there
     * is still no PAN, the virtual track 5 hex is split: the first 12 digits become the PAN, the
     * next 6 the service code and the rest the cardholder name, each converted from hex to text.
     * For example, 36 hex digits give a 6-character PAN, a 3-character code and a 9-character
     * name.
     */
    private void parseTracks(EnumMap<Parameter, Object> map) {
        Track1Parser track1Parser = Track1Parser.parse(map.get(Parameter.Track1Data) != null ? map.get(Parameter.Track1Data).toString() : null);
        Track2Parser track2Parser = Track2Parser.parse(map.get(Parameter.Track2Data) != null ? map.get(Parameter.Track2Data).toString() : null);
        Track2EquivalentParser track2EquivalentParser = Track2EquivalentParser.parse(map.get(Parameter.Track2EquivalentData) != null ? map.get(Parameter.Track2EquivalentData).toString() : null);
        String vt5Data = null;
        if (map.containsKey(Parameter.VirtualTrack5Data)) {
            vt5Data = map.get(Parameter.VirtualTrack5Data).toString();
        }
        if (null != track2Parser) {
            mergeCardDetails(track2Parser, map);
        }
        if (null != track1Parser) {
            mergeCardDetails(track1Parser, map);
        }
        if (null != track2EquivalentParser) {
            mergeCardDetails(track2EquivalentParser, map);
        }

        // Virtual track 5 is used only when no track supplied a PAN, so it never overrides track
        // data.
        if (null != vt5Data && (map.get(Parameter.PAN) == null || map.get(Parameter.PAN).toString().isEmpty())) {
            if (vt5Data.length() >= 12) {
                map.put(Parameter.PAN, HexUtils.convertHexToString(vt5Data.substring(0, 12)));
            }
            if (vt5Data.length() >= 18) {
                map.put(Parameter.ServiceCode, HexUtils.convertHexToString(vt5Data.substring(12, 18)));
            }
            if (vt5Data.length() > 18) {
                map.put(Parameter.CardHolderName, HexUtils.convertHexToString(vt5Data.substring(18)));
            }
        }
    }

    /**
     * Builds $FormatID$ followed by the Base64 of the track bytes without line breaks, for example
     * $77$ and the Base64. EncryptedTrack is used before RoamEncryptedEMVdata, and nothing is
     * added when neither is present.
     */
    private void addPackedEncryptedTrack(EnumMap<Parameter, Object> map) {
        byte[] encryptedTrack = null;
        if (map.containsKey(Parameter.EncryptedTrack)) {
            encryptedTrack = HexUtils.convertHexToByteArray(map.get(Parameter.EncryptedTrack).toString());
        } else if (map.containsKey(Parameter.RoamEncryptedEMVdata)) {
            encryptedTrack = HexUtils.convertHexToByteArray(map.get(Parameter.RoamEncryptedEMVdata).toString());
        }
        if (null != encryptedTrack) {
            String packedTrack = String.format("$%s$%s", map.get(Parameter.FormatID), Base64.encodeToString(encryptedTrack, Base64.NO_WRAP));
            map.put(Parameter.PackedEncryptedTrack, packedTrack);
        }
    }

    /**
     * When the channel is USB TLV, the open task first closes, switches to HID and gets a new
     * manager before opening. On any other channel it opens as configured.
     */
    protected void openDeviceInUsbHidMode(DeviceStatusHandler deviceStatusHandler) {
        boolean switchModeIfOpenFailed = commChannel == DeviceCommunicationChannel.USB_TLV;
        startOpenDeviceTask(new OpenStatusHandler(deviceStatusHandler), switchModeIfOpenFailed);
    }

    /**
     * Not supported; the reply is delivered synchronously on the calling thread, not through
     * postResponseOnUiThread.
     */
    @Override
    public void updateFirmware(String firmwareFilePath, DeviceResponseHandler deviceResponseHandler) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        responseMap.put(Parameter.Command, Command.UpdateFirmware);
        responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
        responseMap.put(Parameter.ErrorCode, ErrorCode.NOT_SUPPORTED_BY_READER);
        deviceResponseHandler.onResponse(responseMap);
    }

    @Override
    public void getBatteryStatus(DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.BatteryInfo, getBatteryStatusCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    /**
     * Protected so a model can supply another command; the reply is parsed under BatteryInfo.
     */
    protected String getBatteryStatusCommand() {
        return "FF88000000";
    }

    @Override
    public void getBatteryLevelWithChargingStatus(DeviceResponseHandler deviceResponseHandler) {
        new CommandTransmitter(Command.BatteryInfoWithChargingStatus, getBatteryLevelWithChargingStatusCommand(), mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));
    }

    protected String getBatteryLevelWithChargingStatusCommand() {
        return "FF88000100";
    }

    /**
     * Always not supported here, so this class never sends getDeviceStatisticsCommand and
     * parseDeviceStatistics runs only if a DeviceStatistics reply arrives by other means.
     */
    @Override
    public void getDeviceStatistics(DeviceResponseHandler deviceResponseHandler) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        responseMap.put(Parameter.Command, Command.DeviceStatistics);
        responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
        responseMap.put(Parameter.ErrorCode, ErrorCode.NOT_SUPPORTED_BY_READER);
        deviceResponseHandler.onResponse(responseMap);
    }

    /**
     * Eighteen 4-byte counters at offsets 0 to 68, so 72 bytes are needed. A shorter reply keeps
     * the counters read so far and marks InvalidCommandResponse.
     */
    private EnumMap<Parameter, Object> parseDeviceStatistics(byte[] raw) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);

        byte[] data = new byte[4];
        try {
            System.arraycopy(raw, 0, data, 0, 4);
            responseMap.put(Parameter.SystemCountPowerON, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 4, data, 0, 4);
            responseMap.put(Parameter.SystemCountKeyHit, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 8, data, 0, 4);
            responseMap.put(Parameter.SystemCountTotalSwipes, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 12, data, 0, 4);
            responseMap.put(Parameter.SystemCountAudioJackInsertions, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 16, data, 0, 4);
            responseMap.put(Parameter.SystemCountUSBEvent, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 20, data, 0, 4);
            responseMap.put(Parameter.SystemCountBadSwipes, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 24, data, 0, 4);
            responseMap.put(Parameter.SystemCountFallbackSwipes, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 28, data, 0, 4);
            responseMap.put(Parameter.SystemCountChipInsertions, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 32, data, 0, 4);
            responseMap.put(Parameter.SystemCountPowerOnFailForChipCards, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 36, data, 0, 4);
            responseMap.put(Parameter.SystemCountAPDUFailForChipCards, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 40, data, 0, 4);
            responseMap.put(Parameter.SystemCountRFWupa, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 44, data, 0, 4);
            responseMap.put(Parameter.SystemCountClessActivateFail, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 48, data, 0, 4);
            responseMap.put(Parameter.SystemCountClessAPDUFail, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 52, data, 0, 4);
            responseMap.put(Parameter.SystemCountCharges, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 56, data, 0, 4);
            responseMap.put(Parameter.SystemCountBluetoothConnectionsLost, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 60, data, 0, 4);
            responseMap.put(Parameter.SystemCountOutOfBattery, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 64, data, 0, 4);
            responseMap.put(Parameter.SystemCountCompleteCharge, HexUtils.byteArrayToInt(data));
            System.arraycopy(raw, 68, data, 0, 4);
            responseMap.put(Parameter.SystemCountCommands, HexUtils.byteArrayToInt(data));
        } catch (Exception ex) {
            LogUtils.write("parseDeviceStatistics", ex);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            responseMap.put(Parameter.ErrorCode, ErrorCode.InvalidCommandResponse);
        }

        return responseMap;
    }

    protected String getDeviceStatisticsCommand() {
        return "FF88010000";
    }

    /**
     * Not supported; answered directly on the calling thread.
     */
    @Override
    public void enableFirmwareUpdateMode(DeviceResponseHandler deviceResponseHandler) {
        EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
        responseMap.put(Parameter.Command, Command.EnableFirmwareUpdateMode);
        responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
        responseMap.put(Parameter.ErrorCode, ErrorCode.NOT_SUPPORTED_BY_READER);
        deviceResponseHandler.onResponse(responseMap);
    }

    protected String getEnableFirmwareUpdateCommand() {
        return "FF89020000";
    }

    protected void setLastSuccessfulInteractionTimestamp() {
        this.lastInteractionNanos = System.nanoTime();
    }

    /**
     * Compares the time since the last interaction with a fixed idle limit. The result is passed
     * to every CommandTransmitter.send.
     */
    protected boolean shouldSetupConnection() {
        long now = System.nanoTime();
        // 2 × 85 × 1,000,000 × 1000 ns is 170,000,000,000 ns, which is 170 seconds.
        final long idleThresholdNanos = (2 * 85L) * 1000000L * 1000;
        return (now - lastInteractionNanos) > idleThresholdNanos;
    }

    /**
     * Uses the audio jack instance for the application context, independent of mCommManager.
     * Results arrive through CalibrationAdapter.
     */
    @Override
    public void startCalibration(Context context, CalibrationListener calibrationListener) {
        CommunicationManagerBase manager = CommunicationManagerBase.getInstance(DeviceCommunicationChannel.AUDIOJACK, context.getApplicationContext());
        manager.calibrateCommParameter("", new CalibrationAdapter(calibrationListener));
    }

    /**
     * Stops calibration on the same kind of instance startCalibration used.
     */
    @Override
    public void stopCalibration(Context context) {
        CommunicationManagerBase manager = CommunicationManagerBase.getInstance(DeviceCommunicationChannel.AUDIOJACK, context.getApplicationContext());
        manager.stopCalibrate();
    }

    /**
     * Fixed commands. The protected ones may be overridden by a model; the private ones below
     * cannot.
     */
    protected String getGenerateBeepCommand() {
        return "FF0A000000";
    }

    protected String getReadCapabilitiesCommand() {
        return "FF00020000";
    }

    protected String getReadMagStripeCommand() {
        return "FF03020003FFFF0000";
    }

    private String buildClearAidsCommand() {
        return "FF810100000000";
    }

    private String buildClearKeysCommand() {
        return "FF810400000000";
    }

    private String buildEncryptedStatusCommand() {
        return "FF84000000";
    }

    private String buildReadVersionCommand() {
        return "FF00010000";
    }

    private String buildReadKeyMappingCommand() {
        return "FF870000000330303000";
    }

    private String buildReadCertificatesCommand() {
        return "FF88050000";
    }

    private String buildResetCommand() {
        return "FF00000000";
    }

    private String buildRetrieveKsnCommand() {
        return "FF8500050008000000010000000000";
    }

    private String buildResumeTransactionCommand() {
        return "FF811700000000";
    }

    private String buildEnableRkiCommand() {
        return "FF89000000";
    }

    /**
     * The serial display time is given in seconds and converted to milliseconds, which must fit 16
     * bits. A language is required, and clearScreen must be 0 or 1. The payload is the two-byte
     * milliseconds, the language hex, then the timeout and clearScreen bytes, prefixed by its byte
     * length. For example, 5 seconds gives 1388 as the first field.
     */
    @Override
    public void setUserInterfaceOptions(Integer showSerialNumberAfterSwipe, LanguageCode languageCode, Byte timeout,
                                        Byte clearScreen, DeviceResponseHandler deviceResponseHandler) {
        int showsn = showSerialNumberAfterSwipe * 1000;

        if (showsn > 0xFFFF || languageCode == null || (clearScreen != 0 && clearScreen != 1)) {
            EnumMap<Parameter, Object> map = new EnumMap<Parameter, Object>(Parameter.class);
            map.put(Parameter.Command, Command.ConfigureUserInterfaceOptions);
            map.put(Parameter.ResponseCode, ResponseCode.Error);
            map.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
            postResponseOnUiThread(deviceResponseHandler, map);
            return;
        }

        String command = String.format("%04X%s%02X%02X", showsn, languageCode.getISO689CodeInHex(), timeout, clearScreen);
        // The length counts the payload only, not the header added after it.
        command = String.format("%04X%s00", command.length() / 2, command);
        command = "FF810600".concat(command);

        new CommandTransmitter(Command.ConfigureUserInterfaceOptions, command, mTimeout)
                .send(shouldSetupConnection(), this, new ResponseAdapter(deviceResponseHandler));

    }

    /**
     * Readiness is checked first, so the result is UNKNOWN until an open succeeds. After that the
     * manager's class decides, and any other class also gives UNKNOWN.
     */
    @Override
    public CommunicationType getActiveCommunicationType() {
        //this method should return the active communication type (eg after trying to detect or open success)
        if (getCommManager() == null || !isReady()) {
            return CommunicationType.UNKNOWN;
        }
        if (getCommManager() instanceof BluetoothManager) {
            return CommunicationType.Bluetooth;
        } else if (getCommManager() instanceof AudioJackManager) {
            return CommunicationType.AudioJack;
        } else if (getCommManager() instanceof UsbManager_TLV) {
            return CommunicationType.Usb;
        } else {
            return CommunicationType.UNKNOWN;
        }
    }

    boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    /**
     * Asks AudioManager directly; a null context counts as no headset.
     */
    boolean isWiredHeadsetConnected(Context con) {
        AudioManager manager = (con != null) ? (AudioManager) con.getSystemService(Context.AUDIO_SERVICE) : null;
        return manager != null && manager.isWiredHeadsetOn();
    }

    /**
     * Only RP450c is supported, and other models get notSupported. With a wired headset present, a
     * separate manager is opened in the background, and the result is reported by
     * AudioJackOpenTask or by TurnOnCallback when the reader answers.
     */
    @Override
    public void turnOnDeviceViaAudioJack(android.content.Context context, TurnOnDeviceCallback callback) {
        this.turnOnCallback = callback;
        DeviceType type = getType();
        if (DeviceType.RP450c != type) {
            postTurnOnDeviceStatusOnUiThread(false, false, null);
            return;
        }
        if (!isWiredHeadsetConnected(context)) {
            postTurnOnDeviceStatusOnUiThread(true, false, "No audiojack device detected");
            return;
        }
        // A separate manager is stored in turnOnCommManager, so this attempt does not replace
        // mCommManager.
        turnOnCommManager = CommunicationManagerBase.getInstance(DeviceCommunicationChannel.AUDIOJACK, context);
        CommunicationCallBack turnOnComm = new TurnOnCallback();
        new AudioJackOpenTask(turnOnCommManager, turnOnComm).startOnThreadPool();
    }

    /**
     * Maps the arguments to notSupported, success or failed, then clears the callback.
     */
    protected void postTurnOnDeviceStatus(boolean isSupported, boolean isSuccess, String error) {
        if (!isSupported) {
            turnOnCallback.notSupported();
        } else if (isSuccess) {
            turnOnCallback.success();
        } else {
            turnOnCallback.failed(error);
        }
        turnOnCallback = null;
    }

    /**
     * Calls directly when UI posting is off or when already on the UI thread; otherwise it posts a
     * Runnable. A null callback is only logged.
     */
    protected void postTurnOnDeviceStatusOnUiThread(final boolean isSupported, final boolean isSuccess, final String error) {
        if (turnOnCallback == null) {
            LogUtils.write(logTag, "null turnOnDeviceCallback cannot post status::" + turnOnCallback + "::error::" + error);
            return;
        }
        if (!RoamReaderUnifiedAPI.postResponseOnUIThread() || isUiThread()) {
            postTurnOnDeviceStatus(isSupported, isSuccess, error);
        } else {
            postRunnableOnUiThread(new Runnable() {
                @Override
                public void run() {
                    postTurnOnDeviceStatus(isSupported, isSuccess, error);
                }
            });
        }
    }

    /**
     * Interrupts an open in progress on the current manager, if any.
     */
    @Override
    public void stopInitialization() {
        if (null != mCommManager) {
            mCommManager.breakOpenProcess();
        }
    }

    /**
     * Stops a download on the current manager, if any.
     */
    @Override
    public void cancelFirmwareUpdate() {
        if (null != mCommManager) {
            mCommManager.cancelDownload();
        }
    }

    /**
     * Receives the open result in place of OpenDeviceTask's default status post.
     */
    interface OpenStatusListener {
        void onOpenStatus(OpenDeviceStatus openDeviceStatus);
    }

    /**
     * Returns a copy with KSN and EncryptedTrack removed wherever they were and appended last, in
     * that order. They are appended even if the input lacked them, so [A, KSN, B] becomes [A, B,
     * KSN, EncryptedTrack].
     */
    private List<Parameter> moveKsnAndTrackToEnd(List<Parameter> input) {
        List<Parameter> newInput = new ArrayList<>(input);
        newInput.remove(Parameter.KSN);
        newInput.remove(Parameter.EncryptedTrack);
        newInput.add(Parameter.KSN);
        newInput.add(Parameter.EncryptedTrack);
        return newInput;
    }

    /**
     * Opens off the main thread for the turn-on request. doInBackground opens the shared
     * turnOnCommManager field with the given callback, and the status code is turned into success
     * or an error text.
     */
    private class AudioJackOpenTask extends AsyncTask<Void, Void, Integer> {
        final CommunicationManagerBase commManager;
        final CommunicationCallBack commCallBack;

        public AudioJackOpenTask(CommunicationManagerBase commManager, CommunicationCallBack commCallBack) {
            this.commManager = commManager;
            this.commCallBack = commCallBack;
        }

        @SuppressLint("NewApi")
        public void startOnThreadPool() {
            executeOnExecutor(THREAD_POOL_EXECUTOR);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return openCommDevice(turnOnCommManager, commCallBack, null);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // A status outside the listed failures and success reports failure with a null
            // message.
            OpenDeviceStatus openStatus = OpenDeviceStatus.fromCode(result);
            LogUtils.write(logTag, "OpenDeviceTask:onPostExecute::deviceStatus::" + openStatus.toString());
            boolean success = false;
            String errorMessage = null;
            switch (openStatus) {
                case OPEN_DEVICE_AUDIO_RECORDFAILED:
                case OPEN_DEVICE_AUDIO_TRACK_FAILED:
                case OPEN_DEVICE_FAILED:
                case OPEN_DEVICE_FAILED_2:
                case OPEN_DEVICE_FAILED_3:
                case OPEN_DEVICE_SHAKE_FAILED:
                    errorMessage = "Landi OpenDevice Error::" + openStatus.toString();
                    break;
                case OPEN_DEVICE_SUCCESS:
                    success = true;
                    break;
                default:
                    break;
            }
            postTurnOnDeviceStatusOnUiThread(true, success, errorMessage);
        }
    }

    /**
     * Translates library calibration callbacks. Code 0 means succeeded, -2 interrupted, and -1 or
     * any other code failed; the returned parameters are wrapped in CalibrationParameters.
     */
    private static class CalibrationAdapter implements CalibrateParamCallback {
        private final CalibrationListener calibrationListener;

        CalibrationAdapter(CalibrationListener calibrationListener) {
            this.calibrationListener = calibrationListener;
        }

        private CalibrationResult toCalibrationResult(int result) {
            switch (result) {
                case -2:
                    return CalibrationResult.Interrupted;
                case -1:
                    return CalibrationResult.Failed;
                case 0:
                    return CalibrationResult.Succeeded;
                default:
                    return CalibrationResult.Failed;
            }
        }

        @Override
        public void onComplete(int result, CommParameter commParameter) {
            calibrationListener.onComplete(toCalibrationResult(result), new CalibrationParameters(commParameter));
        }

        @Override
        public void onInformation(String information) {
            calibrationListener.onInformation(information);
        }

        @Override
        public void onProgress(double progress) {
            calibrationListener.onProgress(progress);
        }
    }

    /**
     * Runs the key injection on the current mCommManager with the serial tag, in the background. A
     * result of 0 is success; any other value is reported as TriggerRkiFailed with the value in
     * hex. RKI mode is cleared in both cases.
     */
    private class RkiTask extends AsyncTask<Void, Void, Byte> {

        RKMSInjection rkmsInjection = new RKMSInjection();
        DeviceResponseHandler deviceResponseHandler;
        String rkiSerialTag;

        RkiTask(String rkiSerialTag, DeviceResponseHandler deviceResponseHandler) {
            this.deviceResponseHandler = deviceResponseHandler;
            this.rkiSerialTag = rkiSerialTag;
        }

        @SuppressLint("NewApi")
        public void startOnThreadPool() {
            executeOnExecutor(THREAD_POOL_EXECUTOR);
        }

        @Override
        protected Byte doInBackground(Void... params) {
            return rkmsInjection.InjectionJob(mCommManager, rkiSerialTag, null);
        }

        /**
         * A result of 5 gives 0x05, and a negative byte such as -5 gives 0xFB. The reply goes
         * straight to the handler on the task's completion.
         */
        @Override
        protected void onPostExecute(Byte integer) {
            EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
            responseMap.put(Parameter.Command, Command.TriggerRki);
            if (integer == 0) {
                responseMap.put(Parameter.ResponseCode, ResponseCode.Success);
            } else {
                responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                responseMap.put(Parameter.ErrorCode, ErrorCode.TriggerRkiFailed);
                responseMap.put(Parameter.ErrorDetails, String.format("0x%02X ", integer));
                LogUtils.write(logTag, "RKI failed with error::" + String.format("0x%02X ", integer));
            }
            isRkiModeEnabled = false;
            deviceResponseHandler.onResponse(responseMap);
        }
    }

    /**
     * Handles only ACTION_HEADSET_PLUG. State 0 clears headsetPlugged. State 1 sets it and, when
     * initialized, starts an open with no listener, so the result goes to
     * currentDeviceStatusHandler. Other states are ignored.
     */
    private class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                switch (intent.getIntExtra("state", -1)) {
                    case 0:
                        LogUtils.write(logTag, "Headset is unplugged");
                        headsetPlugged = false;
                        break;
                    case 1:
                        LogUtils.write(logTag, "Headset is plugged");
                        headsetPlugged = true;
                        if (isInitialized) {
                            startOpenDeviceTask(null);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Bridges CommandTransmitter callbacks to a DeviceResponseHandler. It turns each reply into a
     * parameter map, may chain further commands with the same handler, and clears its handler
     * after posting. The private constructor carries the command and partial map of a reply
     * waiting for encrypted data status.
     */
    class ResponseAdapter implements CommandCallback {
        private DeviceResponseHandler responseHandler;
        private final Command statusCommand;
        private EnumMap<Parameter, Object> preservedParams = null;

        ResponseAdapter(DeviceResponseHandler responseHandler) {
            this(null, null, responseHandler);
        }

        //constructor for handling preserved  parameter response map
        private ResponseAdapter(Command statusCommand, EnumMap<Parameter, Object> preservedParams, DeviceResponseHandler responseHandler) {
            this.responseHandler = responseHandler;
            this.statusCommand = statusCommand;
            this.preservedParams = preservedParams;
        }

        /**
         * However the branches run, the caller gets one reply, either posted here or after the
         * status request. A KSN without a complete pair still replaces lastEncryptedTrack but adds
         * no packed track. When reusing an earlier pair, its KSN is copied even if the pair is
         * incomplete.
         */
        private void handleEncryptedResult(Command sourceCommand, EnumMap<Parameter, Object> map) {
            if (hasKsn(map)) {
                // encrypted track and ksn is present. store as the last
                // known encrypted track and complete the transaction
                // normally
                lastEncryptedTrack = buildEncryptedTrackInfo(map);
                if (lastEncryptedTrack.isComplete()) {
                    addPackedEncryptedTrack(map);
                }
                postResponseOnUiThread(responseHandler, map);
                responseHandler = null;
            } else if (lastEncryptedTrack != null) {
                // we have the ksn and encrypted track from an earlier response
                // use these together and complete transaction normally
                map.put(Parameter.KSN, lastEncryptedTrack.getKsn());
                if (lastEncryptedTrack.isComplete()) {
                    map.put(Parameter.EncryptedTrack, lastEncryptedTrack.getEncryptedTrack());
                    addPackedEncryptedTrack(map);
                }
                postResponseOnUiThread(responseHandler, map);
                responseHandler = null;
            } else {
                // fetch ksn and encrypted track and continue after it returns
                requestEncryptedDataStatus(sourceCommand, map, responseHandler);
            }
        }

        /**
         * Once a swipe, insertion or tap is reported, the command can no longer be cancelled.
         */
        @Override
        public void onCommandProgress(Command sourceCommand, ProgressMessage progressMessage, String swipeInfo) {
            if (ProgressMessage.SwipeDetected == progressMessage
                    || ProgressMessage.CardInserted == progressMessage
                    || ProgressMessage.TapDetected == progressMessage) {
                canCallCancelWait = false;
            }
            LogUtils.write(logTag, "LandiCommandHandler::onProgress::Command::"
                    + sourceCommand.toString() + "::message::" + swipeInfo);
            postProgressOnUiThread(responseHandler, progressMessage, swipeInfo);
        }

        /**
         * The switch is on Command ordinals, so the progress text depends on the declaration order
         * of Command and changes if that enum is reordered. Nothing is posted when the adapter has
         * no handler.
         */
        @Override
        public void onCommandSent(Command sourceCommand, String message) {
            LogUtils.write(logTag, "LandiCommandHandler::onCaseSent::Command::"
                    + sourceCommand.toString() + "::message::" + message);
            if (null != this.responseHandler) {
                // cases are Command ordinals
                switch (sourceCommand.ordinal()) {
                    case 4:
                        postProgressOnUiThread(responseHandler, ProgressMessage.WaitingforCardSwipe,
                                " Command " + sourceCommand.toString() + " sent. Please swipe the card.");
                        break;
                    case 20:
                        postProgressOnUiThread(responseHandler, ProgressMessage.PleaseInsertCard,
                                " Command " + sourceCommand.toString() + " sent. Please Insert Card after beep.");
                        break;
                    case 21:
                        // Suppressed during the automatic selection, so the caller sees no extra
                        // sent message.
                        if (!awaitingAidSelection) {
                            postProgressOnUiThread(responseHandler,
                                    ProgressMessage.CommandSent, " Command " + sourceCommand.toString()
                                            + " sent. Waiting for response.");
                        }
                        break;
                    case 24:
                        postProgressOnUiThread(responseHandler, ProgressMessage.PleaseRemoveCard,
                                " Command " + sourceCommand.toString() + " sent. Please remove Card after beep.");
                        break;
                    default:
                        postProgressOnUiThread(responseHandler, ProgressMessage.CommandSent,
                                " Command " + sourceCommand.toString() + " sent. Waiting for response.");
                }

            }
        }

        /**
         * Reports Suspended once and clears the handler.
         */
        @Override
        public void onCommandSuspended(Command command) {
            final EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
            responseMap.put(Parameter.Command, command);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Suspended);
            postResponseOnUiThread(responseHandler, responseMap);
            responseHandler = null;
        }

        /**
         * A timeout ends cancellability, resets RKI mode when enabling timed out, and posts
         * ReaderTimeout.
         */
        @Override
        public void onCommandTimeout(Command sourceCommand, String message) {
            LogUtils.write(logTag, "LandiCommandHandler::onCaseTimeout::Command::"
                    + sourceCommand.toString() + "::message::" + message);
            if (sourceCommand.equals(Command.EnableRkiMode)) {
                isRkiModeEnabled = false;
            }
            canCallCancelWait = false;
            final EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
            responseMap.put(Parameter.Command, sourceCommand);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
            responseMap.put(Parameter.ErrorCode, ErrorCode.ReaderTimeout);
            postResponseOnUiThread(responseHandler, responseMap);
            responseHandler = null;
        }

        /**
         * Every success refreshes the idle timestamp and ends cancellability before the reply is
         * parsed by command. Branches that return early either chain another command with the same
         * handler or post on their own; all others fall through to one post at the end.
         */
        @Override
        public void onCommandSuccess(Command sourceCommand, byte[] response) {
            if (LogUtils.isEnabled()) {
                if (null != response && response.length > 0) {
                    LogUtils.write(logTag, "LandiCommandHandler::onSuccess::Command::"
                            + sourceCommand.toString() + "::message::" + ByteUtils.toHex(response));
                } else {
                    LogUtils.write(logTag, "LandiCommandHandler::onSuccess::Command::"
                            + sourceCommand.toString());
                }
            }
            canCallCancelWait = false;
            setLastSuccessfulInteractionTimestamp();
            EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
            responseMap.put(Parameter.Command, sourceCommand);
            responseMap.put(Parameter.ResponseCode, ResponseCode.Success);
            switch (sourceCommand) {
                case SubmitAIDsList:
                case SubmitAIDsWithTLVDataList:
                case SubmitContactlessAIDsList:
                    // AIDs remain, so the next batch is sent with this handler and nothing is
                    // posted yet.
                    if (hasPendingAids()) {
                        submitAidBatch(sourceCommand, responseHandler);
                        return;
                    }
                    break;
                case EMVStartTransaction:
                case EMVFinalApplicationSelection:
                    // The DOL fields are read at reply time, so a DOL changed between commands
                    // applies to the next reply.
                    responseMap.putAll(parseTransactionResponse(sourceCommand, amountDOL, responseDOL, onlineDOL, contactlessResponseDOL, contactlessOnlineDOL, response));
                    if (responseMap.containsKey(Parameter.ResponseType)) {
                        ResponseType type = (ResponseType) responseMap.get(Parameter.ResponseType);
                        switch (type) {
                            case CONTACT_RESPONSE_DOL:
                            case CONTACT_ONLINE_DOL:
                            case CONTACT_QUICK_CHIP_RESPONSE_DOL: {
                                handleEncryptedResult(sourceCommand, responseMap);
                            }
                            return;
                            case MAGNETIC_CARD_DATA: {
                                postProgressOnUiThread(responseHandler, ProgressMessage.SwipeDetected, "Card swipe detected. Sending encrypted data status command...");
                                handleEncryptedResult(sourceCommand, responseMap);
                            }
                            return;
                            case LIST_OF_AIDS:
                                // On RP350x a known AID in the list is selected automatically: the
                                // final selection goes through sendCommand with this handler, and
                                // the caller never sees the list. Otherwise the list is posted for
                                // the caller to choose.
                                String knownAid = findKnownAid((List<ApplicationIdentifier>) responseMap.get(Parameter.ListOfApplicationIdentifiers));
                                if (getType() == DeviceType.RP350x && knownAid != null) {
                                    awaitingAidSelection = true;
                                    Map<Parameter, Object> map = new HashMap<Parameter, Object>();
                                    map.put(Parameter.Command, Command.EMVFinalApplicationSelection);
                                    map.put(Parameter.ApplicationIdentifier, knownAid);
                                    sendCommand(map, responseHandler);
                                    return;
                                }
                                break;
                            case CONTACTLESS_ONLINE_DOL:
                            case CONTACTLESS_RESPONSE_DOL: {
                                postProgressOnUiThread(responseHandler, ProgressMessage.TapDetected, null);
                                handleEncryptedResult(sourceCommand, responseMap);
                                return;
                            }
                            case CONTACT_AMOUNT_DOL: {
                                // On RP350x, an amount DOL reply after the automatic selection is
                                // reported as the start transaction the caller sent, and
                                // awaitingAidSelection is cleared.
                                if (getType() == DeviceType.RP350x) {
                                    switch (sourceCommand) {
                                        case EMVFinalApplicationSelection:
                                            if (awaitingAidSelection) {
                                                responseMap.put(Parameter.Command, Command.EMVStartTransaction);
                                                awaitingAidSelection = false;
                                            }
                                            break;
                                        case EMVStartTransaction:
                                            // Requires AID, label and priority in the amount DOL
                                            // reply. When the priority's high bit is set (81 but
                                            // not 01) and the AID is unknown, the raw reply is
                                            // held in pendingTransactionResponse, and the caller
                                            // gets a one-entry AID list to confirm. sendCommand
                                            // replays the held reply when that AID is selected.
                                            if (responseMap.containsKey(Parameter.ApplicationIdentifier)
                                                    && responseMap.containsKey(Parameter.ApplicationLabel)
                                                    && responseMap.containsKey(Parameter.ApplicationPriorityIndicator)) {
                                                byte[] prioindicator = HexUtils.convertHexToByteArray(responseMap.get(Parameter.ApplicationPriorityIndicator).toString());
                                                List<ApplicationIdentifier> aids = new ArrayList<>();
                                                aids.add(new ApplicationIdentifier(responseMap.get(Parameter.ApplicationIdentifier).toString(),
                                                        responseMap.get(Parameter.ApplicationPriorityIndicator).toString(),
                                                        responseMap.get(Parameter.ApplicationLabel).toString()));
                                                //high order bit is one and known app is not found
                                                if ((prioindicator[0] & 0x80) > 0 && findKnownAid(aids) == null) {
                                                    pendingAid =
                                                            responseMap.get(Parameter.ApplicationIdentifier).toString();
                                                    pendingTransactionResponse = response;
                                                    responseMap.clear();
                                                    responseMap.put(Parameter.Command, Command.EMVStartTransaction);
                                                    responseMap.put(Parameter.ResponseCode, ResponseCode.Success);
                                                    responseMap.put(Parameter.ResponseType, ResponseType.LIST_OF_AIDS);
                                                    responseMap.put(Parameter.CardType, CardType.ContactEMV);
                                                    responseMap.put(Parameter.ListOfApplicationIdentifiers, aids);
                                                    onCommandProgress(Command.EMVStartTransaction,
                                                            ProgressMessage.ApplicationSelectionStarted,
                                                            "C001");
                                                }
                                            }
                                            break;
                                    }
                                }
                                postResponseOnUiThread(responseHandler, responseMap);
                                responseHandler = null;
                            }
                            return;
                        }
                    }
                    break;
                case EMVTransactionData:
                case EMVCompleteTransaction:
                case EMVResumeTransaction:
                    responseMap.putAll(parseTransactionResponse(sourceCommand, amountDOL, responseDOL, onlineDOL, contactlessResponseDOL, contactlessOnlineDOL, response));
                    // These always go through handleEncryptedResult, which may send an encrypted
                    // data status request before posting.
                    handleEncryptedResult(sourceCommand, responseMap);
                    return;
                case ReadVersion:
                    // Cached only when the reply is at least 190 bytes and names a hardware type.
                    // Otherwise the cache is cleared and UnknownError is posted.
                    readVersionCache = parseReaderVersion(response);
                    ReaderVersionInfo versionInfo = (ReaderVersionInfo) readVersionCache.get(Parameter.ReaderVersionInfo);
                    if (response.length < 190 || versionInfo == null || TextUtils.isEmpty(versionInfo.getHardwareType())) {
                        readVersionCache = null;
                        postResponseOnUiThread(responseHandler, createErrorResponseMap(Command.ReadVersion, ErrorCode.UnknownError));
                        responseHandler = null;
                        return;
                    }
                    responseMap.putAll(readVersionCache);
                    break;
                case ReadKeyMappingInfo:
                    responseMap.putAll(parseKeyMappingInfo(response));
                    break;
                case ReadCertificateFilesVersion:
                    responseMap.putAll(parseCertificateFilesVersion(response));
                    break;
                case ReadCapabilities:
                    // At least 31 bytes and both fields are required; otherwise the cache is
                    // cleared and UnknownError is posted.
                    capabilitiesCache = parseCapabilities(response);
                    if (response.length < 31 || !capabilitiesCache.containsKey(Parameter.InterfaceDeviceSerialNumber)
                            || !capabilitiesCache.containsKey(Parameter.TerminalCapabilities)) {
                        capabilitiesCache = null;
                        postResponseOnUiThread(responseHandler, createErrorResponseMap(Command.ReadCapabilities, ErrorCode.UnknownError));
                        responseHandler = null;
                        return;
                    }
                    responseMap.putAll(capabilitiesCache);
                    break;
                case RetrieveKSN:
                    responseMap.put(Parameter.KSN, ByteUtils.toHex(response));
                    break;
                case CollectKeyedCardData:
                    responseMap.putAll(parseKeyedCardData(response));
                    break;
                case RawCommand:
                    if (null != response && response.length > 0) {
                        responseMap.put(Parameter.RawResponse, ByteUtils.toHex(response));
                        responseMap.put(Parameter.RawResponseWithResponseCode, ByteUtils.toHex(response) + "9000");
                    }
                    break;
                case WaitForMagneticCardSwipe: {
                    responseMap.put(Parameter.ResponseType, ResponseType.MAGNETIC_CARD_DATA);
                    responseMap.putAll(parseReadMagneticCardDataCommandResponse(response));
                    postProgressOnUiThread(responseHandler, ProgressMessage.SwipeDetected, "Card swipe detected. Sending encrypted data status command..."
                    );
                    // The swipe reply waits for the encrypted data status reply, which carries it
                    // in preservedParams.
                    requestEncryptedDataStatus(sourceCommand, responseMap, responseHandler);
                }
                return;
                case EncryptedDataStatus:
                    // The reply is reported under the original command. The preserved map is
                    // merged first and the status fields on top, so the new KSN replaces any
                    // earlier one; the pair then becomes lastEncryptedTrack.
                    responseMap.put(Parameter.Command, statusCommand);
                    if (preservedParams != null)
                        responseMap.putAll(preservedParams);
                    responseMap.putAll(parseEncryptedDataStatusCommandResponse(response));
                    lastEncryptedTrack = buildEncryptedTrackInfo(responseMap);
                    if (lastEncryptedTrack.isComplete()) {
                        addPackedEncryptedTrack(responseMap);
                    }
                    break;
                case GetFirmwareVersion:
                    responseMap.putAll(parseFirmwareVersion(response));
                    break;
                case KeyPadControl:
                    // An empty reply means the PIN was bypassed. Otherwise parsing depends on the
                    // keypad PIN type, and other types add nothing.
                    if (null == response || response.length == 0) {
                        responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                        responseMap.put(Parameter.ErrorCode, ErrorCode.PIN_BY_PASS);
                        break;
                    }
                    if (getKeypadControl() != null && getKeypadControl().getPinType()
                            == KeyPadControl.PIN_TYPE.TDES_BLOCK_PIN) {
                        responseMap.putAll(parsePinBlockWithKsn(ByteUtils.toHex(response)));
                        break;
                    }
                    if (getKeypadControl() != null && getKeypadControl().getPinType()
                            == KeyPadControl.PIN_TYPE.MASTER_SESSION_PIN) {
                        responseMap.putAll(parsePinBlock(ByteUtils.toHex(response)));
                    }
                    break;
                case BatteryInfo:
                    responseMap.put(Parameter.BatteryLevel, Integer.valueOf(HexUtils.byteArrayToInt(response)));
                    // the charging status is added as well
                case BatteryInfoWithChargingStatus:
                    // Reached by both commands; for BatteryInfo this replaces the level set above.
                    // A value of 255 is reported as charging with level -1, and any other value is
                    // the level itself with charging false.
                    int batteryLevel = Integer.valueOf(HexUtils.byteArrayToInt(response));
                    if (batteryLevel == 255) {
                        responseMap.put(Parameter.IsDeviceCharging, true);
                        responseMap.put(Parameter.BatteryLevel, -1);
                    } else {
                        responseMap.put(Parameter.IsDeviceCharging, false);
                        responseMap.put(Parameter.BatteryLevel, batteryLevel);
                    }
                    break;
                case DeviceStatistics:
                    responseMap.putAll(parseDeviceStatistics(response));
                    break;
                case EnableRkiMode:
                    isRkiModeEnabled = true;
                    break;
                case GetFirmwareChecksumInfo:
                    String checksumInfo = ByteUtils.bytesToText(response);
                    responseMap.put(Parameter.FirmwareChecksum, checksumInfo);
                    break;
                case CollectZipCode:
                    String zipCode = ByteUtils.bytesToText(response);
                    responseMap.put(Parameter.ZipCode, zipCode);
                    break;
                case CollectTipAmount:
                    String tipAmount = ByteUtils.bytesToText(response);
                    responseMap.put(Parameter.TipAmount, tipAmount);
                    break;
            }
            postResponseOnUiThread(responseHandler, responseMap);
            responseHandler = null;
        }

        /**
         * Errors also refresh the idle timestamp and end cancellability. An encrypted data status
         * error is not reported as an error: the preserved map is posted under the original
         * command, so the caller gets the earlier result without a KSN.
         */
        @Override
        public void onCommandError(Command sourceCommand, ErrorCode errorCode,
                                   String message, byte[] response) {
            // Drops the one cancel-failed error expected after cancelCurrentCommand, leaving the
            // handler for the command's real outcome.
            if (cancelWaitPending && errorCode == ErrorCode.CommandCancelFailedUponReceiptOfACancelWaitCommand) {
                cancelWaitPending = false;
                LogUtils.write(logTag, "Ignoring cancelWait error::" + errorCode);
                return; //ignore this
            }
            if (LogUtils.isEnabled()) {
                if (null != response && response.length > 0) {
                    LogUtils.write(logTag, "LandiCommandHandler::onError::Command::"
                            + sourceCommand.toString() + "::errorCode::" + errorCode + "::message::" + message + "::response::" + ByteUtils.toHex(response));
                } else {
                    LogUtils.write(logTag, "LandiCommandHandler::onError::Command::"
                            + sourceCommand.toString() + "::errorCode::" + errorCode + "::message::" + message);
                }
            }
            canCallCancelWait = false;
            setLastSuccessfulInteractionTimestamp();
            EnumMap<Parameter, Object> responseMap = new EnumMap<Parameter, Object>(Parameter.class);
            if (Command.EncryptedDataStatus == sourceCommand
                    && null != preservedParams) {
                responseMap.put(Parameter.Command, statusCommand);
                responseMap.putAll(preservedParams);
            }
            if (Command.EncryptedDataStatus != sourceCommand) {
                responseMap.put(Parameter.Command, sourceCommand);
                responseMap.put(Parameter.ResponseCode, ResponseCode.Error);
                responseMap.put(Parameter.ErrorCode, errorCode);
            }
            // A lost reader posts the error and then starts a close, which reports through the
            // status handler.
            if (ErrorCode.CardReaderNotConnected == errorCode) {
                postResponseOnUiThread(responseHandler, responseMap);
                responseHandler = null;
                startCloseDeviceTask(message);
                return;
            }
            // cases are Command ordinals
            switch (sourceCommand.ordinal()) {
                // These labels follow the declaration order of Command, as in onCommandSent. This
                // branch also clears isRkiModeEnabled before posting.
                case 47:
                    isRkiModeEnabled = false;
                    postResponseOnUiThread(responseHandler, responseMap);
                    responseHandler = null;
                    return;
                case 20:
                case 21:
                case 22:
                case 23:
                case 55:
                    // A transaction error may still carry a reply, so it is parsed before
                    // completing; a parse failure is only logged.
                    try {
                        responseMap.putAll(parseTransactionResponse(sourceCommand, amountDOL, responseDOL, onlineDOL, contactlessResponseDOL, contactlessOnlineDOL, response));
                    } catch (Exception ex) {
                        LogUtils.write(logTag, ex);
                    }
                    completeWithError(responseMap, errorCode, message, sourceCommand);
                    return;
                case 4:
                    responseMap.put(Parameter.ResponseType, ResponseType.MAGNETIC_CARD_DATA);
                    responseMap.putAll(parseReadMagneticCardDataCommandResponse(response));
                    completeWithError(responseMap, errorCode, message, sourceCommand);
                    return;
                // The raw reply is returned with the error code value appended instead of 9000.
                case 25:
                    if (null != response && response.length > 0) {
                        responseMap.put(Parameter.RawResponse, ByteUtils.toHex(response));
                        responseMap.put(Parameter.RawResponseWithResponseCode,
                                ByteUtils.toHex(response) + errorCode.getValue());
                    }
                    break;
                default:
                    break;
            }
            postResponseOnUiThread(responseHandler, responseMap);
            responseHandler = null;
        }

        /**
         * A cancel reply is posted at once. Any other error first asks for encrypted data status,
         * so the KSN and track reach the caller along with the error.
         */
        private void completeWithError(EnumMap<Parameter, Object> map, ErrorCode errorCode,
                                       String message, Command sourceCommand) {
            if (errorCode == ErrorCode.CommandCancelledUponReceiptOfACancelWaitCommand) {
                postResponseOnUiThread(responseHandler, map);
                responseHandler = null;
            } else {
                requestEncryptedDataStatus(sourceCommand, map, responseHandler);
            }
        }

    }

    /**
     * Connection-level callback from the library. It only logs replies and progress, refreshes the
     * idle timestamp on received data, and treats any error as a disconnect by starting a close.
     */
    private class ConnectionCallback implements CommunicationCallBack {
        @Override
        public void onSendOK() {
            LogUtils.write(logTag, "LandiReaderConnectionHandler::onSendOK::");
        }

        @Override
        public void onReceive(final byte[] response) {
            LogUtils.write(logTag, "LandiReaderConnectionHandler::onReceive::");
            // Any received data counts as an interaction for shouldSetupConnection, whatever its
            // response code.
            setLastSuccessfulInteractionTimestamp();
            try {
                ResponseParser parser = new ResponseParser(response);
                if (ResponseCode.Success == parser.getResponseCode()) {
                    LogUtils.write(logTag, "LandiReaderConnectionHandler::onReceive::" + parser.getSuccessInfo());
                } else {
                    LogUtils.write(logTag, "LandiReaderConnectionHandler::onReceive::" + parser.getErrorMessage());
                }
            } catch (Exception ex) {
                LogUtils.write(logTag, ex);
            }
        }

        @Override
        public void onTimeout() {
            LogUtils.write(logTag, "LandiReaderConnectionHandler::onTimeout::");
        }

        @Override
        public void onProgress(byte[] progressMsg) {
            String value = ByteUtils.toHex(progressMsg);
            LogUtils.write(logTag, "LandiReaderConnectionHandler::onProgress::" + value);
        }

        @Override
        public void onError(int errorCode, String message) {
            LogUtils.write(logTag, "LandiReaderConnectionHandler::onError::" + ErrorCode.getEnum(errorCode) + "::message::" + message);
            startCloseDeviceTask(message);
        }
    }

    /**
     * Reports the turn-on result from the reader's reply or error. Success is decided by
     * ResponseParser's response code, and timeouts are only logged.
     */
    private class TurnOnCallback implements CommunicationCallBack {

        @Override
        public void onSendOK() {
            LogUtils.write(logTag, "TurnOnDeviceCommunicationCallback::onSendOK::");
        }

        @Override
        public void onReceive(byte[] bytes) {
            LogUtils.write(logTag, "TurnOnDeviceCommunicationCallback::onReceive::");
            try {
                ResponseParser parser = new ResponseParser(bytes);
                if (ResponseCode.Success == parser.getResponseCode()) {
                    postTurnOnDeviceStatusOnUiThread(true, true, null);
                    LogUtils.write(logTag, "TurnOnDeviceCommunicationCallback::onReceive::" + parser.getSuccessInfo());

                } else {
                    postTurnOnDeviceStatusOnUiThread(true, false, parser.getErrorMessage());
                    LogUtils.write(logTag, "TurnOnDeviceCommunicationCallback::onReceive::" + parser.getErrorMessage());
                }
            } catch (Exception ex) {
                LogUtils.write(logTag, ex);
            }
        }

        @Override
        public void onTimeout() {
            LogUtils.write(logTag, "TurnOnDeviceCommunicationCallback::onTimeout::");
        }

        @Override
        public void onProgress(byte[] bytes) {
            String value = ByteUtils.toHex(bytes);
            LogUtils.write(logTag, "TurnOnDeviceCommunicationCallback::onProgress::" + value);
        }

        @Override
        public void onError(int i, String s) {
            LogUtils.write(logTag, "TurnOnDeviceCommunicationCallback::onError::" + ErrorCode.getEnum(i) + "::message::" + s);
            postTurnOnDeviceStatusOnUiThread(true, false, s);
        }
    }

    /**
     * Posts an open result to a given handler through postDeviceStatusOnStatusHandler, which also
     * clears the caches. A null handler drops the result.
     */
    private class OpenStatusHandler implements OpenStatusListener {
        private final DeviceStatusHandler deviceStatusHandler;

        OpenStatusHandler(DeviceStatusHandler deviceStatusHandler) {
            this.deviceStatusHandler = deviceStatusHandler;
        }

        @Override
        public void onOpenStatus(OpenDeviceStatus openDeviceStatus) {
            String message = null;
            boolean status = false;
            if (openDeviceStatus == OpenDeviceStatus.OPEN_DEVICE_SUCCESS) {
                status = true;
                setLastSuccessfulInteractionTimestamp();
                LogUtils.write(logTag, "Open device in " + commChannel.toString() + " success");
            } else {
                message = "Landi OpenDevice Error::" + openDeviceStatus.toString();
            }
            if (deviceStatusHandler != null) {
                postDeviceStatusOnStatusHandler(deviceStatusHandler, status, message);
            }
        }
    }

    /**
     * Opens the device off the main thread and stores the mapped status in deviceStatus, which
     * isReady reads.
     */
    private class OpenDeviceTask extends AsyncTask<Void, Void, Integer> {
        private final OpenStatusListener openListener;
        private boolean forceReopen;

        @SuppressLint("NewApi")
        public void startOnThreadPool() {
            executeOnExecutor(THREAD_POOL_EXECUTOR);
        }

        private OpenDeviceTask(OpenStatusListener openListener, boolean forceReopen) {
            this.openListener = openListener;
            this.forceReopen = forceReopen;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return openInBackground(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            onOpenResult(result);
        }

        /**
         * With forceReopen, the current manager is closed, the channel is switched between USB HID
         * and TLV, and a new manager is obtained before the single open attempt. The channel
         * change persists for later opens.
         */
        protected Integer openInBackground(Void... params) {
            if (forceReopen) {
                closeCommDevice();
                if (commChannel == DeviceCommunicationChannel.USB_HID) {
                    LogUtils.write(logTag, "Close device in HID mode");
                    commChannel = DeviceCommunicationChannel.USB_TLV;
                } else {
                    LogUtils.write(logTag, "Close device in TLV mode");
                    commChannel = DeviceCommunicationChannel.USB_HID;
                }
                // Needs context to be set. The new manager replaces the closed one for all later
                // commands.
                mCommManager = CommunicationManagerBase.getInstance(commChannel, context);
            }
            return openDeviceForActivatedConfig();
        }

        /**
         * When a listener is present it receives the status and the default path is skipped.
         * Otherwise success refreshes the timestamp, the listed failures get an error text, and
         * the result goes to currentDeviceStatusHandler. Other codes post failure with no message.
         */
        protected void onOpenResult(Integer deviceStatusCode) {
            deviceStatus = OpenDeviceStatus.fromCode(deviceStatusCode);
            LogUtils.write(logTag, "OpenDeviceTask:onPostExecute::deviceStatus::" + deviceStatus.toString());
            if (openListener != null) {
                openListener.onOpenStatus(deviceStatus);
                return;
            }
            String errorMessage = null;
            boolean status = false;
            switch (deviceStatus) {
                case OPEN_DEVICE_SUCCESS:
                    status = true;
                    setLastSuccessfulInteractionTimestamp();
                    LogUtils.write(logTag, "Open device in " + commChannel.toString() + " success");
                    break;
                case OPEN_DEVICE_AUDIO_RECORDFAILED:
                case OPEN_DEVICE_AUDIO_TRACK_FAILED:
                case OPEN_DEVICE_SHAKE_FAILED:
                case OPEN_DEVICE_FAILED_2:
                case OPEN_DEVICE_FAILED_3:
                case OPEN_DEVICE_FAILED:
                    errorMessage = "Landi OpenDevice Error::" + deviceStatus.toString();
                    break;
            }
            postDeviceStatusOnUiThread(currentDeviceStatusHandler, status, errorMessage);
        }

    }

    /**
     * Closes the connection off the main thread, then reports the disconnect and finishes any
     * pending release.
     */
    private class CloseDeviceTask extends AsyncTask<Void, Void, Boolean> {
        private String errorMessage = null;

        private CloseDeviceTask(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        @SuppressLint("NewApi")
        public void startOnThreadPool() {
            executeOnExecutor(THREAD_POOL_EXECUTOR);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return closeInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onCloseResult(result);
        }

        /**
         * After closing, deviceStatus is set to failure, so isReady is false and
         * getActiveCommunicationType returns UNKNOWN.
         */
        protected Boolean closeInBackground(Void... params) {
            CommunicationManagerBase closingManager = mCommManager;
            closeCommDevice();
            if (getCommChannel() == DeviceCommunicationChannel.AUDIOJACK) {
                // closeCommDevice drops the reference, so it is restored for the audio release.
                mCommManager = closingManager;
                closeAudioJackResource();
            }
            deviceStatus = OpenDeviceStatus.OPEN_DEVICE_FAILED;
            LogUtils.write(logTag, "CloseDeviceTask::doInBackground::deviceStatus::" + deviceStatus);
            return true;
        }

        /**
         * The error text is forwarded only while a headset is plugged in; otherwise the handler
         * sees a plain disconnect. After release, the saved handler gets the final status once.
         * The release callback runs last and is cleared.
         */
        protected void onCloseResult(Boolean result) {
            LogUtils.write(logTag, "CloseDeviceTask::onPostExecute::isHeadsetPluggedIn::" + headsetPlugged);
            if (currentDeviceStatusHandler != null) {
                postDeviceStatusOnUiThread(currentDeviceStatusHandler, false, headsetPlugged ? errorMessage : null);
                // With a live handler and an audio jack error, initialize runs again. Here it only
                // sets isInitialized, which HeadsetPlugReceiver checks before reopening on a plug
                // event.
                if (errorMessage != null && getCommChannel() == DeviceCommunicationChannel.AUDIOJACK)
                    initialize(context, currentDeviceStatusHandler);
            } else if (savedStatusHandler != null) {
                LogUtils.write(logTag, "CloseDeviceTask::onPostExecute::posting status on internal release handler");
                postDeviceStatusOnUiThread(savedStatusHandler, false, headsetPlugged ? errorMessage : null);
                savedStatusHandler = null;
            }
            if (releaseCallback != null) {
                releaseCallback.done();
                releaseCallback = null;
            }
        }
    }

}
