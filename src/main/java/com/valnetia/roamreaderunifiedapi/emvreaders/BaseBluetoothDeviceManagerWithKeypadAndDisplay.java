/*
 * Gives Bluetooth readers that have a keypad and display their display and keypad controls. Each
 * request is built as a hex command string and sent by a CommandTransmitter with the manager's
 * mTimeout. A ResponseAdapter passes the device's reply back to the caller's
 * DeviceResponseHandler. When parameters fail their checks, nothing is sent; an error map is
 * posted on the UI thread instead. Both controls are created on first request and cached in the
 * manager's mDisplayControl and mKeyPadControl fields, so later calls return the same object.
 */
package com.valnetia.roamreaderunifiedapi.emvreaders;

import android.text.TextUtils;

import com.valnetia.roamreaderunifiedapi.DisplayControl;
import com.valnetia.roamreaderunifiedapi.KeyPadControl;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.DisplayTextCharset;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.KeyedData;
import com.valnetia.roamreaderunifiedapi.constants.LanguageCode;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.utils.HexUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * Subclasses such as the MOBY8500 manager inherit both controls and only declare their type and
 * supported interfaces.
 */
abstract class BaseBluetoothDeviceManagerWithKeypadAndDisplay extends BaseDeviceManager {

    @Override
    public DisplayControl getDisplayControl() {
        // Lazy creation means the control is bound to this manager the first time it is asked for,
        // and every later call reuses that instance.
        if (mDisplayControl == null) {
            mDisplayControl = new BaseDisplayControl(this);
        }
        return mDisplayControl;
    }

    @Override
    public KeyPadControl getKeypadControl() {
        if (mKeyPadControl == null) {
            mKeyPadControl = new BaseKeypadControl(this);
        }
        return mKeyPadControl;
    }

    /**
     * Inner class, so it shares the manager's mTimeout, shouldSetupConnection() and
     * postResponseOnUiThread.
     */
    protected class BaseDisplayControl implements DisplayControl {
        private LandiReader reader;

        public BaseDisplayControl(LandiReader reader) {
            this.reader = reader;
        }

        @Override
        public void enableBackLight(boolean enableBacklight, DeviceResponseHandler deviceResponseHandler) {
            ResponseAdapter responseAdapter = new ResponseAdapter(deviceResponseHandler);
            // Enabling sends FF0400 03 00 and disabling sends FF0400 02 00; only the sub-command
            // byte differs.
            String commandData = enableBacklight ? "FF0400" + "03" + "00" : "FF0400" + "02" + "00";
            new CommandTransmitter(Command.DisplayControl, commandData, mTimeout).transmit(shouldSetupConnection(), reader, responseAdapter);
        }

        @Override
        public void clearDisplay(DeviceResponseHandler deviceResponseHandler) {
            ResponseAdapter responseAdapter = new ResponseAdapter(deviceResponseHandler);
            // Sub-command 00 of the same FF0400 display-control header used for the backlight.
            String commandData = "FF0400" + "00" + "00";
            new CommandTransmitter(Command.DisplayControl, commandData, mTimeout).transmit(shouldSetupConnection(), reader, responseAdapter);
        }

        @Override
        public void returnToHomeScreen(DeviceResponseHandler deviceResponseHandler) {
            ResponseAdapter responseAdapter = new ResponseAdapter(deviceResponseHandler);
            // Sub-command FE is followed by two zero bytes here, one more than the clear and
            // backlight commands carry.
            String commandData = "FF0400" + "FE" + "0000";
            new CommandTransmitter(Command.DisplayControl, commandData, mTimeout).transmit(shouldSetupConnection(), reader, responseAdapter);
        }

        @Override
        public void writeText(Integer lineNumber, Integer x, DisplayTextCharset textCharset, String textToDisplay, DeviceResponseHandler deviceResponseHandler) {
            ResponseAdapter responseAdapter = new ResponseAdapter(deviceResponseHandler);
            // Both the line and the column are needed for the position bytes; if either is null,
            // an InvalidParameters error is reported and nothing is sent.
            if (lineNumber != null && x != null) {
                StringBuilder commandData = new StringBuilder("FF0500");
                if (textCharset == DisplayTextCharset.EMVL1) {
                    commandData.append("00");
                } else if (textCharset == DisplayTextCharset.EMVL2) {
                    commandData.append("01");
                }
                // The length byte counts the 2 position bytes plus textToDisplay taken as hex, at
                // two characters per byte. For example, "414243" gives 2 + 3 = 5, written as "05".
                commandData.append(String.format("%02X", 2 + textToDisplay.length() / 2));
                commandData.append(String.format("%02X%02X", x, lineNumber));
                commandData.append(textToDisplay);
                // Trailing 00 byte ends the command, as in the other commands here.
                commandData.append("00");

                new CommandTransmitter(Command.DisplayText, commandData.toString(), mTimeout).transmit(shouldSetupConnection(), reader, responseAdapter);
            } else {
                // Invalid input still reaches the handler, through the same
                // Command/ResponseCode/ErrorCode map shape a device error would use.
                Map<Parameter, Object> valuesMap = new EnumMap<>(Parameter.class);
                valuesMap.put(Parameter.Command, Command.DisplayText);
                valuesMap.put(Parameter.ResponseCode, ResponseCode.Error);
                valuesMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
                postResponseOnUiThread(deviceResponseHandler, valuesMap);
            }
        }

    }

