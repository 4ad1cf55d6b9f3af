package ralleren.ncs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.sip.SipAudioCall;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ralleren.ncs.sip.PortSip;
import ralleren.ncs.stubs.DispatchBackend;
import ralleren.ncs.stubs.SipPhone;
import ralleren.ncs.stubs.SipServerStandIn;
import ralleren.ncs.voip.ScreenAV;
import ralleren.ncs.voip.StartAVActivityService;

/**
 * Calls: the driver's SIP extension, calls to the dispatcher, incoming calls and the call screen,
 * after a login against the dispatch backend stand-in, on the SIP server stand-in, with the
 * dispatcher's phone (extension 100) at the other end.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /** Driver 1001 of TSP 5: SIPExtPattern "34" makes 005 + 1001, SIPPwdPattern "7654321" reverses it. */
    private static final String DRIVER_EXT = "0051001", DRIVER_PWD = "1001500";

    private DispatchBackend backend;
    private SipServerStandIn server;
    private SipPhone dispatcher;
    private volatile SipPhone.Call dispatcherCall;
    /** What the dispatcher's phone heard: INVITE, ACK, BYE, CANCEL or a response code. */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private TaxiPlexer taxiPlexer;
    private CabDispatch cabDispatch;

    @Before
    public void setUp() throws Exception {
        // as Android 14 does: a receiver registered without an export flag throws
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        server = new SipServerStandIn(0);
        server.addExtension(DRIVER_EXT, DRIVER_PWD);
        server.addExtension("100", "dispatch");
        backend = new DispatchBackend(0, "stubs/dispatch/data.json");
        backend.data().getJSONObject("settings").put("SDAsteriskServer", "127.0.0.1:" + server.getPort())
                .put("SIPPwdPattern", "7654321");
        RuntimeEnvironment.getApplication().getSharedPreferences("AVLPrefsFile", 0).edit()
                .putString("SDHS_API_URL", backend.url()).commit();
        taxiPlexer = AppHost.start();
        cabDispatch = (CabDispatch) taxiPlexer.getApplication();

        dispatcher = new SipPhone("127.0.0.1", 0, new Handler(Looper.getMainLooper())::post, new SipPhone.Listener() {
            public void onRegistration(int code, String reason, boolean unregister, String message) {
            }

            public void onIncoming(SipPhone.Call call, String message) {
                dispatcherCall = call;
                heard.add("INVITE");
            }

            public void onResponse(SipPhone.Call call, int code, String reason, String message) {
                heard.add(String.valueOf(code));
            }

            public void onConnected(SipPhone.Call call) {
                heard.add("ACK");
            }

            public void onEnded(SipPhone.Call call, String message) {
                heard.add(message.substring(0, message.indexOf(' ')));
            }
        });
        dispatcher.setAccount("100", "dispatch", "Dispatcher", "127.0.0.1:" + server.getPort(), 5060);
        dispatcher.register(600);
        assertTrue(AppHost.await(() -> server.isRegistered("100")));
    }

    @After
    public void tearDown() {
        if (PortSip.portSipInstance != null) {
            PortSip.portSipInstance.closeLocalProfile();
            PortSip.portSipInstance.unRegisterSipExtension();
            PortSip.portSipInstance = null;
        }
        dispatcher.close();
        server.close();
        backend.stop();
        AVL_Service.SDEnableAsteriskExtension = false;
        AVL_Service.SDAsteriskServer = "";
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    /**
     * Job 1: after login the driver's extension registers (PortSIP and platform), the PTT button
     * beside the tabs shows it, and a press calls the dispatcher's extension.
     */
    @Test
    public void loginRegistersTheDriversExtension() {
        grantCallPermissions();
        login();

        assertTrue(AppHost.await(() -> cabDispatch.isSipOnline() && PortSip.portSipInstance.isSipRegistered));
        assertTrue(server.isRegistered(DRIVER_EXT));
        assertEquals(R.drawable.ic_mic_on, pttImage());
        assertTrue(taxiPlexer.pttButton.isEnabled());

        taxiPlexer.pttButton.performClick();
        assertTrue(AppHost.await(() -> dispatcherCall != null));
        assertEquals(DRIVER_EXT, dispatcherCall.peer);
    }

    /** Job 2: a call to the dispatcher opens the call screen, which mutes, speaks aloud and hangs up. */
    @Test
    public void callToDispatcherIsMutedPutOnSpeakerAndHungUp() {
        grantCallPermissions();
        login();
        assertTrue(AppHost.await(() -> PortSip.portSipInstance.isSipRegistered));

        PortSip.portSipInstance.makeCallToDispatcher();
        ScreenAV screen = openCallScreen();
        assertEquals("Dispatcher", ((TextView) screen.findViewById(R.id.caller_contact_name)).getText().toString());
        assertTrue(AppHost.await(() -> dispatcherCall != null));
        dispatcher.answer(dispatcherCall, "");
        SipAudioCall call = PortSip.portSipInstance.current_call;
        assertTrue(AppHost.await(call::isInCall));

        screen.findViewById(R.id.img_mic).performClick();
        ((ToggleButton) screen.findViewById(R.id.caller_speaker_button)).setChecked(true);
        assertTrue(call.isMuted());
        assertTrue(((AudioManager) cabDispatch.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());

        screen.findViewById(R.id.caller_hang_up_button).performClick();
        assertTrue(AppHost.await(() -> heard.contains("BYE")));
        assertNull(PortSip.portSipInstance.current_call);
        assertTrue(screen.isFinishing());
    }

    /** Job 3: the SDK's incoming call takes the line and opens the screen, which answers and hangs up. */
    @Test
    public void incomingCallIsAnsweredAndHungUp() {
        registerPortSipOnly();

        dispatcher.invite(DRIVER_EXT, "");
        assertTrue(AppHost.await(() -> cabDispatch.getCurrentSession() != null && cabDispatch.getCurrentSession().getRecvCallState()));
        ScreenAV screen = openCallScreen();
        assertEquals("Dispatcher", ((TextView) screen.findViewById(R.id.outGoingCall)).getText().toString());

        screen.findViewById(R.id.caller_answer_button).performClick();
        assertTrue(AppHost.await(() -> cabDispatch.callConnected == 1 && heard.contains("200")));
        screen.findViewById(R.id.caller_hang_up_button).performClick();
        assertTrue(AppHost.await(() -> heard.contains("BYE")));
        assertFalse(cabDispatch.getCurrentSession().getSessionState());
    }

    /** A second call while the only line rings is turned down 486 Busy Here; the first one stays. */
    @Test
    public void secondCallOnTheBusyLineIsRejectedBusyHere() {
        registerPortSipOnly();
        dispatcher.invite(DRIVER_EXT, "");
        assertTrue(AppHost.await(() -> cabDispatch.getCurrentSession() != null && cabDispatch.getCurrentSession().getRecvCallState()));
        long first = cabDispatch.getCurrentSession().getSessionId();
        ScreenAV screen = openCallScreen();

        dispatcher.invite(DRIVER_EXT, "");
        assertTrue(AppHost.await(() -> heard.contains("486")));
        assertEquals(first, cabDispatch.getCurrentSession().getSessionId());
        assertTrue(cabDispatch.getCurrentSession().getRecvCallState());
        screen.findViewById(R.id.caller_answer_button).performClick();
        assertTrue(AppHost.await(() -> cabDispatch.callConnected == 1 && heard.contains("200")));
    }

    /**
     * A failed registration turns the PTT button off; a PTT call that fails to be placed leaves no
     * call behind: the next PTT call goes out.
     */
    @Test
    public void failedPttCallDoesNotLockLaterCalls() {
        server.addExtension(DRIVER_EXT, "another password");
        login();
        assertTrue(AppHost.await(() -> ShadowLog.getLogsForTag("SIP").stream().anyMatch(log -> log.msg.contains("PTT OFFLINE"))));
        assertEquals(R.drawable.ic_mic_off, pttImage());
        assertFalse(taxiPlexer.pttButton.isEnabled());
        PortSip.portSipInstance.pttCall();

        server.addExtension(DRIVER_EXT, DRIVER_PWD);
        PortSip.portSipInstance.registerAbToSipExtension();
        assertTrue(AppHost.await(cabDispatch::isSipOnline));
        PortSip.portSipInstance.pttCall();
        assertTrue(AppHost.await(() -> heard.contains("INVITE")));
    }

    /**
     * The platform's incoming call reaches IncomingCallReceiver through SipManager's PendingIntent,
     * shows the caller, and the screen closes when the caller gives up.
     */
    @Test
    public void platformIncomingCallShowsTheCallerAndEndsWhenTheCallerHangsUp() {
        grantCallPermissions();
        login();
        assertTrue(AppHost.await(() -> cabDispatch.isSipOnline() && PortSip.portSipInstance.isSipRegistered));

        SipPhone.Call call = dispatcher.invite(DRIVER_EXT, "");
        assertTrue(AppHost.await(() -> PortSip.portSipInstance.current_call != null));
        ScreenAV screen = openCallScreen();
        assertEquals("Dispatcher", ((TextView) screen.findViewById(R.id.outGoingCall)).getText().toString());

        dispatcher.end(call);
        assertTrue(AppHost.await(() -> PortSip.portSipInstance.current_call == null));
        assertTrue(screen.isFinishing());
    }

    private void grantCallPermissions() {
        shadowOf(cabDispatch).grantPermissions(Manifest.permission.USE_SIP, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs driver 1001 in through the login view; TaxiPlexer then sets up SIP (startSip). */
    private void login() {
        taxiPlexer.loginView.loginviewEdtDriverid.setText("1001");
        taxiPlexer.loginView.loginviewEdtPin.setText("1234");
        taxiPlexer.loginView.loginviewEdtVehicle.setText("101");
        taxiPlexer.loginView.loginviewBtnLogin.performClick();
        assertTrue(AppHost.await(() -> taxiPlexer.tabHost != null));
    }

    /** Without USE_SIP only the PortSIP SDK registers, so the server sends calls to it. */
    private void registerPortSipOnly() {
        login();
        assertTrue(AppHost.await(cabDispatch::isSipOnline));
    }

    /** Runs StartAVActivityService as PortSip.startAV started it, and the ScreenAV it opens. */
    private ScreenAV openCallScreen() {
        Intent started;
        do {
            started = shadowOf(cabDispatch).getNextStartedService();
        } while (!StartAVActivityService.class.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildService(StartAVActivityService.class, started).create().startCommand(0, 1);
        return Robolectric.buildActivity(ScreenAV.class, shadowOf(cabDispatch).getNextStartedActivity()).setup().get();
    }

    /** The drawable the PTT button shows. */
    private int pttImage() {
        return shadowOf(taxiPlexer.pttButton.getDrawable()).getCreatedFromResId();
    }
}
