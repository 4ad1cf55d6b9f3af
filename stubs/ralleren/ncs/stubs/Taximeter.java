/*
 * Stand-in for the cab's taximeter, which can't be had here: it keeps a state and a fare register,
 * answers the frames the app sends (STX, id, LEN, body, BCC, ETX; every command is acknowledged
 * with a 'Z' frame) and sends its own when the driver presses its keys. It starts locked: its keys
 * work only once the app unlocks it. It sits at the far end of a USB serial line (put it in
 * com.ncs.usbserial.UsbSerialDevice.farEnds under the USB device's name; it reads only at
 * 9600 8N1), or on Wi-Fi inside a TaxiRidePeer.
 */
package ralleren.ncs.stubs;

import com.ncs.usbserial.UsbSerialDevice;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class Taximeter implements UsbSerialDevice.FarEnd {

    static final byte STX = 0x02, ETX = 0x03;

    /** The frames the app sent, in order. */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();
    public volatile boolean locked = true;
    public volatile char state = '0';
    public volatile int fareCents;
    public int flagFallCents = 300;

    Consumer<byte[]> link;
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();

    @Override
    public void written(UsbSerialDevice line, byte[] data) {
        if (line.baudRate != 9600 || line.dataBits != 8 || line.stopBits != 1 || line.parity != 0)
            return;
        link = line::deliver;
        feed(data);
    }

    /** Bytes from the app: each whole frame with a good BCC is answered. */
    public synchronized void feed(byte[] data) {
        for (byte b : data) {
            if (frame.size() == 0 && b != STX)
                continue;
            frame.write(b);
            byte[] f = frame.toByteArray();
            if (f.length > 2 && f.length == (f[2] & 0xFF) + 5) {
                frame.reset();
                if (f[f.length - 1] == ETX && bcc(f, f.length - 2) == f[f.length - 2])
                    answer(f);
            }
        }
    }

    private void answer(byte[] f) {
        received.add(f);
        char id = (char) f[1];
        if (id == 'Z')
            return;
        send(frame('Z', ""));
        if (id == 'M') {                    // lock ('1') or unlock ('0')
            locked = f[3] == '1';
        } else if (id == 'D') {             // trip data: the fare so far
            send(frame('K', String.format(Locale.US, "%06d", fareCents)));
        } else if (id == 'V') {             // back to vacant: the fare register clears
            fareCents = 0;
        }
    }

    /** The driver's keys: '1' hired, '2' stopped, '3' vacant. */
    public void press(char key) {
        if (locked)
            return;
        if (key == '1')
            fareCents = flagFallCents;
        state = key;
        send(frame('A', String.valueOf(key)));
    }

    void send(byte[] f) {
        if (link != null)
            link.accept(f);
    }

    static byte[] frame(char id, String body) {
        byte[] f = new byte[body.length() + 5];
        f[0] = STX;
        f[1] = (byte) id;
        f[2] = (byte) body.length();
        System.arraycopy(body.getBytes(), 0, f, 3, body.length());
        f[f.length - 2] = bcc(f, f.length - 2);
        f[f.length - 1] = ETX;
        return f;
    }

    static byte bcc(byte[] f, int length) {
        byte bcc = 0;
        for (int i = 0; i < length; i++)
            bcc ^= f[i];
        return bcc;
    }
}
