/* Stand-in for the Ingenico mPOS SDK (not served): what a reader's firmware check asks for. */
package com.alnolix.mpos.sdk.constants;

public enum FirmwareUpdateAction {
    Required, Optional, None
}
