package ralleren.ncs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Locale;

import ralleren.ncs.stubs.DispatchBackend;
import ralleren.ncs.stubs.MapService;
import ralleren.ncs.stubs.VluSocketServer;

/** Address look-ups, the VLU socket, the driver schedule and spoken messages, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    static final String WHITE_HOUSE = "1600 Pennsylvania Avenue NW, Washington, District of Columbia 20500, US";
    DispatchBackend backend;
    MapService maps;
    VluSocketServer vlu;
    TaxiPlexer taxiPlexer;

    @Before
    public void start() throws Exception {
        backend = new DispatchBackend(0, "stubs/dispatch/data.json");
        maps = new MapService(0, "stubs/maps/places.json");
        vlu = new VluSocketServer(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("AVLPrefsFile", 0).edit()
                .putString("SDHS_API_URL", backend.url()).putString("ITCMapServiceURL", maps.url())
                .putString("ITCMapServiceUserName", "maps").putString("ITCMapServicePassword", "maps-secret")
                .putString("VLUSocketURL", vlu.url()).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AVL_Service.lastLocation = null;
        taxiPlexer = AppHost.start();
        moveTo(38.8978, -77.0364);
    }

    @After
    public void stop() {
        WebSocketClient.getInstance().disconnect();
        backend.stop();
        maps.stop();
        vlu.stop();
    }

    void moveTo(double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app asks for a fix a second
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) taxiPlexer.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        assertTrue(AppHost.await(() -> AVL_Service.lastLocation != null && AVL_Service.lastLocation.getLatitude() == lat));
    }

    void login() {
        taxiPlexer.loginView.loginviewEdtDriverid.setText("1001");
        taxiPlexer.loginView.loginviewEdtPin.setText("1234");
        taxiPlexer.loginView.loginviewEdtVehicle.setText("101");
        taxiPlexer.loginView.loginviewBtnLogin.performClick();
        assertTrue(AppHost.await(() -> taxiPlexer.tabHost != null));
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void statusTabShowsTheAddressOfTheLastLocationOrUnknownWhereNoPlaceIsNear() {
        login();

        assertTrue(AppHost.await(() -> WHITE_HOUSE.contentEquals(taxiPlexer.statusView.tvAddress.getText())));
        assertEquals("38.8978", taxiPlexer.statusView.tvLat.getText().toString());
        assertEquals("-77.0364", taxiPlexer.statusView.tvLong.getText().toString());

        moveTo(40.0, -75.0);
        taxiPlexer.wireAddress();
        assertTrue(AppHost.await(() -> "Unknown Address".contentEquals(taxiPlexer.statusView.tvAddress.getText())));
    }

    @Test
    public void startTabSuggestsAddressesAsTheDriverTypesAndATapFillsTheField() {
        login();
        ListView suggestions = taxiPlexer.startView.lvSuggestions;

        taxiPlexer.startView.etDestination.setText("Pennsylvania");
        assertTrue(AppHost.await(() -> suggestions.getAdapter().getCount() == 2));
        shadowOf(suggestions).populateItems();
        assertEquals("1600 Pennsylvania Avenue NW", suggestions.getChildAt(0).<android.widget.TextView>findViewById(R.id.tv_address_header).getText().toString());
        shadowOf(suggestions).performItemClick(0);
        assertEquals(WHITE_HOUSE, taxiPlexer.startView.etDestination.getText().toString());
        assertEquals(0, suggestions.getAdapter().getCount());

        taxiPlexer.startView.etPickup.setText("Nowhere Street");
        assertTrue(AppHost.await(() -> logged("Palces", "ZERO_RESULTS")));
        assertEquals(0, suggestions.getAdapter().getCount());
    }

    @Test
    public void vluTabConnectsLogsWhatComesAndReconnectsAfterTheSocketDrops() {
        login();
        assertTrue(AppHost.await(() -> WebSocketClient.getInstance().isConnected()));

        vlu.send("vehicle 101: zone 7");
        assertTrue(AppHost.await(() -> logged("VLUWebsocket", "vehicle 101: zone 7")));

        int before = vlu.connections.get();
        vlu.drop();
        assertTrue(AppHost.await(() -> vlu.connections.get() > before && WebSocketClient.getInstance().isConnected()));
        vlu.send("vehicle 101: zone 8");
        assertTrue(AppHost.await(() -> logged("VLUWebsocket", "vehicle 101: zone 8")));
    }

    @Test
    public void miscInfoOpensTheDriverScheduleForTheDriverAndVehicle() throws Exception {
        backend.data().getJSONObject("settings").put("SDMiscInfoURL", backend.url() + "/Schedule?week=1");
        login();

        taxiPlexer.statusView.btnMiscInfo.performClick();
        Intent intent = shadowOf(taxiPlexer).getNextStartedActivity();
        DriverScheduleWebActivity schedule = Robolectric.buildActivity(DriverScheduleWebActivity.class, intent).setup().get();

        assertEquals("Driver Schedule", schedule.getTitle().toString());
        assertEquals(backend.url() + "/Schedule?week=1&driverno=1001&vehicleno=101",
                shadowOf((WebView) schedule.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void messagesAreSpokenTranslatedIntoTheAppLanguageOrAsTheyAreWithoutTranslation() {
        taxiPlexer.pref.edit().putString("AppLanguage", "es").commit();
        taxiPlexer.translateFromGoogleAndSpeak("Fare 12.50", TextToSpeech.QUEUE_ADD);
        assertTrue(AppHost.await(() -> "Tarifa 12.50".equals(shadowOf(taxiPlexer.mTTS).getLastSpokenText())));
        assertEquals(new Locale("es"), shadowOf(taxiPlexer.mTTS).getCurrentLanguage());
        assertEquals(TextToSpeech.QUEUE_ADD, shadowOf(taxiPlexer.mTTS).getQueueMode());

        taxiPlexer.pref.edit().putString("AppLanguage", "xx").commit();
        taxiPlexer.translateFromGoogleAndSpeak("Meter cleared", TextToSpeech.QUEUE_FLUSH);
        assertTrue(AppHost.await(() -> "Meter cleared".equals(shadowOf(taxiPlexer.mTTS).getLastSpokenText())));
        assertEquals(new Locale("en"), shadowOf(taxiPlexer.mTTS).getCurrentLanguage());
    }

    @Test
    public void startTabListsOnlyTheAnswerForTheTextNowInTheField() {
        login();
        ListView suggestions = taxiPlexer.startView.lvSuggestions;

        for (String typed : new String[]{"P", "Pe", "Pen", "Penn"}) taxiPlexer.startView.etDestination.setText(typed);

        assertTrue(AppHost.await(() -> suggestions.getAdapter().getCount() > 0));
        long settled = System.currentTimeMillis() + 1000;
        AppHost.await(() -> System.currentTimeMillis() > settled);
        assertEquals(2, suggestions.getAdapter().getCount());
    }

    @Test
    public void vluTabShowsTheSocketsStateAndTheMessagesItReceived() {
        login();
        WebView page = taxiPlexer.vluView.webViewVluTab;
        assertTrue(AppHost.await(() -> shown(page).contains("VLU socket: Connected")));

        vlu.send("vehicle 101: zone 7 <stand 3>");
        assertTrue(AppHost.await(() -> shown(page).contains("vehicle 101: zone 7 &lt;stand 3&gt;")));

        vlu.stop();
        assertTrue(AppHost.await(() -> shown(page).contains("VLU socket: Disconnected")));
        assertTrue(shown(page).contains("vehicle 101: zone 7"));
    }

    static String shown(WebView page) {
        return shadowOf(page).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(page).getLastLoadDataWithBaseURL().data;
    }
}
