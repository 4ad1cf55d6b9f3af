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
import com.meltaro.sdk.classes.MeltaroNotificationContainer;
import com.meltaro.sdk.classes.MeltaroNotificationProvider;
import com.meltaro.sdk.classes.MeltaroOperationResult;
import com.meltaro.sdk.utilities.MeltaroContentProvider;
import com.meltaro.sdk.utilities.Network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The SDK's setup against the setup service: the key is checked there and Gallevo gets its key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeltaroSetupTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<MeltaroOperationResult> results = new ArrayList<>();
    private SetupServer server;

    public static class Provider implements MeltaroNotificationProvider {
        public MeltaroNotificationContainer getMaybeInDriveNotificationContainer(Context c) { return null; }
        public MeltaroNotificationContainer getInDriveNotificationContainer(Context c) { return null; }
        public MeltaroNotificationContainer getWaitingForDriveNotificationContainer(Context c) { return null; }
    }

    @Before
    public void startServer() throws Exception {
        server = SetupServer.start(0);
        server.addCompany("acme-key", "Acme Cabs", "fleet-7", "gallevo-key-7");
        Network.SETUP_URL = server.url();
        Network.REACHABILITY_HOST = "127.0.0.1";
        Network.REACHABILITY_PORT = server.port();
        Robolectric.setupContentProvider(MeltaroContentProvider.class);
    }

    @After
    public void stopServer() throws Exception {
        Meltaro.INSTANCE.teardown(context, null);
        Meltaro.INSTANCE.getBuildVersion();
        server.stop();
    }

    private void setup(String key) throws Exception {
        Meltaro.INSTANCE.setup(context, new MeltaroConfiguration(key, "AcmeCabs-12",
                new MeltaroDriverAttributes("Jo Driver", null, null)), null, Provider.class, results::add);
        Meltaro.INSTANCE.getBuildVersion(); // queued behind setup on the SDK's worker
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void acceptedKeySetsGallevoUpWithTheServiceKey() throws Exception {
        setup("acme-key");
        assertEquals(List.of(MeltaroOperationResult.Success.INSTANCE), results);
        String[] key = new String[1];
        Gallevo.getGallevoState(context, state -> key[0] = state.gallevoConfiguration.getSdkKey());
        assertEquals("gallevo-key-7", key[0]);
    }

    @Test
    public void unknownKeyIsRefused() throws Exception {
        setup("other-key");
        assertEquals(MeltaroErrorCode.SDK_KEY_NOT_FOUND,
                ((MeltaroOperationResult.Failure) results.get(0)).getError());
        assertFalse(Gallevo.isSDKSetup(context));
    }
}
