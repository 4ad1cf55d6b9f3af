// Stand-in for the com.ncs.usbserial USB serial driver, not served: the callbacks UsbService uses.
package com.ncs.usbserial;

public interface UsbSerialInterface {

    interface UsbReadCallback {
        void onReceivedData(byte[] data);
    }

    interface UsbCTSCallback {
        void onCTSChanged(boolean state);
    }

    interface UsbDSRCallback {
        void onDSRChanged(boolean state);
    }
}