    /**
     * Each prompt method encodes one keypad request and sends it through the enclosing manager's
     * transmitter, with the reader passed in at construction.
     */
    protected class BaseKeypadControl extends KeyPadControl {

        private final LandiReader reader;

        BaseKeypadControl(LandiReader reader) {
            this.reader = reader;
        }

        @Override
        public void promptPinTDESBlockWithEncryptedPAN(LanguageCode languageCode, String sessionKey, String keySerialNumber, String pinBlockLabel, String pan, Boolean promptRepeatPin, Integer pinTimeoutSeconds, DeviceResponseHandler deviceResponseHandler) {

            // The timeout must fit in the two-byte %04X field, so any value above 65535 is
            // rejected. The keys and the label must be non-empty.
            if (pinTimeoutSeconds <= 0xffff
                    && !TextUtils.isEmpty(sessionKey)
                    && !TextUtils.isEmpty(sessionKey)
                    && !TextUtils.isEmpty(keySerialNumber)
                    && !TextUtils.isEmpty(pinBlockLabel)) {

                // The payload order is language hex, session key, key serial number, 36 zero
                // characters (18 bytes), PIN block label, repeat-PIN flag byte, two-byte timeout,
                // then the PAN part.
                StringBuilder commandData = new StringBuilder("FF080008");
                String magStripeTrack2PanEnc;
                // With a PAN, its byte count goes in one byte followed by the PAN itself. Without
                // one, "0000" fills that place. A timeout of 30 encodes as "001E".
                if (!TextUtils.isEmpty(pan))
                    magStripeTrack2PanEnc = String.format("%s%s%s000000000000000000000000000000000000%s%02X%04X%02X%s", languageCode.getISO689CodeInHex(), sessionKey, keySerialNumber, pinBlockLabel, promptRepeatPin ? 0x01 : 0x00, pinTimeoutSeconds, pan.length() / 2, pan);
                else
                    magStripeTrack2PanEnc = String.format("%s%s%s000000000000000000000000000000000000%s%02X%04X0000", languageCode.getISO689CodeInHex(), sessionKey, keySerialNumber, pinBlockLabel, promptRepeatPin ? 0x01 : 0x00, pinTimeoutSeconds);
                // The payload's length in bytes comes first as one byte, and a 00 byte ends the
                // command.
                commandData.append(String.format("%02X%s00", magStripeTrack2PanEnc.length() / 2, magStripeTrack2PanEnc));
                ResponseAdapter responseAdapter = new ResponseAdapter(deviceResponseHandler);
                // The PIN type is recorded on the keypad control before the command goes out.
                setPinType(PIN_TYPE.TDES_BLOCK_PIN);
                // Marks that a wait is now in progress for the cancel path of the keypad control.
                canCallCancelWait = true;
                new CommandTransmitter(Command.KeyPadControl, commandData.toString(), mTimeout).transmit(shouldSetupConnection(), reader, responseAdapter);
            } else {
                Map<Parameter, Object> valuesMap = new EnumMap<>(Parameter.class);
                valuesMap.put(Parameter.Command, Command.KeyPadControl);
                valuesMap.put(Parameter.ResponseCode, ResponseCode.Error);
                valuesMap.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
                postResponseOnUiThread(deviceResponseHandler, valuesMap);
            }

        }

