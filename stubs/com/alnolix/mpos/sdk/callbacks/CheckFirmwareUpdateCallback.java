/* Stand-in for the Ingenico mPOS SDK (not served): the CheckFirmwareUpdateCallback callback. */
package com.alnolix.mpos.sdk.callbacks;

import com.alnolix.mpos.sdk.constants.FirmwareUpdateAction;
import com.alnolix.mpos.sdk.data.FirmwareInfo;

public interface CheckFirmwareUpdateCallback {
    void done(Integer responseCode, FirmwareUpdateAction action, FirmwareInfo firmwareInfo);
}
