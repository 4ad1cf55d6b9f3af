/*
 * Stand-in for the Bluetooth taxi dome light, which can't be had here: it reads the frames the app
 * writes over the RFCOMM link (under Robolectric, the shadow socket's output sink), each A0, the
 * channel 01, the state (00 dark: occupied, 01 lit: vacant) and a checksum, the low byte of the sum
 * of the other three, and lights or darkens its sign by them. Bytes that make no such frame are
 * counted as rejected.
 */
package ralleren.ncs.stubs;

import java.io.DataInputStream;
import java.io.InputStream;

public class DomeLight {

    public volatile boolean lit;
    public volatile int frames, rejected;

    public DomeLight(InputStream link) {
        Thread reader = new Thread(() -> read(new DataInputStream(link)), "DomeLight");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(DataInputStream in) {
        try {
            while (true) {
                int head = in.readUnsignedByte();
                if (head != 0xA0) {
                    rejected++;
                    continue;
                }
                int channel = in.readUnsignedByte(), state = in.readUnsignedByte(), sum = in.readUnsignedByte();
                if (channel != 0x01 || state > 1 || sum != ((head + channel + state) & 0xFF)) {
                    rejected += 4;
                    continue;
                }
                lit = state == 1;
                frames++;
            }
        } catch (Exception e) {
            // the link is closed
        }
    }
}
