/*
 * Drives a card reader that is reached over the audio jack, Bluetooth or USB HID, and reports
 * which interfaces and features it offers. Its main job is pairing: a background PairTask asks the
 * reader over audio for its Bluetooth address and name, then opens a Bluetooth connection to that
 * address. If a passkey is raised while the connection opens, the reader's own passkey is read
 * over audio, shown to the app through the listener, and the task waits for confirmPairing before
 * sending the answer back. The pairing listener and two ConditionVariables are shared between the
 * app thread, the task and the callbacks. AudioChannel turns the callback-based audio manager into
 * blocking request/response calls, and UsbHidStatusHandler sends a boot command when a USB HID
 * link comes up.
 */
package com.valnetia.roamreaderunifiedapi.emvreaders;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.AsyncTask;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;

import com.landicorp.emv.comm.api.AudioJackManager;
import com.landicorp.emv.comm.api.BluetoothManager;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.valnetia.roamreaderunifiedapi.DeviceManager;
import com.valnetia.roamreaderunifiedapi.DisplayControl;
import com.valnetia.roamreaderunifiedapi.KeyPadControl;
import com.valnetia.roamreaderunifiedapi.callback.AudioJackPairingListener;
import com.valnetia.roamreaderunifiedapi.callback.AudioJackPairingListenerWithDevice;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.data.Device;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class RP450cDeviceManager extends BaseDeviceManager {
    private static final String TAG = "RP450cDeviceManager";

    /**
     * Created on the first getInstance call; every later call returns that same object.
     */
    private static DeviceManager instance = null;
    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new RP450cDeviceManager();
        }
        return instance;
    }

    /**
     * Written by confirmPairing on the app's thread and read by pairFromAudio once
     * passkeyConfirmCondition opens; reset to false at the end of every pairFromAudio run.
     */
    private boolean passkeysMatch;
    /**
     * Created fresh by startPairing and opened by confirmPairing to release the wait in
     * pairFromAudio; set to null when the audio exchange ends or pairing fails, after which
     * confirmPairing records false.
     */
    private ConditionVariable passkeyConfirmCondition;
    /**
     * Created when doPairing starts and opened only by pairFromAudio, so the failure path waits
     * the full 30 s unless the audio passkey exchange has run.
     */
    private ConditionVariable notifyPairFailedCondition;
    /**
     * Holds one of the two listener types; while it is non-null both requestPairing overloads do
     * nothing, and the success and failure callbacks set it back to null.
     */
    private Object pairingListener;

    private RP450cDeviceManager() { }

    @Override
    public boolean initialize(final Context context, DeviceStatusHandler deviceStatusHandler) {
        // The base result is returned even if the USB HID open below does not succeed.
        boolean success = super.initialize(context, deviceStatusHandler);

        // Over USB HID the reader needs the boot command that UsbHidStatusHandler.onConnected
        // sends, so the device is opened with that handler instead of the caller's.
        if(commChannel == CommunicationManagerBase.DeviceCommunicationChannel.USB_HID) {
            openDeviceInUsbHidMode(new UsbHidStatusHandler());
        }

        return success;
    }

    @Override
    public DeviceType getType() {
        return DeviceType.RP450c;
    }

    @Override
    public DisplayControl getDisplayControl() {
        return getNotSupportedDisplayControl();
    }

    @Override
    public KeyPadControl getKeypadControl() {
        return getNotSupportedKeyPadControl();
    }

    @Override
    protected boolean supportsAudioJackInterface() {
        return true;
    }

    @Override
    protected boolean supportsBluetoothInterface() {
        return true;
    }

    @Override
    protected boolean supportsNFC() {
        return true;
    }

    @Override
    protected boolean supportsRKI() {
        // RKI is not supported over audio interface
        return commChannel != CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK;
    }

    @Override
    protected boolean supportsUSBInterface() {
        return true;
    }

    /**
     * A request made while another pairing is in progress is dropped without any callback to the
     * new listener.
     */
    @Override
    public void requestPairing(AudioJackPairingListener listener) {
        if(pairingListener == null) {
            pairingListener = listener;
            startPairing();
        }
    }

    /**
     * Same as the other overload, except that this listener type also receives a Device built from
     * the reader's Bluetooth name and address on confirmation and success.
     */
    @Override
    public void requestPairing(AudioJackPairingListenerWithDevice listener) {
        if(pairingListener == null) {
            pairingListener = listener;
            startPairing();
        }
    }

    private void startPairing()
    {
        if(context != null) {
            // The condition is created before the task starts, so a confirmPairing call is never
            // lost to a null condition while the task is still setting up.
            passkeyConfirmCondition = new ConditionVariable();
            new PairTask().execute();
        } else {
            LogUtils.write(TAG, "notifyPairFailed::request pairing failed");
            // No audio channel has been opened yet, so failure is reported without the audio
            // cleanup step.
            notifyPairFailed(null);
        }
    }

    @Override
    public void confirmPairing(Boolean isMatch) {
        if(passkeyConfirmCondition != null){
            passkeysMatch = isMatch;
            passkeyConfirmCondition.open();
        }else{
            passkeysMatch = false;
        }
    }

    /**
     * Posts to the main looper after 100 ms; the device-aware listener gets a Device built from
     * the values read over audio, and clearing the listener lets a new pairing start.
     */
    private void notifyPairSuccess(final String btNameStr,final String btMacStr) {
        LogUtils.write(TAG, "notifyPairSuccess");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(pairingListener instanceof AudioJackPairingListenerWithDevice) {
                    ((AudioJackPairingListenerWithDevice)pairingListener).onPairSucceeded(createDevice(btNameStr, btMacStr));
                } else if(pairingListener instanceof AudioJackPairingListener) {
                    ((AudioJackPairingListener)pairingListener).onPairSucceeded();
                }
                pairingListener = null;
            }
        }, 100);
    }

    /**
     * Runs its audio cleanup on the calling thread, so it blocks for up to the 5 s exchange
     * timeout before posting onPairFailed to the main looper.
     */
    private void notifyPairFailed(final AudioChannel audioUtil) {
        LogUtils.write(TAG, "notifyPairFailed");
        // Clearing the condition makes any late confirmPairing call store false instead of waking
        // a waiter.
        passkeyConfirmCondition = null;

        if(audioUtil != null){
            // Same message as the result pairFromAudio sends on a match, but with a last byte of
            // 0x00 instead of 0x01.
            byte[] sendData1 = new byte[] {0x23, 0x33, 0x00};

            // Stops any exchange still pending on the channel so the message below is not queued
            // behind it.
            int cancelExchangeRet = audioUtil.cancelExchange();
            LogUtils.write(TAG,"notifyPairFailed::cancelExchange, ret: "+cancelExchangeRet);

            int ret = audioUtil.exchangeData(sendData1,5000);
            LogUtils.write(TAG,"notifyPairFailed::exchangeData, ret: "+ret);
            audioUtil.close();
            LogUtils.write(TAG, "notifyPairFailed::close ");
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(pairingListener instanceof AudioJackPairingListenerWithDevice) {
                    LogUtils.write(TAG, "notifyPairConfirmation with AudioJackPairingListenerWithDevice");
                    ((AudioJackPairingListenerWithDevice)pairingListener).onPairFailed();
                    pairingListener = null;
                } else if(pairingListener instanceof AudioJackPairingListener) {
                    LogUtils.write(TAG, "notifyPairConfirmation with AudioJackPairingListener");
                    ((AudioJackPairingListener)pairingListener).onPairFailed();
                    pairingListener = null;
                } else {
                    LogUtils.write(TAG, "No pairingListener to call for onPairFailed");
                }
            }
        }, 100);
    }

    /**
     * The listener is left set because the pairing continues until confirmPairing answers. Both
     * strings are shown side by side: for a reader reply of "123456" and a Bluetooth passkey of
     * 4321, the second string is "004321".
     */
    private void notifyPairConfirmation(final String passwordStr, final String paddedPasswordStr, final String btNameStr, final String btMacStr) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.write(TAG, "notifyPairConfirmation");
                if(pairingListener instanceof AudioJackPairingListenerWithDevice) {
                    ((AudioJackPairingListenerWithDevice)pairingListener).onPairConfirmation(passwordStr, paddedPasswordStr, createDevice(btNameStr, btMacStr));
                } else if(pairingListener instanceof AudioJackPairingListener){
                    ((AudioJackPairingListener)pairingListener).onPairConfirmation(passwordStr, paddedPasswordStr);
                }
            }
        }, 100);
    }

    private Device createDevice(String btNameStr, String btMacStr) {
        // Typed as Bluetooth because the address and name come from the reader's Bluetooth radio.
        Device device = new Device(DeviceType.RP450c, CommunicationType.Bluetooth, btNameStr, btMacStr);
        return device;
    }

    /**
     * Runs one pairing attempt off the main thread and doubles as the passkey callback that
     * BluetoothManager uses while setupConnectionViaBluetooth opens the device; btMac and btName
     * are filled in by turnConnectedDeviceBluetoothOn.
     */
    private class PairTask extends AsyncTask implements BluetoothManager.PasskeyCallBack {
        private String btMac;
        private String btName;
        private CommunicationManagerBase commManager = null;
        /**
         * Used by pairFromAudio for the passkey exchange and later handed to notifyPairFailed so
         * that the same channel is cancelled and closed.
         */
        AudioChannel audioChannel = new AudioChannel();
        /**
         * Stays 0 unless onPasskey runs; setupConnectionViaBluetooth uses that to tell a new
         * pairing from an existing one.
         */
        private int passkey = 0;
        private String passkeyStr = "";
        private String paddedPasskey="";
        private boolean pairingSuccess;  // if still false by the end of the pairing task then notifyPairFailed will be invoked

        @SuppressLint("NewApi")
        protected void execute() {
            // Runs on the shared thread pool rather than the default serial executor, so this long
            // blocking task does not hold up other AsyncTasks.
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because execute always passes an empty Void array.
            return doPairing((Void[]) params);
        }

        /**
         * Order matters: read address over audio, open Bluetooth, which may run the passkey
         * exchange, release Bluetooth, reopen the audio device, then report. If the first audio
         * step fails, no Bluetooth work is done and pairingSuccess stays false.
         */
        protected Void doPairing(Void... param) {
            LogUtils.write(TAG, "PairTask.doInBackground entered");
            // Must exist before setupConnectionViaBluetooth, because pairFromAudio opens it from
            // inside the passkey callback.
            notifyPairFailedCondition = new ConditionVariable();

            boolean isBluetoothOn = turnConnectedDeviceBluetoothOn();
            LogUtils.write(TAG, "isBluetoothOn::"+ isBluetoothOn);
            if (isBluetoothOn) {
                // START_DISCOVERY
                startDiscovery2();

                int result = setupConnectionViaBluetooth();
                LogUtils.write(TAG, "setupConnectionViaBluetooth::" + result);
                // Results 0 and 1 both count as success; any other result sets pairingSuccess to
                // false even if pairFromAudio had set it to true.
                if (result == 0) {
                    LogUtils.write(TAG, "setupConnectionViaBluetooth::Pairing Success");
                    pairingSuccess = true;
                } else if (1 == result) {
                    LogUtils.write(TAG, "setupConnectionViaBluetooth::Already Paired");
                    pairingSuccess = true;
                } else {
                    LogUtils.write(TAG, "setupConnectionViaBluetooth::Pairing Failed");
                    pairingSuccess = false;
                }

                // Discovery is cancelled and the Bluetooth resources are released whatever the
                // result was.
                cancelDiscovery2();

                closeBluetooth();

                if(commManager != null) {
                    commManager.closeDevice();
                }
            }

            // Reached on both outcomes, so a reader still plugged in is reopened whether or not
            // pairing worked.
            if(isHeadsetPluggedIn()) {
                LogUtils.write(TAG, "Call openDevice so that landi reader can continue" +
                        "monitoring the connection state changes");
                reopenDevice();
            }

            // On failure the task waits up to 30 s for pairFromAudio to finish its exchange before
            // notifyPairFailed cancels and closes the audio channel.
            if(pairingSuccess) {
                notifyPairSuccess(btName, btMac);
            } else {
                LogUtils.write(TAG, "PairTask.doInBackground block on notifyPairFailedCondition");
                notifyPairFailedCondition.block(30000);
                notifyPairFailed(audioChannel);

                // With the reader unplugged but the manager still ready, closing the device makes
                // sure a disconnect is reported.
                if(!isHeadsetPluggedIn()) {
                    if(isReady()) {
                        LogUtils.write(TAG, "Call to startCloseDeviceTask to make ensure that" +
                                "onDisconnected is invoked when headset is not plugged in");
                        startCloseDeviceTask(null);
                    }
                }
            }

            // Cleared so that nothing else can open a condition that belongs to this finished
            // task.
            notifyPairFailedCondition = null;
            LogUtils.write(TAG, "PairTask.doInBackground exited");
            return null;
        }

        /**
         * Any exception is ignored, including the NullPointerException thrown when
         * getDefaultAdapter returns null on a device without Bluetooth; pairing continues without
         * discovery.
         */
        private void startDiscovery2(){
            try{
                BluetoothAdapter bluetoothAdapter =   BluetoothAdapter.getDefaultAdapter();
                bluetoothAdapter.startDiscovery();
            }catch(Exception e){

            }
        }

        /**
         * Exceptions are ignored for the same reason as in startDiscovery2.
         */
        private void cancelDiscovery2(){
            try{
                BluetoothAdapter bluetoothAdapter =   BluetoothAdapter.getDefaultAdapter();
                bluetoothAdapter.cancelDiscovery();
            }catch(Exception e){

            }
        }

        /**
         * Called from onPasskey while the Bluetooth connection is opening. It sends a two-byte
         * request with a 10 s timeout, treats the whole reply as the reader's passkey, asks the
         * app to confirm, and on a match sends the result with a 5 s timeout. An exchange that
         * returns 0 counts as success whether or not reply data arrives.
         */
        private void pairFromAudio(AudioChannel audioUtil){
            LogUtils.write(TAG,"pairFromAudio::started");
            int ret = audioUtil.open();

            if (ret != 0) {
                LogUtils.write(TAG,"pairFromAudio::cannot open audio channel, ret: "+ret);
            } else {
                LogUtils.write(TAG, "pairFromAudio::audio open successful!");
                // Stale bytes from earlier traffic would otherwise be read as part of the passkey.
                audioUtil.clearReceivedData();
                byte[] sendData = new byte[] {0x23, 0x32};
                int rcvAudioSize;
                ret = audioUtil.exchangeData(sendData, 10000);
                if (ret != 0) {
                    LogUtils.write(TAG, "pairFromAudio::audio exchangeData failed, ret:"+ret);
                } else {
                    LogUtils.write(TAG, "pairFromAudio::audio exchangeData successful!");
                    rcvAudioSize = audioUtil.getReceivedDataSize();
                    if (rcvAudioSize == 0) {
                        LogUtils.write(TAG, "pairFromAudio::no data received");
                    } else {
                        byte[] rcvData = audioUtil.readReceivedData(rcvAudioSize);
                        LogUtils.write(TAG, "pairFromAudio::rcvData: " + HexUtils.toHexString(rcvData) + " = " +
                                HexUtils.toAsciiString(rcvData));

                        // Decoded with the platform default charset; the reply length also sets
                        // the width of the padded Bluetooth passkey.
                        passkeyStr = new String(rcvData, 0, rcvData.length);
                        // Example: passkeyStr "123456" gives the format "%06d", so a passkey of
                        // 4321 becomes "004321".
                        paddedPasskey = String.format("%0"+passkeyStr.length()+"d",passkey);
                        notifyPairConfirmation(passkeyStr, paddedPasskey, btName, btMac);

                        // block on passkeyConfirmCondition until confirmPairing
                        if (passkeyConfirmCondition != null && !passkeyConfirmCondition.block(30000)) {
                            passkeysMatch = false;
                            LogUtils.write(TAG,"pairFromAudio::passkeyConfirmCondition.block timeout");
                        } else if (passkeysMatch) {
                            LogUtils.write(TAG,"pairFromAudio::passkeys match");
                        } else {
                            LogUtils.write(TAG,"pairFromAudio::passkeys DON'T match");
                        }

                        if(passkeyConfirmCondition != null) {
                            // Closing re-arms the condition so that any later block waits again
                            // instead of returning at once.
                            passkeyConfirmCondition.close();
                        }

                        // Cleared so that the size check after the next exchange sees only the
                        // reply to the result message.
                        audioUtil.clearReceivedData();
                        if (passkeysMatch) {
                            // Sending the result of pairing to the device
                            byte[] sendData1 = new byte[] {0x23, 0x33, 0x01};

                            ret = audioUtil.exchangeData(sendData1, 5000);
                            if (ret != 0) {
                                LogUtils.write(TAG, "pairFromAudio::audio exchangeData failed, ret: "+ret);
                                LogUtils.write(TAG, "pairFromAudio::cannot exchange data over audio channel");
                            } else {
                                LogUtils.write(TAG, "pairFromAudio::audio exchangeData successful!");
                                rcvAudioSize = audioUtil.getReceivedDataSize();
                                if (rcvAudioSize == 0) {
                                    LogUtils.write(TAG, "pairFromAudio::no data receive::pairingSuccessful");
                                    pairingSuccess = true;
                                } else {
                                    rcvData = audioUtil.readReceivedData(rcvAudioSize);
                                    LogUtils.write(TAG, "pairFromAudio::rcvData=" + HexUtils.toHexString(rcvData) + " = " + HexUtils.toAsciiString(rcvData));
                                    LogUtils.write(TAG, "pairFromAudio::audio help bt pair finish");
                                    if(passkeysMatch) {
                                        LogUtils.write(TAG, "pairFromAudio::passkeyMatch::pairingSuccessful");
                                        pairingSuccess = true;
                                    }
                                }
                            }
                        } else {
                            LogUtils.write(TAG, "pairFromAudio::passkeys do not match");
                        }
                    }
                }
            }

            // Reset on every path, including a failed audio open, and the condition is then opened
            // so doPairing's failure path stops waiting.
            passkeyConfirmCondition = null;
            passkeysMatch = false;

            LogUtils.write(TAG, "pairFromAudio:: call notifyPairFailedCondition.open()");
            notifyPairFailedCondition.open();

            LogUtils.write(TAG, "pairFromAudio:: ended");
        }

        @Override
        public void onPasskey(int passkey) {
            this.passkey = passkey;
            LogUtils.write(TAG, "onPassKey:: "+passkey + ", now sleep for 3000ms");

            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            pairFromAudio(audioChannel); // open the audio channel and send pairing response
        }

        /**
         * Uses its own AudioChannel, which is closed on every return after a successful open. The
         * reply has the layout [address length][address][name length][name]: for a 25-byte reply
         * starting 17, the address is bytes 1 to 17, the name length is byte 18, and a name length
         * of 6 passes the check because 7 is not more than 25 - 17 - 1.
         */
        private boolean turnConnectedDeviceBluetoothOn(){
            AudioChannel audioUtil = new AudioChannel();
            int ret = audioUtil.open();
            byte[] rcvData;

            if(ret != 0){
                LogUtils.write(TAG, "turnConnectedDeviceBluetoothON--audio open failed,ret=" + ret);
                return false;
            } else {
                LogUtils.write(TAG,"turnConnectedDeviceBluetoothON--audio open successful!");
                audioUtil.clearReceivedData();
                byte[] sendData = new byte[] {0x23, 0x31};
                ret = audioUtil.exchangeData(sendData, 10000);
                if(ret != 0){
                    LogUtils.write(TAG,"turnConnectedDeviceBluetoothON--audio exchangeData failed,ret="+ret);

                    audioUtil.close();
                    return false;
                }else{
                    int index;

                    LogUtils.write(TAG,"turnConnectedDeviceBluetoothON--audio exchangeData successful!");
                    int rcvAudioSize = audioUtil.getReceivedDataSize();
                    if(rcvAudioSize == 0 ){
                        LogUtils.write(TAG,"turnConnectedDeviceBluetoothON--no data receive");
                        audioUtil.close();
                        return false;
                    }else{
                        rcvData = audioUtil.readReceivedData(rcvAudioSize);
                        LogUtils.write(TAG,"rcvData=" + HexUtils.toHexString(rcvData) + " = " +
                                HexUtils.toAsciiString(rcvData));

                        // Masking with 0xff reads the length byte as unsigned, in the range 0 to
                        // 255.
                        int macLen = rcvData[0] & 0xff;
                        LogUtils.write(TAG,"turnConnectedDeviceBluetoothON--macLen="+macLen);

                        // Rejects a reply too short to hold the address its length byte claims.
                        if( macLen + 1 > rcvData.length){
                            LogUtils.write(TAG,"turnConnectedDeviceBluetoothON--macLen+1>rcvData.length");
                            audioUtil.close();
                            return false;
                        }else{
                            byte[] macData = new byte[macLen];
                            index = 1;
                            for( int i =0; i < macLen; i++){
                                macData[i] = rcvData[index++];
                            }

                            int nameLen = rcvData[macLen+1] & 0xff;
                            LogUtils.write(TAG,"turnConnectedDeviceBluetoothON--macLen="+macLen);
                            // Rejects a reply too short to hold the name length byte and the name
                            // it claims.
                            if( nameLen + 1 > rcvData.length - macLen - 1){
                                LogUtils.write(TAG,"turnConnectedDeviceBluetoothON--nameLen+1>rcvData.length-macLen-1");
                                audioUtil.close();
                                return false;
                            }else{
                                byte[] nameData = new byte[nameLen];
                                // The name starts just after the name length byte, one position
                                // past the end of the address.
                                index = 1 + rcvData[0]  + 1;
                                for( int i =0; i < nameData.length; i++){
                                    nameData[i] = rcvData[index++];
                                }
                                // Both fields are decoded with the platform default charset; btMac
                                // is later passed to openDevice as the Bluetooth address.
                                btMac = new String(macData, 0, macData.length);
                                btName = new String(nameData, 0, nameData.length);
                                LogUtils.write(TAG,"turnConnectedDeviceBluetoothON ok");
                                LogUtils.write(TAG,"btNameStr=" + btName + ",btMacStr=" + btMac);
                            }
                        }
                    }

                    audioUtil.close();
                    return true;
                }
            }
        }

        /**
         * Returns 0 when the device opened after a passkey callback, 1 when it opened with passkey
         * still 0, and 2 when there is no manager or the open fails. The callback is registered
         * only around this open and removed afterwards, so later Bluetooth opens do not reach this
         * task.
         */
        private int setupConnectionViaBluetooth(){
            LogUtils.write(TAG,"setupConnectionViaBluetooth::setPasskeyCallback to " + this);
            BluetoothManager.setPasskeyCallback(this);

            commManager = CommunicationManagerBase.getInstance(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH,
                    context);
            int ret = 1;

            if (commManager != null) {
                long beginTime = System.currentTimeMillis();
                if (commManager.openDevice(btMac) == 0) {
                    LogUtils.write(TAG,"openTime="+(System.currentTimeMillis()-beginTime));

                    if (passkey == 0) { // no passkey was requested: reported as already paired
                        pairingSuccess = true;
                    } else {
                        ret = 0;
                    }
                } else {
                    ret = 2;
                }
            } else {
                ret = 2;
            }

            LogUtils.write(TAG,"setupConnectionViaBluetooth::setPasskeyCallback to NULL");
            BluetoothManager.setPasskeyCallback(null);

            return ret;
        }

        /**
         * Returns 0 when resources were released and 1 when no manager was created; doPairing does
         * not check the value.
         */
        private int closeBluetooth(){
            if (commManager != null) {
                commManager.closeResource();
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Turns the callback-based AudioJackManager into blocking calls. exchangeData waits on
     * dataReceivedCondition, which the callback opens on data, error or timeout, while received
     * bytes collect in a lock-guarded list. Return codes are -999 without a manager, -1 when the
     * wait expires, 1 after an error callback, 2 after a timeout callback, and otherwise the
     * manager's own value.
     */
    private class AudioChannel {
        /**
         * Passed to both openDevice and exchangeData. The fields it uses are declared below but
         * are read only when a callback fires, after construction has set them.
         */
        final CommunicationCallBack callback = new CommunicationCallBack() {
            private final String tag = "audioCommunicationCallback";

            public void onReceive(byte[] arrivedData) {
                LogUtils.write(tag, "audioUtil::onReceive--rcv data len="+arrivedData.length);
                LogUtils.write(tag, "audioUtil::onReceive--rcv data=" + HexUtils.toHexString(arrivedData));

                // The lock guards the list because the callback thread appends while the pairing
                // thread reads.
                lock.lock();
                for(byte b : arrivedData){
                    receivedData.add(b);
                }
                lock.unlock();

                dataReceivedCondition.open();
            }

            public void onProgress(byte[] progress) {
                LogUtils.write(tag,"onProgress--data len="+progress.length);
                LogUtils.write(tag,"onProgress--data=" + HexUtils.toHexString(progress));
            }

            public void onError(int errorCode, String message) {
                LogUtils.write(tag,"onError--code="+errorCode+", description:"+message);
                // Error codes 14 through 17 also close the whole device with the error message.
                // Any error stores result 1 and wakes the waiting exchange.
                if(17 == errorCode
                        || 16 == errorCode
                        || 15 == errorCode
                        || 14 == errorCode){
                    startCloseDeviceTask(message);
                }
                exchangeResult = 1;
                dataReceivedCondition.open();
            }

            public void onSendOK() {
                LogUtils.write(tag, "onSendOK");
            }

            @Override
            public void onTimeout() {
                LogUtils.write(tag, "onTimeout");
                // Result 2 makes exchangeData return 2 even if the manager's call returned 0.
                exchangeResult = 2;
                dataReceivedCondition.open();
            }
        };

        private ConditionVariable dataReceivedCondition = null;
        private final List<Byte> receivedData = new ArrayList<>();
        private int exchangeResult = 0;
        private AudioJackManager audioJackManager = null;
        private Lock lock = null;

        public AudioChannel() {
            // The manager can be null here, in which case open, exchangeData and cancelExchange
            // return -999 and close does nothing.
            audioJackManager = (AudioJackManager) CommunicationManagerBase.getInstance(
                    CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK, context);

            dataReceivedCondition = new ConditionVariable();
            exchangeResult = 0;
            lock = new ReentrantLock();
            receivedData.clear();
        }

        public int open() {
            if(audioJackManager == null) {
                return -999;
            }

            // Earlier results and buffered bytes are discarded so they cannot leak into this
            // session.
            exchangeResult = 0;
            lock.lock();
            receivedData.clear();
            lock.unlock();

            // Returns 0 without calling openDevice when the audio link is already up.
            if(audioJackManager.isConnected()){    // audio already opened.
                return 0;
            } else {
                int ret = audioJackManager.openDevice("", callback, CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
                if (ret == 0) {
                    LogUtils.write(TAG,"AudioJackManagerUtil::audio open successful!");
                } else {
                    LogUtils.write(TAG,"AudioJackManagerUtil::audio open failed,ret="+ret);
                }

                return ret;
            }
        }

        public int exchangeData(byte[] data, int timeout) {
            if(audioJackManager == null) {
                return -999;
            }
            List<Byte> msg = new ArrayList<>();
            // Reset so that only a callback for this exchange can change the result.
            exchangeResult = 0;

            for (byte b : data) {
                msg.add(b);
            }

            // The same timeout is given to the manager and used below for the wait, so a timeout
            // callback usually arrives before the wait expires.
            int ret = audioJackManager.exchangeData(msg, (long)timeout, callback);

            if (!dataReceivedCondition.block(timeout)) {
                ret = -1;
            }

            // Re-arms the condition so the next exchange waits for its own callback.
            dataReceivedCondition.close();

            // A callback result overrides both the manager's value and the -1 wait timeout; for
            // example, an error callback yields 1 even if the manager returned 0.
            if (exchangeResult != 0) {
                ret = exchangeResult;
            }

            return ret;
        }

        public int cancelExchange() {
            if(audioJackManager == null) {
                return -999;
            }
            return audioJackManager.cancelExchange();
        }

        public void close() {
            if(audioJackManager != null) {
                audioJackManager.closeResource();
                LogUtils.write(TAG, "AudioJackManagerUtil::audio close successful!");
            }
        }

        public int getReceivedDataSize() {
            lock.lock();
            int size = receivedData.size();
            lock.unlock();
            return size;
        }

        /**
         * Removes bytes from the front of the buffer: with 10 buffered and readSize 4, the first 4
         * are returned and 6 remain. A readSize larger than the buffer returns everything and
         * empties it.
         */
        public byte[] readReceivedData(int readSize) {
            lock.lock();
            int size = readSize;
            byte[] result;

            if (size > receivedData.size()) {
                result = new byte[receivedData.size()];
                for (int i = 0; i < receivedData.size(); i++) {
                    result[i] = receivedData.get(i);
                }

                receivedData.clear();
            } else {
                result = new byte[size];
                for (int i = 0; i < size; i++) {
                    result[i] = receivedData.remove(0);
                }
            }

            lock.unlock();
            return result;
        }

        public void clearReceivedData() {
            lock.lock();
            receivedData.clear();
            lock.unlock();
        }
    }

    /**
     * Given to openDeviceInUsbHidMode by initialize. A connection is answered with a boot command
     * followed by a fresh open, while disconnects and errors go to the current status handler on
     * the UI thread.
     */
    private class UsbHidStatusHandler implements DeviceStatusHandler {
        @Override
        public void onConnected() {
            if(mCommManager == null) {
                LogUtils.write(TAG, "mCommManager is null, closing USB_HID connection");
                startCloseDeviceTask(null);
                return;
            }

            // Parsed once before the thread starts; the bytes are sent as they stand.
            final List<Byte> bootCommand = HexUtils.hexStringToByteList("F6000A8044DD5AA500FF0000001903");
            // A separate thread is used because the exchange blocks for up to 10 s; its result is
            // not checked, and the open is started either way.
            new Thread() {
                @Override
                public void run() {
                    mCommManager.exchangeData(bootCommand, 10000L);
                    LogUtils.write(TAG, "Sent boot command to force the reader to enter the user mode");

                    startOpenDeviceTask(null, true);
                }
            }.start();
        }

        @Override
        public void onDisconnected() {
            // Passes false with a null message for a plain disconnect; onError passes the error
            // message instead.
            postDeviceStatusOnUiThread(currentDeviceStatusHandler, false, null);
        }

        @Override
        public void onError(String message) {
            postDeviceStatusOnUiThread(currentDeviceStatusHandler, false, message);
        }
    }
}
