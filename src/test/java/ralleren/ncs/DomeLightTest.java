package ralleren.ncs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;
import java.util.UUID;

import ralleren.ncs.stubs.DomeLight;
import ralleren.ncs.taximeter.messages.MeterStateChangeMessage;

@RunWith(RobolectricTestRunner.class)
public class DomeLightTest {

    /** A meter frame telling its new state: STX, 'A', LEN 1, the state, BCC, ETX. */
    private static MeterStateChangeMessage meterState(char state) throws Exception {
        byte[] frame = {0x02, 'A', 1, (byte) state, 0, 0x03};
        frame[4] = (byte) (frame[0] ^ frame[1] ^ frame[2] ^ frame[3]);
        return new MeterStateChangeMessage(frame);
    }

    @Test
    public void thePairedLightNamedInSettingsFollowsTheMeter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("DOME-1");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        DomeLight light = new DomeLight(shadowOf(device.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink());
        app.getSharedPreferences("AVLPrefsFile", 0).edit().putString("domeLightName", "DOME-1").commit();

        TaxiPlexer taxiPlexer = AppHost.start();
        assertTrue(AppHost.await(() -> taxiPlexer.domeLight != null && taxiPlexer.domeLight.getAddress() != null));
        taxiPlexer.receivedMeterMessage(meterState('1'));
        assertTrue(AppHost.await(() -> light.frames == 1 && !light.lit));
        taxiPlexer.receivedMeterMessage(meterState('0'));
        assertTrue(AppHost.await(() -> light.frames == 2 && light.lit));

        // The connection probe sends the last frame again.
        assertTrue(taxiPlexer.domeLight.isConnectionAlive());
        assertTrue(AppHost.await(() -> light.frames == 3 && light.lit));
        assertEquals(0, light.rejected);
    }
}
