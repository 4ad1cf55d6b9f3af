package ralleren.ncs.itc.backseat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.AppHost;
import ralleren.ncs.R;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.banner.StatusHeadService;
import ralleren.ncs.databinding.BannerLayoutBinding;
import ralleren.ncs.databinding.StatusViewTabLayoutNewBinding;
import ralleren.ncs.stubs.BackSeatTablet;
import ralleren.ncs.stubs.DispatchBackend;

@RunWith(RobolectricTestRunner.class)
public class BackSeatServiceTest {

    /** The service's socket is static and stays open, so every test uses the same port. */
    private static int localPort;
    private BackSeatTablet tablet;
    private BackSeatService service;
    private DispatchBackend backend;

    @Before
    public void setUp() throws Exception {
        if (localPort == 0) {
            try (DatagramSocket free = new DatagramSocket(0)) {
                localPort = free.getLocalPort();
            }
        }
        tablet = new BackSeatTablet("127.0.0.2", "T7");
        RuntimeEnvironment.getApplication().getSharedPreferences("AVLPrefsFile", 0).edit()
                .putBoolean("ITCBackSeat", true).putString("VehicleID", "T7").putInt("BackSeatPort", tablet.getPort())
                .putInt("BackSeatLocalPort", localPort).putString("BackSeatLocalIP", "127.0.0.1").commit();
        BackSeatService.msg_listeners.clear();
        BackSeatService.out_msg_list.clear();
        BackSeatService.backseat_connection_error = true;
    }

    @After
    public void tearDown() {
        if (service != null) service.onDestroy();
        tablet.close();
        if (backend != null) backend.stop();
        AVL_Service.AllowBanner = false;
    }

    /** The next message from the service that matches, within 15 s. */
    private JSONObject next(Predicate<JSONObject> match) throws Exception {
        for (JSONObject m; (m = tablet.received.poll(15, TimeUnit.SECONDS)) != null; ) {
            if (match.test(m)) return m;
        }
        fail("no such message from the service");
        return null;
    }

