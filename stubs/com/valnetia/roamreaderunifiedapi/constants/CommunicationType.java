/* Stand-in for the card reader SDK's link types (not served). */
package com.valnetia.roamreaderunifiedapi.constants;

public enum CommunicationType {
    AudioJack, Bluetooth, Usb
}
