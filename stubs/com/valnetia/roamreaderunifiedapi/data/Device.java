/*
 * Stand-in for the card reader SDK's reader record (not served): how it is linked, its name and
 * its identifier (the Bluetooth address for a Bluetooth reader).
 */
package com.valnetia.roamreaderunifiedapi.data;

import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;

public class Device {
    private final CommunicationType connectionType;
    private final String name, identifier;

    public Device(CommunicationType connectionType, String name, String identifier) {
        this.connectionType = connectionType;
        this.name = name;
        this.identifier = identifier;
    }

    public CommunicationType getConnectionType() {
        return connectionType;
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }
}
