package com.meltaro.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.gallevo.sdk.Gallevo;
import com.meltaro.backend.SetupServer;
import com.meltaro.sdk.classes.MeltaroConfiguration;
import com.meltaro.sdk.classes.MeltaroDriverAttributes;
import com.meltaro.sdk.classes.MeltaroErrorCode;
import com.meltaro.sdk.classes.MeltaroOperationResult;
import com.meltaro.sdk.utilities.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ralleren.ncs.meltaro.MyMeltaroBroadcastReceiver;
import ralleren.ncs.meltaro.MyMeltaroNotificationProvider;

/** The SDK's setup against the setup service refuses a key the service does not know. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeltaroSetupTest {

    @Test
    public void unknownKeyIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SetupServer server = SetupServer.start(0);
        server.addCompany("acme-key", "Acme Cabs", "fleet-7", "gallevo-key-7");
        Network.SETUP_URL = server.url();
        Network.REACHABILITY_HOST = "127.0.0.1";
        Network.REACHABILITY_PORT = server.port();
        List<MeltaroOperationResult> results = new ArrayList<>();

        Meltaro.INSTANCE.setup(context, new MeltaroConfiguration("other-key", "AcmeCabs-12",
                        new MeltaroDriverAttributes("Jo Driver", null, null)),
                MyMeltaroBroadcastReceiver.class, MyMeltaroNotificationProvider.class, results::add);
        Meltaro.INSTANCE.getBuildVersion(); // queued behind setup on the SDK's worker
        shadowOf(getMainLooper()).idle();
        server.stop();

        assertEquals(MeltaroErrorCode.SDK_KEY_NOT_FOUND,
                ((MeltaroOperationResult.Failure) results.get(0)).getError());
        assertFalse(Gallevo.isSDKSetup(context));
    }
}
