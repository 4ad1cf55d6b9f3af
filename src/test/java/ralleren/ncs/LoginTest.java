package ralleren.ncs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import ralleren.ncs.classes.HttpVolleyRequests;
import ralleren.ncs.stubs.DispatchBackend;

/** Login through the real view and HttpVolleyRequests against the dispatch backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    DispatchBackend backend;
    TaxiPlexer taxiPlexer;

    @Before
    public void start() throws Exception {
        backend = new DispatchBackend(0, "stubs/dispatch/data.json");
        RuntimeEnvironment.getApplication().getSharedPreferences("AVLPrefsFile", 0).edit()
                .putString("SDHS_API_URL", backend.url()).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        taxiPlexer = AppHost.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    void login(String driver, String pin, String vehicle) {
        taxiPlexer.loginView.loginviewEdtDriverid.setText(driver);
        taxiPlexer.loginView.loginviewEdtPin.setText(pin);
        taxiPlexer.loginView.loginviewEdtVehicle.setText(vehicle);
        taxiPlexer.loginView.loginviewBtnLogin.performClick();
    }

    static String toastText() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void acceptedLoginShowsTheMainTabsWithTheDriversSettings() {
        login("1001", "1234", "101");

        assertTrue(AppHost.await(() -> taxiPlexer.tabHost != null));
        assertTrue(AVL_Service.isloggedIn);
        assertEquals("1001", AVL_Service.prefs.getString("DriverID", ""));
        assertEquals("101", AVL_Service.prefs.getString("VehicleID", ""));
        assertEquals(10, AVL_Service.SDTimeCallWallColorMinutes);
        for (String tab : new String[]{"Status", "Zone", "Message", "Payment", "Softmeter", "VLU"}) {
            taxiPlexer.tabHost.setCurrentTabByTag(tab);
            assertEquals(tab, taxiPlexer.tabHost.getCurrentTabTag());
        }
        assertEquals("Sam Driver", taxiPlexer.statusView.tvDriverNameValue.getText().toString());
        assertEquals("1001", taxiPlexer.statusView.tvDriverIdValue.getText().toString());
        assertEquals("101", taxiPlexer.statusView.tvVehicleNumValue.getText().toString());
    }

    @Test
    public void refusedLoginShowsTheServersMessageAndStaysOnTheLoginView() {
        login("1001", "9999", "101");

        assertTrue(AppHost.await(() -> toastText() != null));
        assertTrue(toastText().contains("Invalid Driver ID or PIN"));
        assertFalse(AVL_Service.isloggedIn);
        assertNull(taxiPlexer.tabHost);
        assertNotNull(taxiPlexer.findViewById(R.id.loginview_btn_login));
    }

    @Test
    public void anErrorPageThatIsNotJsonIsShownToo() throws Exception {
        // A proxy in front of the backend answers with its own page, not the backend's JSON.
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            byte[] page = "<html>Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        proxy.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("AVLPrefsFile", 0).edit()
                .putString("SDHS_API_URL", "http://127.0.0.1:" + proxy.getAddress().getPort()).commit();
        taxiPlexer = AppHost.start();
        login("1001", "1234", "101");

        assertTrue(AppHost.await(() -> toastText() != null));
        assertEquals("Error 502\n<html>Bad Gateway</html>", toastText());
        assertFalse(AVL_Service.isloggedIn);
        proxy.stop(0);
    }

    @Test
    public void aPostForAnArraySendsItsFields() throws Exception {
        String[] request = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            request[0] = exchange.getRequestMethod();
            request[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] array = "[1]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, array.length);
            exchange.getResponseBody().write(array);
            exchange.close();
        });
        server.start();
        JSONObject[] answer = new JSONObject[1];
        new HttpVolleyRequests(taxiPlexer, (code, response, status, tag) -> answer[0] = response)
                .postHttpForJsonArray("http://127.0.0.1:" + server.getAddress().getPort() + "/", 7,
                        new HashMap<>(Map.of("DriverID", "1001")), false, 0, "");

        assertTrue(AppHost.await(() -> answer[0] != null));
        assertEquals("POST", request[0]);
        assertEquals("1001", new JSONObject(request[1]).getString("DriverID"));
        assertEquals(1, answer[0].getJSONArray("Array").getInt(0));
        server.stop(0);
    }

    @Test
    public void emptyDriverIdIsNotSent() {
        login("", "1234", "101");
        AppHost.await(() -> toastText() != null);

        assertEquals("Please enter Driver ID", toastText());
        assertNull(backend.received.get("/Common/SDLogin/"));
    }

    @Test
    public void pickedAffiliateGoesWithTheLogin() throws Exception {
        taxiPlexer.loginView.loginviewTvAffiliate.performClick();
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog picker = ShadowDialog.getLatestDialog();
        RadioGroup affiliates = picker.findViewById(R.id.rg_dfs_fontSelection);
        assertEquals(3, affiliates.getChildCount());
        RadioButton prairie = (RadioButton) affiliates.getChildAt(1);
        assertEquals("Prairie Taxi", prairie.getText().toString());
        prairie.performClick();
        picker.findViewById(R.id.btnYES).performClick();
        assertEquals("Prairie Taxi", taxiPlexer.loginView.loginviewTvAffiliate.getText().toString());

        login("1001", "1234", "101");

        assertTrue(AppHost.await(() -> taxiPlexer.tabHost != null));
        assertEquals("12", backend.received.get("/Common/SDLogin/").get(0).getString("AffiliateId"));
    }

    @Test
    public void languageSpinnerSetsTheAppLanguageThatRequestsCarryAndShowsItAgainOnTheNextStart() throws Exception {
        Spinner languages = taxiPlexer.loginView.loginviewLangSpinner;
        assertEquals("en", languages.getSelectedItem().toString());
        languages.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ur", taxiPlexer.pref.getString("AppLanguage", ""));

        login("1001", "1234", "101");
        assertTrue(AppHost.await(() -> taxiPlexer.tabHost != null));
        assertEquals("ur", backend.received.get("/Common/SDLogin/").get(0).getString("lang"));

        assertEquals("ur", AppHost.start().loginView.loginviewLangSpinner.getSelectedItem().toString());
    }

    @Test
    public void emergencyButtonSendsTheFormsDriverAndVehicleWithTheLastLocationAndShowsDispatchsAnswer() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app asks for a fix a second
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.7817);
        fix.setLongitude(-89.6501);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) taxiPlexer.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        assertTrue(AppHost.await(() -> AVL_Service.lastLocation != null && AVL_Service.lastLocation.getLatitude() == 39.7817));
        taxiPlexer.loginView.loginviewEdtDriverid.setText("1002");
        taxiPlexer.loginView.loginviewEdtVehicle.setText("102");

        taxiPlexer.loginView.loginviewEmgbutton.performClick();

        assertTrue(AppHost.await(() -> toastText() != null));
        assertEquals("Emergency 1 received from Alex Wheeler, vehicle 102, at 39.7817, -89.6501", toastText());
        JSONObject emergency = backend.emergencies.get(0);
        assertEquals("1002", emergency.getString("DriverID"));
        assertEquals("102", emergency.getString("VehicleID"));
    }
}
