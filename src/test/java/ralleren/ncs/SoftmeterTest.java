package ralleren.ncs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import ralleren.ncs.databinding.SoftmeterStartTabBinding;
import ralleren.ncs.itc.backseat.BackSeatMessageType;
import ralleren.ncs.itc.backseat.BackSeatService;
import ralleren.ncs.softmeter.CalibrationActivity;
import ralleren.ncs.softmeter.OBDII_Bluetooth;
import ralleren.ncs.softmeter.Softmeter;
import ralleren.ncs.stubs.BackSeatTablet;
import ralleren.ncs.stubs.DispatchBackend;
import ralleren.ncs.stubs.DomeLight;
import ralleren.ncs.stubs.Elm327Adapter;

@RunWith(RobolectricTestRunner.class)
public class SoftmeterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private DispatchBackend backend;
    private BackSeatService backSeat;
    private BackSeatTablet tablet;

    /** Logs driver 1001 into vehicle 101 on the backend stand-in, with these settings and tiers added. */
    private void login(String settings, String rates) throws Exception {
        backend = new DispatchBackend(0, "stubs/dispatch/data.json");
        JSONObject data = backend.data(), more = new JSONObject(settings);
        for (Iterator<String> keys = more.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.getJSONObject("settings").put(key, more.get(key));
        }
        if (rates != null) data.put("classOfServiceRates", new JSONArray(rates));
        app.getSharedPreferences("AVLPrefsFile", 0).edit().putString("SDHS_API_URL", backend.url()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TaxiPlexer taxiPlexer = AppHost.start();
        if (app.getSharedPreferences("AVLPrefsFile", 0).getBoolean("ITCBackSeat", false)) backSeat = AppHost.serve(BackSeatService.class);
        taxiPlexer.loginView.loginviewEdtDriverid.setText("1001");
        taxiPlexer.loginView.loginviewEdtPin.setText("1234");
        taxiPlexer.loginView.loginviewEdtVehicle.setText("101");
        taxiPlexer.loginView.loginviewBtnLogin.performClick();
        assertTrue(AppHost.await(() -> taxiPlexer.tabHost != null && !TaxiPlexer.tieredRates.isEmpty()));
    }

    /** Runs the main looper, its clock going 100 ms a turn, until the condition holds or 15 s pass. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static boolean shows(int id, String text) throws InterruptedException {
        return await(() -> TaxiPlexer.taxiPlexer.softmeterView.getRoot().<TextView>findViewById(id).getText().toString().equals(text));
    }

    /** The car reports a GPS fix this many metres north of the start. */
    private void driveTo(double metresNorth) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(40 + metresNorth / 111195.0);
        location.setLongitude(-75);
        location.setAccuracy(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // fixes come a second apart
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        if (TaxiPlexer.currentTrip != null && TaxiPlexer.currentTrip.softmeter != null) TaxiPlexer.currentTrip.softmeter.finish();
        if (AVL_Service.obd != null) AVL_Service.obd.cancel();
        AVL_Service.obd = null;
        AVL_Service.lastLocation = null;
        TaxiPlexer.currentTrip = null;
        TaxiPlexer.floatingImage = null;
        TaxiPlexer.isSoftMeterMON = TaxiPlexer.isSoftMeterTimedOFF = false;
        TaxiPlexer.MeterExtras = "0.00";
        if (backend != null) backend.stop();
        if (backSeat != null) backSeat.onDestroy();
        if (tablet != null) tablet.close();
        BackSeatService.backseat_connection_error = true;
    }

    @Test
    public void hiredMeterChargesGpsDistanceOnTabAndFloatingMeter() throws Exception {
        login("{}", null);
        driveTo(0);
        TaxiPlexer.meterOnBtn.performClick();
        assertTrue(shows(R.id.fareValue, "3.50"));
        assertEquals("Hired", TaxiPlexer.meterStatus.getText().toString());

        driveTo(400); // 0.25 mi: one 0.2 mi unit at $0.50
        assertTrue(shows(R.id.fareValue, "4.00"));
        assertTrue(shows(R.id.elapsedDistanceVal, "0.24"));
        assertTrue(await(() -> TaxiPlexer.floatingImage.getFareVal().equals("4.00")));

        TaxiPlexer.addimage.performClick();
        assertTrue(shows(R.id.extrasValue, "1.00"));
        assertTrue(await(() -> TaxiPlexer.floatingImage.<TextView>findViewById(R.id.extrasValue).getText().toString().equals("1.00")));

        TaxiPlexer.timeOffBtn.performClick();
        assertEquals("Time OFF", TaxiPlexer.meterStatus.getText().toString());
        assertTrue(TaxiPlexer.currentTrip.softmeter.isSoftMeterTimedOFF);
        TaxiPlexer.meterOnBtn.performClick();
        assertEquals("Hired", TaxiPlexer.meterStatus.getText().toString());
        assertTrue(TaxiPlexer.isSoftMeterMON && !TaxiPlexer.isSoftMeterTimedOFF);
    }

    @Test
    public void startTabHiresAndClearsTripForBackendBackseatAndDomeLight() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(device).setName("DOME-1");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        DomeLight light = new DomeLight(shadowOf(device.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink());
        tablet = new BackSeatTablet("127.0.0.2", "101");
        int localPort;
        try (DatagramSocket free = new DatagramSocket(0)) {
            localPort = free.getLocalPort();
        }
        app.getSharedPreferences("AVLPrefsFile", 0).edit().putString("domeLightName", "DOME-1").putBoolean("ITCBackSeat", true)
                .putInt("BackSeatPort", tablet.getPort()).putInt("BackSeatLocalPort", localPort).putString("BackSeatLocalIP", "127.0.0.1").commit();
        BackSeatService.backseat_connection_error = true;
        login("{}", null);
        TaxiPlexer taxiPlexer = TaxiPlexer.taxiPlexer;
        SoftmeterStartTabBinding start = taxiPlexer.startView;
        assertTrue(await(() -> !BackSeatService.backseat_connection_error && taxiPlexer.domeLight.getAddress() != null));
        assertEquals("For Hire", start.meterState.getText().toString());

        driveTo(0);
        start.hiredButton.performClick();
        assertEquals("Hired", start.meterState.getText().toString());
        assertTrue(await(() -> light.frames == 1 && !light.lit));
        driveTo(400);
        assertTrue(await(() -> start.fareValue.getText().toString().equals("4.00")));

        start.btnClear.performClick();
        assertTrue(await(() -> start.fareValue.getText().toString().equals("0.00")));
        assertEquals("For Hire", start.meterState.getText().toString());
        assertTrue(!TaxiPlexer.isSoftMeterMON && !start.hiredButton.isChecked());
        assertTrue(await(() -> backend.fareBreakdowns.containsKey("")));
        assertEquals("4.00", backend.fareBreakdowns.get("").getString("Fare"));
        List<Integer> toBackSeat = new ArrayList<>();
        assertTrue(await(() -> {
            for (JSONObject m; (m = tablet.received.poll()) != null; ) toBackSeat.add(m.optInt("MessageType"));
            return toBackSeat.contains(BackSeatMessageType.SEND_CLEAR_TRIP_REQUEST);
        }));
        assertTrue(toBackSeat.indexOf(BackSeatMessageType.SEND_METER_ON) >= 0
                && toBackSeat.indexOf(BackSeatMessageType.SEND_METER_ON) < toBackSeat.indexOf(BackSeatMessageType.SEND_CLEAR_TRIP_REQUEST));
        assertTrue(await(() -> light.frames == 2 && light.lit));
    }

    @Test
    public void tierFollowsDistanceAndLastTierChargesBeyondIt() throws Exception {
        login("{}", "[{'_TieredRange':0.25,'_APF':3,'_ADU':0.1,'_ADC':0.5},{'_TieredRange':0.5,'_APF':3,'_ADU':0.1,'_ADC':1}]");
        driveTo(0);
        TaxiPlexer.meterOnBtn.performClick();
        assertTrue(shows(R.id.fareValue, "3.00"));
        // Each tick charges the units it passes at the tier of the distance it starts from.
        driveTo(200); // 0.12 mi: 1 unit of the first tier
        assertTrue(shows(R.id.fareValue, "3.50"));
        driveTo(650); // 0.40 mi: 3 more units, from the first tier
        assertTrue(shows(R.id.fareValue, "5.00"));
        driveTo(1000); // 0.62 mi: 2 more units, from the second tier
        assertTrue(shows(R.id.fareValue, "7.00"));
        driveTo(1200); // 0.75 mi, past the last tier: 1 more unit at its rate
        assertTrue(shows(R.id.fareValue, "8.00"));
    }

    @Test
    public void staleClockLocksMeterThenClearsItAndItHiresAgain() throws Exception {
        login("{'SDEnableMeterLocking':true}", null);
        TaxiPlexer.taxiPlexer.pref.edit().putBoolean("softMeterCheckbox", true).commit();
        TaxiPlexer.meterOnBtn.performClick();
        TaxiPlexer.addimage.performClick();
        assertTrue(shows(R.id.fareValue, "3.50"));

        // The last good check was two minutes ago and two stale checks went before: the next check freezes.
        Softmeter meter = TaxiPlexer.currentTrip.softmeter;
        set(meter, "last_updated_fare_time", System.currentTimeMillis() - 120000);
        set(meter, "freeze_Counter", 2);
        set(meter, "K", 14);
        assertTrue(shows(R.id.meterState, "Meter OFF"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(shows(R.id.meterState, "For Hire"));
        assertTrue(shows(R.id.fareValue, "0.00"));
        assertEquals("0.00", TaxiPlexer.MeterExtras);
        assertTrue(await(() -> backend.received.containsKey("/Common/SDUpdateFareBreakdown")));

        TaxiPlexer.meterOnBtn.performClick();
        assertTrue(shows(R.id.fareValue, "3.50"));
        assertEquals("Hired", TaxiPlexer.meterStatus.getText().toString());
    }

    private static void set(Object target, String field, Object value) throws Exception {
        Field f = Softmeter.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void obdSpeedFromAdapterGivesMeterDistance() throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ShadowBluetoothSocket link = shadowOf(socket);
        Elm327Adapter elm = new Elm327Adapter(link.getOutputStreamSink(), link.getInputStreamFeeder());
        elm.setSpeed(72);
        elm.start();
        app.getSharedPreferences("AVLPrefsFile", 0).edit().putString("OBDDeviceAddress", "00:11:22:33:44:55").commit();

        login("{'SDEnableOBD':true}", null);
        assertTrue(await(() -> OBDII_Bluetooth.isConnectedToELM() && AVL_Service.kilometerSpeedOBD == 72));
        TaxiPlexer.meterOnBtn.performClick();
        double start = AVL_Service.calDistanceOBD;
        assertTrue(await(() -> AVL_Service.calDistanceOBD - start > 20));
        assertTrue(await(() -> !TaxiPlexer.taxiPlexer.softmeterView.getRoot().<TextView>findViewById(R.id.elapsedDistanceVal).getText().toString().matches("0\\.00|")));
    }

    @Test
    public void calibrationSavesCalFactorAndSurvivesEmptyFields() throws Exception {
        login("{}", null);
        ActivityController<CalibrationActivity> screen = Robolectric.buildActivity(CalibrationActivity.class).setup();
        CalibrationActivity calibration = screen.get();
        EditText factor = calibration.findViewById(R.id.obd_cal_factor);

        factor.setText("");
        calibration.findViewById(R.id.btn_save_cal_factor).performClick();
        calibration.findViewById(R.id.Start_OBD_Calibration_Button).performClick();
        assertEquals(View.VISIBLE, calibration.findViewById(R.id.invalidCalfactor).getVisibility());
        calibration.findViewById(R.id.Stop_OBD_Calibration_Button).performClick();

        factor.setText("0.045");
        calibration.findViewById(R.id.btn_save_cal_factor).performClick();
        assertEquals(0.045f, app.getSharedPreferences("OBDPrefs", 0).getFloat("CalFactor", 0), 1e-6);
        assertTrue(await(() -> "0.045".equals(backend.calFactors.get("101"))));
        screen.destroy();
        assertEquals(0.045f, OBDII_Bluetooth.getCalFactor(), 1e-6);
    }
}
