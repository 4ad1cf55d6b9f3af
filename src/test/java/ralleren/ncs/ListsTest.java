package ralleren.ncs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ralleren.ncs.stubs.DispatchBackend;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    DispatchBackend backend;
    TaxiPlexer taxiPlexer;

    @Before
    public void logIn() throws Exception {
        backend = new DispatchBackend(0, "stubs/dispatch/data.json");
        RuntimeEnvironment.getApplication().getSharedPreferences("AVLPrefsFile", 0).edit()
                .putString("SDHS_API_URL", backend.url()).putString("InLoadAPI_URL", backend.url()).commit();
        taxiPlexer = AppHost.start();
        AVL_Service.lastLocation = new Location("gps");
        AVL_Service.lastLocation.setLatitude(39.7817);
        AVL_Service.lastLocation.setLongitude(-89.6501);
        taxiPlexer.loginView.loginviewEdtDriverid.setText("1001");
        taxiPlexer.loginView.loginviewEdtPin.setText("1234");
        taxiPlexer.loginView.loginviewEdtVehicle.setText("101");
        taxiPlexer.loginView.loginviewBtnLogin.performClick();
        assertTrue(AppHost.await(() -> taxiPlexer.messageView != null));
    }

    @After
    public void stop() {
        backend.stop();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void wallAndManifestsShowUnderTheZoneTab() {
        View panel = taxiPlexer.zoneView.zonePanel;
        assertTrue(AppHost.await(() -> panel.findViewWithTag("5002") != null && panel.findViewWithTag("M-77") != null));
        View trip = panel.findViewWithTag("5001");
        assertEquals("C-5001", text(trip, R.id.tripID));
        assertEquals("06/01/30", text(trip, R.id.pickdate));
        assertEquals("A:2  W:0", text(trip, R.id.los));
        assertEquals("$24.50", text(trip, R.id.fare));
        assertTrue(text(trip, R.id.distanceFromPickUpLocation).endsWith("1.24mi"));
        assertEquals("", text(panel.findViewWithTag("5002"), R.id.pickupTime));
        View manifest = panel.findViewWithTag("M-77");
        assertEquals("6 trips", text(manifest, R.id.totalTrips));
        assertEquals("42.5 Mi", text(manifest, R.id.totalDistance));
    }

    @Test
    public void messageTabShowsHistoryAndSends() {
        ListView list = taxiPlexer.messageView.msgsListView;
        assertTrue(AppHost.await(() -> list.getAdapter().getCount() == 2));
        View broadcast = list.getAdapter().getView(0, null, list);
        assertEquals("Dispatch", text(broadcast, R.id.type));
        assertEquals("Heavy traffic on Route 66", text(broadcast, R.id.message));

        taxiPlexer.messageView.composeMsg.setText("On my way");
        taxiPlexer.messageView.sendBtn.performClick();
        assertTrue(AppHost.await(() -> list.getAdapter().getCount() == 3));
        View sent = list.getAdapter().getView(2, null, list);
        assertEquals("Me", text(sent, R.id.type));
        assertEquals("On my way", text(sent, R.id.message));
    }

    @Test
    public void accountsButtonShowsTransactions() {
        taxiPlexer.statusView.btnAccounts.performClick();
        assertTrue(AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ref: TR-9001", text(row, R.id.ref));
        assertEquals("2025-02-28", text(row, R.id.date));
        assertEquals("17:05:12", text(row, R.id.time));
        assertEquals("+: SAR120.00", text(row, R.id.credit));
    }

    @Test
    public void extrasDialogPutsTheCheckedExtrasOnTheTrip() {
        TaxiPlexer.currentTrip = new TaxiPlexer.Trip();
        TaxiPlexer.currentTrip.tripNumber = "5003";
        taxiPlexer.showExtrasDialog();
        assertTrue(AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) shadowOf(dialog).getView();
        assertEquals(4, list.getAdapter().getCount());
        CheckBox airport = list.getAdapter().getView(1, null, list).findViewById(R.id.checkBox);
        assertEquals(AVL_Service.AirportFeeLabel, airport.getText().toString());
        assertEquals(View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.checkBox).getVisibility());
        airport.setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(() -> TaxiPlexer.currentTrip.airportFee == 4.0f));
        assertEquals(0f, TaxiPlexer.currentTrip.tollAmount, 0);
    }

    @Test
    public void updateButtonReloadsTheWallWithTripsAddedSinceLogin() throws Exception {
        View panel = taxiPlexer.zoneView.zonePanel;
        assertTrue(AppHost.await(() -> panel.findViewWithTag("5001") != null));
        JSONObject trip = new JSONObject(backend.data().getJSONArray("trips").getJSONObject(0).toString())
                .put("TripNumber", "5009").put("ConfirmNumber", "C-5009");
        synchronized (backend.data()) {
            backend.data().getJSONArray("trips").put(trip);
        }

        taxiPlexer.zoneView.btnUpdateButton.performClick();

        assertTrue(AppHost.await(() -> panel.findViewWithTag("5009") != null));
        assertEquals("C-5009", text(panel.findViewWithTag("5009"), R.id.tripID));
    }
}
