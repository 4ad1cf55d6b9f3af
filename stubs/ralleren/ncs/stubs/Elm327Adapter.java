/*
 * Stand-in for an ELM327 OBD-II adapter (a device, not to be had here): it reads the commands the
 * app writes to its Bluetooth serial link and answers them as the adapter does, with the speed of
 * the vehicle it is plugged into. Under Robolectric the two streams are ShadowBluetoothSocket's
 * output sink and input feeder.
 */
package ralleren.ncs.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class Elm327Adapter extends Thread {

    private final InputStream fromApp;
    private final OutputStream toApp;
    private volatile int speedKmh;
    private boolean echo = true, lineFeeds = true, searched;

    public Elm327Adapter(InputStream fromApp, OutputStream toApp) {
        super("ELM327");
        this.fromApp = fromApp;
        this.toApp = toApp;
        setDaemon(true);
    }

    /** The vehicle's speed, which PID 0D reports. */
    public void setSpeed(int kmh) {
        speedKmh = kmh;
    }

    @Override
    public void run() {
        try {
            StringBuilder command = new StringBuilder();
            for (int b; (b = fromApp.read()) != -1; ) {
                if (b != '\r') {
                    command.append((char) b);
                    continue;
                }
                String raw = command.toString();
                command.setLength(0);
                StringBuilder reply = new StringBuilder(echo ? raw + "\r" : "");
                for (String line : answer(raw.replace(" ", "").toUpperCase(Locale.US))) {
                    reply.append(line).append(lineFeeds ? "\r\n" : "\r");
                }
                reply.append(lineFeeds ? "\r\n>" : "\r>");
                toApp.write(reply.toString().getBytes(StandardCharsets.US_ASCII));
                toApp.flush();
            }
        } catch (IOException e) {
            // the link was closed
        }
    }

    private String[] answer(String cmd) {
        if (cmd.equals("ATZ")) {
            echo = lineFeeds = true;
            searched = false;
            return new String[]{"", "ELM327 v1.5"};
        }
        if (cmd.equals("ATD")) {
            echo = lineFeeds = true;
            return new String[]{"OK"};
        }
        if (cmd.matches("ATE[01]")) {
            echo = cmd.endsWith("1");
            return new String[]{"OK"};
        }
        if (cmd.matches("ATL[01]")) {
            lineFeeds = cmd.endsWith("1");
            return new String[]{"OK"};
        }
        if (cmd.matches("ATD[01]|ATAT[012]|ATST[0-9A-F]{1,2}|ATSP[0-9A-C]")) {
            return new String[]{"OK"};
        }
        if (cmd.startsWith("01")) {
            // With the protocol on auto, the first request makes the adapter search the bus.
            String search = searched ? null : "SEARCHING...";
            searched = true;
            String data = cmd.equals("0100") ? "41 00 BE 1F A8 13"
                    : cmd.equals("010D") ? String.format(Locale.US, "41 0D %02X", speedKmh) : "NO DATA";
            return search == null ? new String[]{data} : new String[]{search, data};
        }
        return new String[]{"?"};
    }
}
