package ralleren.ncs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
            assertNotNull(tab, shadowOf(taxiPlexer.tabHost).getSpecByTag(tab));
        }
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
}
