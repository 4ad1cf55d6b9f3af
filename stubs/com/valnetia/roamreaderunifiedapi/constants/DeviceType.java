/* Stand-in for the card reader SDK's reader models (not served): the ones the app names. */
package com.valnetia.roamreaderunifiedapi.constants;

public enum DeviceType {
    RP450c, RP350x, G4x
}
