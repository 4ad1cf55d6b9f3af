package ralleren.ncs.meltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.gallevo.sdk.ActiveDriveInfo;
import com.gallevo.sdk.Gallevo;
import com.gallevo.sdk.GallevoInsurancePeriod;
import com.meltaro.backend.SetupServer;
import com.meltaro.sdk.Meltaro;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ralleren.ncs.AppHost;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.classes.APIs;
import ralleren.ncs.stubs.DispatchBackend;

/** Telematics after login: the SDK set up by MeltaroManager, and the periods it moves and posts. */
@RunWith(RobolectricTestRunner.class)
public class MeltaroManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DispatchBackend backend;
    private SetupServer setupServer;
    private TaxiPlexer taxiPlexer;
    private MeltaroManager manager;
    private String periodPath;
    private int failures;

    @Before
    public void start() throws Exception {
        backend = new DispatchBackend(0, "stubs/dispatch/data.json");
        setupServer = SetupServer.start(0);
        setupServer.addCompany("acme-key", "Acme Cabs", "fleet-7", "gallevo-key-7");
        app.getSharedPreferences("AVLPrefsFile", 0).edit().putString("SDHS_API_URL", backend.url())
                .putString("MeltaroSetupURL", setupServer.url()).putString("MeltaroReachabilityHost", "127.0.0.1")
                .putInt("MeltaroReachabilityPort", setupServer.port())
                .putString("DriverID", "1001").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        taxiPlexer = AppHost.start();
        periodPath = URI.create(APIs.GetURIFor(APIs.SDUpdateMeltaroPeriod)).getPath();
        backend.on(periodPath, request -> failures-- > 0 ? new Object[]{500, new JSONObject()}
                : new Object[]{200, new JSONObject()});

        taxiPlexer.startMeltaro("Sam Driver", "Acme Cabs", "acme-key");
        manager = taxiPlexer.meltaroManager;
        assertTrue(AppHost.await(() -> manager.isSDKSetup));
    }

    @After
    public void stop() throws Exception {
        Meltaro.INSTANCE.teardown(app, null);
        Meltaro.INSTANCE.getBuildVersion();
        backend.stop();
        setupServer.stop();
    }

    @Test
    public void setupGivesGallevoTheServiceKeyAndItsEventsReachTheApp() {
        String[] key = new String[1];
        Gallevo.getGallevoState(app, state -> key[0] = state.gallevoConfiguration.getSdkKey());
        assertEquals("gallevo-key-7", key[0]);
        // The engine reports location denied (no background location); the app's receiver asks for it.
        assertTrue(AppHost.await(() -> shadowOf(taxiPlexer).getLastRequestedPermission() != null));
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                Arrays.asList(shadowOf(taxiPlexer).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void periodsFollowTheTripAndEachPostLeavesTheQueue() throws Exception {
        failures = 1;
        assertPeriod(GallevoInsurancePeriod.Period2, "T1", trip("T1", "IRTPU"));
        assertTrue(AppHost.await(() -> posted().size() == 1));
        assertTrue(AppHost.await(() -> !manager.isPeriodPostPending)); // no second post while the reply is pending
        assertEquals(1, manager.pendingPeriods.size()); // the backend failed: still queued

        assertPeriod(GallevoInsurancePeriod.Period3, "T1", trip("T1", "PICKEDUP"));
        assertTrue(AppHost.await(() -> manager.pendingPeriods.isEmpty()));
        assertPeriod(GallevoInsurancePeriod.Period1, null);
        assertTrue(AppHost.await(() -> manager.pendingPeriods.isEmpty()));

        List<String> sent = new ArrayList<>();
        for (JSONObject post : posted()) {
            String entry = post.getString("MeltaroState") + ":" + post.getString("ServiceID");
            if (!sent.contains(entry)) sent.add(entry);
        }
        assertEquals(Arrays.asList("p02:T1", "p03:T1", "p01:-1"), sent);
    }

    private void assertPeriod(GallevoInsurancePeriod period, String trackingId, TaxiPlexer.Trip... trips)
            throws Exception {
        manager.determineAndSendPeriod(new ArrayList<>(Arrays.asList(trips)), true, false);
        Meltaro.INSTANCE.getBuildVersion(); // queued behind the period on the SDK's worker
        ActiveDriveInfo drive = Gallevo.getActiveDriveInfo(app);
        assertEquals(period, drive.insurancePeriod);
        assertEquals(trackingId, drive.trackingId);
    }

    private List<JSONObject> posted() {
        return backend.received.getOrDefault(periodPath, new ArrayList<>());
    }

    private static TaxiPlexer.Trip trip(String number, String state) {
        TaxiPlexer.Trip trip = new TaxiPlexer.Trip();
        trip.tripNumber = number;
        trip.state = state;
        return trip;
    }
}