    @Test
    public void afterLoginTheBackseatLinksUpAndItsStateShowsOnTheStatusTab() throws Exception {
        TaxiPlexer taxiPlexer = AppHost.start();
        service = AppHost.serve(BackSeatService.class);
        StatusViewTabLayoutNewBinding statusTab = StatusViewTabLayoutNewBinding.inflate(taxiPlexer.getLayoutInflater());
        taxiPlexer.showBackSeatStatus(statusTab);
        taxiPlexer.startBackSeat();

        assertTrue(AppHost.await(() -> statusTab.tvBackseat.getText().toString().equals("BackSeat: Connected")));
        next(m -> m.optInt("MessageType") == BackSeatMessageType.SEND_SWIPER_STATUS_INQUIRY_REQUEST);
        long swiper = tablet.send(BackSeatMessageType.RECEIVE_INGENICO_CONNECTIVITY_STATUS, new JSONObject().put("status", true)).getLong("MsgTag");
        assertTrue(AppHost.await(() -> statusTab.tvBackseatSwiper.getText().toString().equals("Swiper: Connected")));
        next(m -> m.optInt("AckType") == 2 && m.optLong("MsgTag") == swiper);

        // Another host on the network claims the vehicle and sends a shutdown: it is not heard.
        try (DatagramSocket stranger = new DatagramSocket(new InetSocketAddress("127.0.0.3", 0))) {
            for (JSONObject m : new JSONObject[]{new JSONObject().put("MessageType", 100).put("ipAddress", "127.0.0.3").put("vehicleNumber", "T7"),
                    new JSONObject().put("MessageType", 3009).put("AckType", 0).put("MsgTag", 1).put("vehicleNumber", "T7")}) {
                byte[] bytes = (m.toString() + (char) 4).getBytes();
                stranger.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), localPort));
            }
        }
        long tip = tablet.send(BackSeatMessageType.BACKSEAT_TIP_UPDATE, new JSONObject().put("tip", 1)).getLong("MsgTag");
        assertEquals(tip, next(m -> m.optInt("AckType") == 2).getLong("MsgTag"));
        assertEquals("/127.0.0.2", BackSeatService.BackSeat_Address.toString());
    }

    @Test
    public void bindingTheServiceShowsTheStatusBannerWhenAllowed() {
        AVL_Service.AllowBanner = true;
        AppHost.start();
        service = AppHost.serve(BackSeatService.class);

        Application app = RuntimeEnvironment.getApplication();
        Intent banner;
        do banner = shadowOf(app).getNextStartedService();
        while (banner != null && !banner.getComponent().getClassName().equals(StatusHeadService.class.getName()));
        assertNotNull(banner);
        Robolectric.buildService(StatusHeadService.class, banner).create();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        assertTrue(windows.getViews().contains(StatusHeadService.chat_head_root));
    }

    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theBackseatsBannerMessageShowsOnTheBannerAndIsPostedToTheBannerHost() throws Exception {
        backend = new DispatchBackend(0, "stubs/dispatch/data.json");
        RuntimeEnvironment.getApplication().getSharedPreferences("AVLPrefsFile", 0).edit()
                .putString("BackSeatServerIP", backend.url()).commit();
        AVL_Service.AllowBanner = true;
        TaxiPlexer taxiPlexer = AppHost.start();
        service = AppHost.serve(BackSeatService.class);
        Intent started;
        do started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(StatusHeadService.class.getName()));
        Robolectric.buildService(StatusHeadService.class, started).create();
        BannerLayoutBinding banner = BannerLayoutBinding.bind(StatusHeadService.chat_head_root);
        assertEquals(R.drawable.banner_grey, image(banner.ivPimBatteryStatus));

        taxiPlexer.startBackSeat();
        assertTrue(AppHost.await(() -> !BackSeatService.backseat_connection_error));
        tablet.links.put("internetStatusPim", true);
        tablet.links.put("pimMeterStatus", false);
        tablet.battery = 12;
        tablet.readerBattery = 64;
        tablet.readerCharging = true;
        tablet.sendBannerStatus();

        assertTrue(AppHost.await(() -> banner.tvPimBatteryPercentage.getText().toString().equals("12%")));
        assertEquals("64%", banner.tvIngenicoBatteryPercentage.getText().toString());
        assertEquals(R.drawable.banner_green, image(banner.ivInternetStatusPim));
        assertEquals(R.drawable.banner_critical, image(banner.ivPimMeterStatus));
        assertEquals(R.drawable.banner_critical, image(banner.ivPimBatteryStatus));
        assertEquals(R.drawable.banner_charging, image(banner.ivPimIngenicoBatteryStatus));
        assertEquals(R.drawable.banner_grey, image(banner.ivWifiStatus));
        assertTrue(AppHost.await(() -> backend.bannerStatuses.containsKey("T7")));
        JSONObject posted = backend.bannerStatuses.get("T7");
        assertEquals("3", posted.getString("pimBatteryStatus"));
        assertEquals("12", posted.getString("pimBatteryPercentage"));
    }

    @Test
    public void everyAckIsSentAndMessagesAreResentUntilAcked() throws Exception {
        TaxiPlexer taxiPlexer = AppHost.start();
        service = AppHost.serve(BackSeatService.class);
        tablet.answerHeartbeats = false;
        tablet.acknowledge = false;
        taxiPlexer.startBackSeat();
        assertTrue(AppHost.await(() -> !tablet.received.isEmpty()));

        // Two messages before the tablet is known: both ACKs wait in the queue.
        long tip = tablet.send(BackSeatMessageType.BACKSEAT_TIP_UPDATE, new JSONObject().put("tip", 2.5)).getLong("MsgTag");
        long dropOff = tablet.send(BackSeatMessageType.BACKSEAT_DROP_OFF_ADDRESS, new JSONObject().put("address", "1 Main St")).getLong("MsgTag");
        assertTrue(AppHost.await(() -> BackSeatService.out_msg_list.size() == 2));

        tablet.heartbeat();
        Set<Long> acked = new HashSet<>();
        long[] inquiry = {0};
        next(m -> {
            if (m.optInt("AckType") == 2) acked.add(m.optLong("MsgTag"));
            if (m.optInt("MessageType") != BackSeatMessageType.SEND_SWIPER_STATUS_INQUIRY_REQUEST) return false;
            if (inquiry[0] == m.optLong("MsgTag")) return true;
            inquiry[0] = m.optLong("MsgTag");
            return false;
        });
        assertEquals(Set.of(tip, dropOff), acked);

        tablet.acknowledge = true;
        assertTrue(AppHost.await(() -> BackSeatService.out_msg_list.isEmpty()));
    }
}