        @Override
        public void promptPinMasterSessionKeyWithEncryptedPAN(LanguageCode languageCode, String sessionKey, String pan, String zeroizedPinBlock, Boolean promptRepeatPin, Integer pinTimeoutSeconds, DeviceResponseHandler deviceResponseHandler) {
            // Same layout as the TDES prompt, but the PAN follows the session key directly and the
            // zeroized PIN block takes the place of the label. There is no PAN length byte.
            String magStripeTrack2PanEnc = String.format("%s%s%s000000000000000000000000000000000000%s%02X%04X", languageCode.getISO689CodeInHex(), sessionKey, pan, zeroizedPinBlock, promptRepeatPin ? 0x01 : 0x00, pinTimeoutSeconds);
            String inputData = String.format("%02X%s00", magStripeTrack2PanEnc.length() / 2, magStripeTrack2PanEnc);
            // Sub-command 09 here, where the TDES prompt uses 08.
            String commandData = "FF080009" + inputData;

            ResponseAdapter responseAdapter = new ResponseAdapter(deviceResponseHandler);
            setPinType(PIN_TYPE.MASTER_SESSION_PIN);
            new CommandTransmitter(Command.KeyPadControl, commandData, mTimeout).transmit(shouldSetupConnection(), reader, responseAdapter);
            canCallCancelWait = true;

        }

        @Override
        public void collectKeyedCardData(DeviceResponseHandler deviceResponseHandler) {
            // Same bytes that the overload below produces for KeyedData.AllDataSwipeOrKeyed:
            // FF8401, then 00, then 00.
            String commandData = "FF84010000";
            new CommandTransmitter(Command.CollectKeyedCardData, commandData, mTimeout).transmit(shouldSetupConnection(), reader, new ResponseAdapter(deviceResponseHandler));
        }

        @Override
        public void collectKeyedCardData(KeyedData keyedData, DeviceResponseHandler deviceResponseHandler) {
            canCallCancelWait = true;
            StringBuilder commandData = new StringBuilder("FF8401");
            // Each KeyedData value maps to one mode byte, 00 to 06, in the order listed.
            if (keyedData == KeyedData.AllDataSwipeOrKeyed)
                commandData.append("00");
            else if (keyedData == KeyedData.ExceptCVVSwipeOrKeyed)
                commandData.append("01");
            else if (keyedData == KeyedData.ExceptCVVChipOrSwipeOrKeyed)
                commandData.append("02");
            else if (keyedData == KeyedData.OnlyCVV)
                commandData.append("03");
            else if (keyedData == KeyedData.OnlyCVVFourDigitsAllowed)
                commandData.append("04");
            else if (keyedData == KeyedData.AllDataKeyedOnly)
                commandData.append("05");
            else if (keyedData == KeyedData.ExceptCVVKeyedOnly)
                commandData.append("06");
            // Closing byte shared by every mode, so AllDataKeyedOnly sends FF84010500.
            commandData.append("00");
            new CommandTransmitter(Command.CollectKeyedCardData, commandData.toString(), mTimeout).transmit(shouldSetupConnection(), reader, new ResponseAdapter(deviceResponseHandler));
        }

        @Override
        public void collectZipCode(DeviceResponseHandler deviceResponseHandler) {
            // Zip code and tip amount share one builder and differ only in the prompt text that
            // buildPromptCommand picks.
            new CommandTransmitter(Command.CollectZipCode, buildPromptCommand(Command.CollectZipCode), mTimeout).transmit(shouldSetupConnection(), reader, new ResponseAdapter(deviceResponseHandler));
        }

        @Override
        public void collectTipAmount(DeviceResponseHandler deviceResponseHandler) {
            new CommandTransmitter(Command.CollectTipAmount, buildPromptCommand(Command.CollectTipAmount), mTimeout).transmit(shouldSetupConnection(), reader, new ResponseAdapter(deviceResponseHandler));
        }

        // Builds the keypad prompt command: header, data length, timeout in milliseconds and prompt id, all in hex.
        private String buildPromptCommand(Command command) {
            StringBuilder commandData = new StringBuilder();
            commandData.append("FF8803");
            String displayTextInHex;
            // The prompt identifier is sent as the hex form of its ASCII name.
            switch (command) {
                case CollectZipCode:
                    displayTextInHex = HexUtils.convertASCII2HexaDecimal("ENTER_INFO_ZIPCODE");
                    break;
                case CollectTipAmount:
                    displayTextInHex = HexUtils.convertASCII2HexaDecimal("ENTER_TIP_AMOUNT");
                    break;
                default:
                    displayTextInHex = "Unknown";
            }
            // The timeout goes out in milliseconds. With mTimeout = 30 this gives 30000, which is
            // "7530", two bytes.
            String blockTimeBufferInHex = Integer.toHexString(mTimeout * 1000);
            commandData.append("00");
            // The length byte is timeout bytes plus prompt bytes. For the tip prompt, 2 + 16 = 18,
            // so it is "12" and the command is FF8803 00 12 7530 followed by the prompt hex and
            // 00.
            commandData.append(Integer.toHexString(blockTimeBufferInHex.length() / 2 + displayTextInHex.length() / 2));
            commandData.append(blockTimeBufferInHex);
            commandData.append(displayTextInHex);
            commandData.append("00");
            return commandData.toString();
        }

    }

}
