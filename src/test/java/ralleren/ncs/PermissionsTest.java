package ralleren.ncs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    @Test
    public void startOpensPermissionsDialogForResultWhenOneIsMissing() {
        PermissionsDialog.active = false;
        TaxiPlexer taxiPlexer = AppHost.start();

        ShadowActivity.IntentForResult started = shadowOf(taxiPlexer).getNextStartedActivityForResult();
        assertEquals(PermissionsDialog.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(TaxiPlexer.PERMISSIONS_REQUEST, started.requestCode);
    }

    @Test
    public void dialogReturnsOkOnceAllAreGranted() {
        PermissionsDialog dialog = Robolectric.buildActivity(PermissionsDialog.class).setup().get();
        dialog.findViewById(R.id.DIALOG_CLOSE_BUTTON).performClick();
        assertFalse(dialog.isFinishing());

        shadowOf(dialog.getApplication()).grantPermissions(PermissionsDialog.recordAudio, PermissionsDialog.camera,
                PermissionsDialog.locationp, PermissionsDialog.sip, PermissionsDialog.phoneState, PermissionsDialog.postNotification,
                PermissionsDialog.bluetoothScan, PermissionsDialog.bluetoothConnect);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(dialog.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(dialog.getPackageName(), true);
        dialog.findViewById(R.id.DIALOG_CLOSE_BUTTON).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void switchesAskForTheirPermissionAndDeviceAdmin() {
        PermissionsDialog dialog = Robolectric.buildActivity(PermissionsDialog.class).setup().get();
        SwitchCompat audio = dialog.findViewById(R.id.switch_audio);
        audio.performClick();
        assertArrayEquals(new String[]{PermissionsDialog.recordAudio}, shadowOf(dialog).getLastRequestedPermission().requestedPermissions);
        shadowOf(dialog.getApplication()).grantPermissions(PermissionsDialog.recordAudio);
        dialog.onRequestPermissionsResult(100, new String[]{PermissionsDialog.recordAudio}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(audio.isChecked());

        SwitchCompat battery = dialog.findViewById(R.id.switch_battery);
        battery.performClick();
        Intent asked = shadowOf(dialog).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());
        shadowOf(dialog.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(dialog.getPackageName(), true);
        shadowOf(dialog).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(battery.isChecked());

        SwitchCompat admin = dialog.findViewById(R.id.switch_admin);
        admin.performClick();
        asked = shadowOf(dialog).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, asked.getAction());
        assertEquals(new ComponentName(dialog, AdminReceiver.class), asked.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertTrue(TaxiPlexer.ALLOW_SETTINGS_ACCESS);
        shadowOf(dialog).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(admin.isChecked());
        assertFalse(TaxiPlexer.ALLOW_SETTINGS_ACCESS);
    }

    @Test
    public void locationGrantedInTheDialogStartsTheLocationUpdates() {
        PermissionsDialog.active = false;
        AVL_Service.lastLocation = null;
        TaxiPlexer taxiPlexer = AppHost.start();
        ShadowActivity.IntentForResult dialog = shadowOf(taxiPlexer).getNextStartedActivityForResult();

        shadowOf(taxiPlexer.getApplication()).grantPermissions(PermissionsDialog.locationp);
        shadowOf(taxiPlexer).receiveResult(dialog.intent, Activity.RESULT_OK, null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app asks for a fix a second
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.8978);
        fix.setLongitude(-77.0364);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) taxiPlexer.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        assertTrue(AppHost.await(() -> AVL_Service.lastLocation != null && AVL_Service.lastLocation.getLatitude() == 38.8978));
    }
}
