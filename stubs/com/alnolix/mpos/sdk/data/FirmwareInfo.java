/* Stand-in for the Ingenico mPOS SDK (not served): the firmware version a reader reports. */
package com.alnolix.mpos.sdk.data;

public class FirmwareInfo {
    public final String version;

    public FirmwareInfo(String version) {
        this.version = version;
    }
}
