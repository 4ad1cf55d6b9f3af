package ralleren.ncs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.TextView;

import com.ncs.usbserial.UsbSerialDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.DatagramSocket;

import ralleren.ncs.databinding.StatusViewTabLayoutNewBinding;
import ralleren.ncs.stubs.TaxiRidePeer;
import ralleren.ncs.stubs.Taximeter;
import ralleren.ncs.taximeter.messages.ByteArray;
import ralleren.ncs.taxiride.TaxiRideService;

@RunWith(RobolectricTestRunner.class)
public class TaximeterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        AVL_Service.isloggedIn = false;
    }

    @Test
    public void usbMeterIsUnlockedAndItsStateAndFareShowOnTheStatusTab() throws Exception {
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0403, 0x6015, 2, 0, 0, "Meter",
                "Taximeter", "1", new UsbConfiguration[0], "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        Taximeter meter = new Taximeter();
        UsbSerialDevice[] line = new UsbSerialDevice[1];
        UsbSerialDevice.farEnds.put(device.getDeviceName(), (port, data) -> {
            line[0] = port;
            meter.written(port, data);
        });
        UsbService usb = AppHost.serve(UsbService.class);
        TaxiPlexer taxiPlexer = AppHost.start();
        AVL_Service.isloggedIn = true;
        showStatusTab(taxiPlexer);
        TextView status = taxiPlexer.statusView.tvTaximeterTapToConnect;

        status.performClick();
        // The driver allows the app to use the meter: the system answers UsbService's request
        PendingIntent request = PendingIntent.getBroadcast(app, 0, new Intent("com.android.example.USB_PERMISSION")
                .setPackage(app.getPackageName()), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_NO_CREATE);
        request.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        assertTrue(AppHost.await(() -> "Connected".contentEquals(status.getText()) && !meter.locked));

        meter.press('1');   // hired: the app polls the trip data, the meter answers its fare
        assertTrue(AppHost.await(() -> "Hired  $3.00".contentEquals(status.getText())));

        // One read brings card data, the meter's switching off and its fare: each frame counts,
        // and no card number reaches the log.
        meter.fareCents = 450;
        line[0].deliver(frames("C4111111111111111=2912", "A0", "K000450"));
        assertTrue(AppHost.await(() -> "Off  $4.50".contentEquals(status.getText())));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("4111111111111111")
                || log.msg.contains(ByteArray.byteArrayToHexString("4111111111111111".getBytes()))));

        usb.onDestroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(receiver -> receiver.getIntentFilter().hasAction(UsbService.ACTION_USB_DETACHED)));
    }

    /** Meter frames back to back, each STX, id, LEN, body, BCC, ETX. */
    private static byte[] frames(String... idsAndBodies) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String frame : idsAndBodies) {
            byte[] bytes = ("\2" + frame.charAt(0) + (char) (frame.length() - 1) + frame.substring(1) + "\0\3").getBytes();
            for (int i = 0; i < bytes.length - 2; i++)
                bytes[bytes.length - 2] ^= bytes[i];
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    @Test
    public void taxiRideTabletMessageAndMeterFramesReachTaxiPlexer() throws Exception {
        int pimPortReceive = freePort(), meterPortReceive = freePort();
        try (TaxiRidePeer peer = new TaxiRidePeer(pimPortReceive, meterPortReceive)) {
            app.getSharedPreferences("AVLPrefsFile", 0).edit().putString("url_TaxiRide_PIM", "127.0.0.1")
                    .putString("url_TaxiRide_METER", "127.0.0.1").putInt("PIM_PORT_SEND", peer.pimPort())
                    .putInt("PIM_PORT_RECEIVE", pimPortReceive).putInt("METER_PORT_SEND", peer.meterPort())
                    .putInt("METER_PORT_RECEIVE", meterPortReceive).commit();
            TaxiRideService service = AppHost.serve(TaxiRideService.class);
            TaxiPlexer taxiPlexer = AppHost.start();
            showStatusTab(taxiPlexer);
            Intent started = shadowOf(app).getAllStartedServices().stream().filter(i -> i.getComponent() != null
                    && TaxiRideService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
            service.onStartCommand(started, 0, 1);   // the system starts what TaxiPlexer started
            assertTrue(AppHost.await(() -> !peer.meter.locked));

            peer.tabletSends("<Payment>\n  <Fare>12.50</Fare>\n  <Tip>2.00</Tip>\n  <Total>14.50</Total>\n"
                    + "  <Approval>A1234</Approval>\n</Payment>");
            assertTrue(AppHost.await(() -> ShadowToast.getLatestToast() != null && "Payment total $14.50 approved A1234"
                    .contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText())));

            peer.meter.press('1');
            TextView status = taxiPlexer.statusView.tvTaximeterTapToConnect;
            assertTrue(AppHost.await(() -> "Hired  $3.00".contentEquals(status.getText())));
        }
    }

    /** The status tab as showMainTabs builds it after login. */
    private static void showStatusTab(TaxiPlexer taxiPlexer) {
        taxiPlexer.statusView = StatusViewTabLayoutNewBinding.inflate(taxiPlexer.getLayoutInflater());
        taxiPlexer.wireTaximeter(taxiPlexer.statusView);
    }

    private static int freePort() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
