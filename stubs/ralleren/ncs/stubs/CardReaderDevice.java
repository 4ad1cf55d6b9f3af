/*
 * Stand-in for a Bluetooth card reader on the other end of the app's RFCOMM link: answers the
 * lines the mPOS SDK sends. "SETUP?" gives "SETUP 1" until a "SETUP" has run ("OK"), then
 * "SETUP 0"; "FIRMWARE?" gives "FIRMWARE None <version>"; "READ <cents>" gives the card held to
 * it, "CARD <track>", or "CANCEL" when none is. Give it the link's two ends (e.g. a Robolectric
 * BluetoothSocket's output sink and input feeder).
 */
package ralleren.ncs.stubs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class CardReaderDevice extends Thread {
    private final BufferedReader fromApp;
    private final OutputStream toApp;
    /** The card held to the reader, as its track II data; null for none. */
    public volatile String track;
    private boolean setupDone;

    public CardReaderDevice(InputStream fromApp, OutputStream toApp, String track) {
        this.fromApp = new BufferedReader(new InputStreamReader(fromApp, StandardCharsets.US_ASCII));
        this.toApp = toApp;
        this.track = track;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            for (String line; (line = fromApp.readLine()) != null; ) {
                String answer;
                if (line.equals("SETUP?")) answer = setupDone ? "SETUP 0" : "SETUP 1";
                else if (line.equals("SETUP")) answer = (setupDone = true) ? "OK" : "";
                else if (line.equals("FIRMWARE?")) answer = "FIRMWARE None 1.0";
                else if (line.startsWith("READ ")) answer = track == null ? "CANCEL" : "CARD " + track;
                else answer = "ERROR";
                toApp.write((answer + "\n").getBytes(StandardCharsets.US_ASCII));
                toApp.flush();
            }
        } catch (Exception e) {
            // the link was closed
        }
    }
}
