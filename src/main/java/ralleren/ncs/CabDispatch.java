/*
 * Acts as the process-wide Application object: on creation it stores the app context, preference
 * files and service intents, and builds the connection objects later used to bind the AVL,
 * taxi-ride and back-seat services, whose binders are then exposed through getters. Registered
 * status listeners are notified when the AVL service connects. initialize_PortSIP must run before
 * any SIP use: it creates the SDK, binds the SIP service, fills the one-entry call-line table and
 * schedules delayed re-registration on network changes. As the SDK's event listener, the class
 * then moves that single Line through incoming, ringing, answered, failed and closed states,
 * tracks the current line and the online flag, and passes results on to PortSip, TaxiPlexer, the
 * call screen and sipCallbacks.
 */
package ralleren.ncs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.portsip.OnPortSIPEvent;
import com.portsip.PortSipSdk;

import ralleren.ncs.classes.Network;
import ralleren.ncs.classes.SquareSdk;
import ralleren.ncs.itc.backseat.BackSeatService;
import ralleren.ncs.sip.Line;
import ralleren.ncs.sip.PortSip;
import ralleren.ncs.sip.PortSipService;
import ralleren.ncs.sip.Session;
import ralleren.ncs.sip.SipCallbacks;
import ralleren.ncs.taxiride.TaxiRideService;
import ralleren.ncs.voip.ScreenAV;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class CabDispatch extends Application implements OnPortSIPEvent {

    /**
     * Typeface cache keyed by asset path, so getFont loads each font file once while its entry is
     * held; an entry may be dropped once its key string is no longer referenced elsewhere, and the
     * next call then loads it again.
     */
    private static final Map<String, Typeface> fonts = new WeakHashMap<>(5);
    /**
     * Set or cleared by onReceivedSignaling, based on the most recent signaling message.
     */
    public boolean autoAnswer = false;
    /**
     * Static so callers outside this class can bind AVL_Service with it; it is assigned in
     * onCreate.
     */
    public static ServiceConnection avl_service_connection;
    ServiceConnection backseat_service_connection;
    /**
     * Created in initialize_PortSIP and cleared in onTerminate after unbinding; it stays null
     * until initialize_PortSIP runs.
     */
    ServiceConnection sip_service_connection = null;
    ServiceConnection taxiride_service_connection;
    /**
     * Service instance taken from the binder; it is null before the connection and again after a
     * disconnect or a dead binding.
     */
    private PortSipService portSrv;
    /**
     * Instance fields are set after the static array exists, but its element 0 stays null until
     * initialize_PortSIP fills it, so this field starts as null.
     */
    private Line _CurrentlyLine = _CallSessions[0];
    /**
     * Becomes true after a successful registration or an incoming invite. Becomes false after a
     * registration failure or setLoginState(false).
     */
    private boolean _SIPOnline = false;
    private boolean _SIPLoggedin = false;
    /**
     * Created in onCreate; the add and remove methods keep it free of duplicates.
     */
    private ArrayList<IAVLServiceStatusListener> listeners;
    public static SharedPreferences softmeterPref, dialogPref;
    /**
     * Application context saved in onCreate for static callers such as getContext, and for the
     * toasts shown by the call callbacks.
     */
    private static Context context;
    /**
     * portSipServiceIntent stays null until initialize_PortSIP runs, which is why the stop methods
     * check it.
     */
    public static Intent AvlServiceIntent, portSipServiceIntent, TaxiRideServiceIntent,BackSeatServiceIntent;
    /**
     * AFFID falls back to "-1" when the preference is absent.
     */
    public static String PACKAGE_NAME,AFFID="-1";
    public static PortSipSdk portSipSdk;
    /**
     * Fixed table holding one call line; every lookup below checks only index 0. Its entries are
     * created in initialize_PortSIP.
     */
    private static final Line[] _CallSessions = new Line[1];
    /**
     * Line that most recently took an incoming invite.
     */
    public Line incomingSession = null;
    public IAVL_Service serviceHandle = null;
    public TaxiRideService.TaxiRideBinder taxiRideHandle = null;
    public BackSeatService.BackSeatBinder backSeatBinder = null;
    /**
     * Set to 1 after onInviteConnected and back to 0 after onInviteClosed.
     */
    public int callConnected;
    /**
     * Holds the loggedIn result read when the AVL service connects.
     */
    boolean statusCode;

    Network netmanager;
    public static SquareSdk squareSdk=null;
    /**
     * One timer thread that runs the delayed re-registration tasks.
     */
    Timer sipReconnectTimer = new Timer();
    /**
     * Re-registration task still waiting to run; it is replaced on each network change.
     */
    TimerTask timerTask;


    public static Context getContext() {
        return context;
    }

    /**
     * Returns the first line that has no active session and no pending incoming call, or null when
     * every line is busy. initialize_PortSIP must have filled the table first; until then the
     * element is null.
     */
    static Line SIP_findIdleLine() {
        for (int i = 0; i < 1; ++i) {
            if (!_CallSessions[i].getSessionState() && !_CallSessions[i].getRecvCallState())
                return _CallSessions[i];
        }
        return null;
    }

    /**
     * Computes date2 minus date1, so the result is negative when date2 is earlier. convert
     * truncates, so 90000 ms asked for in MINUTES gives 1.
     */
    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        long diffInMillies = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }

    /**
     * Loads the asset font on the first request for a path and returns the cached instance after
     * that; the class lock makes the lookup and the insert happen as one step.
     */
    public static synchronized Typeface getFont(Context context2, String str) {
        Typeface typeface;
        synchronized (CabDispatch.class) {
            typeface = fonts.get(str);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context2.getAssets(), str);
                fonts.put(str, typeface);
            }
        }
        return typeface;
    }

    /**
     * Any value other than "0" counts as on. If the setting is absent, getString returns null and
     * this returns false.
     */
    public static boolean isMockSettingsON(Context context) {
        String settingSecureValue = "mock_location";
        String value = Settings.Secure.getString(context.getContentResolver(), settingSecureValue);
        return value != null && !value.equals("0");
    }

    /**
     * Sets up static state that other code reads, so it must finish before any service is started
     * or bound. The ServiceConnection objects built here are the same ones later passed to
     * bindService and unbindService.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        Log.w(getClass().getSimpleName(), "onCreate() called.");
        PACKAGE_NAME = getApplicationContext().getPackageName();
        context = getApplicationContext();
        listeners = new ArrayList<IAVLServiceStatusListener>();
        // Mode 0 is MODE_PRIVATE.
        softmeterPref = getSharedPreferences("SoftMeterPrefsFile", 0);
        dialogPref = getSharedPreferences("DialogPrefsFile", 0);
        // Reloads the saved value so it survives a process restart.
        AFFID =dialogPref.getString("AFFID", "-1");
        AvlServiceIntent = new Intent(this, AVL_Service.class);
        TaxiRideServiceIntent = new Intent(this, TaxiRideService.class);
        BackSeatServiceIntent = new Intent(this, BackSeatService.class);
        // Casts the binder to IAVL_Service. A binder of another type throws; the exception is
        // printed and no listener is notified.
        avl_service_connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                try {
                    serviceHandle = (IAVL_Service) service;
                    statusCode = serviceHandle.loggedIn();
                    TaxiPlexer.WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- CONNECTED -- AVL_SERVICE");
                    // Listeners are called in the order they were added, on the connection
                    // callback; an exception in one stops the rest.
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).networkServiceStarted(serviceHandle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                TaxiPlexer.WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- DISCONNECTED -- AVL_SERVICE");
            }
        };
        taxiride_service_connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                try {
                    taxiRideHandle = (TaxiRideService.TaxiRideBinder) service;
                    TaxiPlexer.WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- CONNECTED -- TAXIRIDE SERVICE");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                TaxiPlexer.WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- DISCONNECTED -- TAXIRIDE SERVICE");
            }
        };
        backseat_service_connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                try {
                    backSeatBinder = (BackSeatService.BackSeatBinder) service;
                    TaxiPlexer.WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- CONNECTED -- BACKSEAT SERVICE");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                TaxiPlexer.WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- DISCONNECTED -- BACKSEAT SERVICE");
            }
        };
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void startBackSeatService() {
        // Starting the service is what creates it, because this bind call does not pass
        // BIND_AUTO_CREATE. The flag used leaves the service process to normal memory management.
        try {
            startService(BackSeatServiceIntent);
            bindService(BackSeatServiceIntent, backseat_service_connection, Context.BIND_ALLOW_OOM_MANAGEMENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopBackSeatService() {
        try {
            stopService(BackSeatServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces two upper-case hex digits per byte, zero-padded; null gives "". Example {0x0A,
     * (byte)0xFF}: read() yields 10 and 255, toHexString gives "a" and "ff", the padding makes
     * "0aff", and the result is "0AFF".
     */
    public static String byteArrayToHexString(byte[] bArr) {
        if (bArr == null) {
            return "";
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
        StringBuffer stringBuffer = new StringBuffer(byteArrayInputStream.available() * 2);
        while (byteArrayInputStream.available() > 0) {
            String hexString = Integer.toHexString(byteArrayInputStream.read());
            if (hexString.length() == 1) {
                stringBuffer.append("0");
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * Must run before SIP_findIdleLine, findLineBySessionId, getLocalIP or any SDK callback. It
     * creates the SDK and netmanager, registers this object as the event listener, binds
     * PortSipService and creates the Line objects. An exception is printed and leaves the later
     * steps undone.
     */
    public void initialize_PortSIP() {
        try {
            portSipSdk = new PortSipSdk();
            portSipServiceIntent = new Intent(this, PortSipService.class);
            // portSrv follows this binding: it is set on connect and cleared on disconnect or when
            // the binding dies.
            sip_service_connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

                    PortSipService.MyBinder binder = (PortSipService.MyBinder) iBinder;
                    portSrv = binder.getService();
                }


                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                    portSrv = null;
                }

                @Override
                public void onBindingDied(ComponentName name) {
                    portSrv = null;
                }
            };
            netmanager = new Network(this, new Network.NetWorkChangeListener() {
                @Override
                public void handleNetworkChangeEvent(final boolean wifiConnect, final boolean mobileConnect) {
                    // Each connectivity change cancels the waiting task and purges it from the
                    // timer queue. A burst of changes therefore leads to a single attempt, 3000 ms
                    // after the last change.
                    try {
                        if (timerTask != null) {
                            timerTask.cancel();
                            sipReconnectTimer.purge();
                        }
                        // Re-register the SIP extension shortly after connectivity changes
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Registers again only when the SIP instance exists, it is not
                                // registered, this event reported at least one network connected,
                                // and the AVL side is logged in. These checks run on the timer
                                // thread when the task fires, so they read the flags as they are
                                // at that time.
                                if(PortSip.portSipInstance!=null && !PortSip.portSipInstance.isSipRegistered) {
                                    if ((mobileConnect || wifiConnect) && AVL_Service.isloggedIn) {
                                        PortSip.portSipInstance.registerAbToSipExtension();
                                    }
                                }
                            }
                        };
                        sipReconnectTimer.schedule(timerTask, 3000);
                    } catch (Exception e) {
                        TaxiPlexer.WriteinLogFile("Exception", "Call Disconnected \n" + AVL_Service.get_HHMMSSsss());
                    }
                }
            });
            // Sends every SDK event to this object's callbacks below.
            portSipSdk.setOnPortSIPEvent(this);
            bindService(portSipServiceIntent, sip_service_connection,
                    Context.BIND_AUTO_CREATE);
            for (int i = 0; i < _CallSessions.length; ++i) {
                _CallSessions[i] = new Line(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds to the given number of decimals by scaling with a power of ten and using Math.round,
     * which rounds halves up. Example round(3.14159, 2): the factor is 100, 314.159 rounds to 314,
     * and the result is 3.14. Negative places throw IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) {
            throw new IllegalArgumentException();
        }
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Null until the AVL connection callback has run; the two getters below are likewise null
     * until their own services connect.
     */
    public IAVL_Service getServiceHandle() {
        return serviceHandle;
    }

    public TaxiRideService.TaxiRideBinder getTaxiRideService() {
        return taxiRideHandle;
    }

    public BackSeatService.BackSeatBinder getBackSeatService() {
        return backSeatBinder;
    }

    /**
     * Stops SIP first, then AVL; neither service is unbound here.
     */
    public void stopAllServices() {
        stopSipService();
        stopService(AvlServiceIntent);
    }

    /**
     * Makes the same two stop calls as stopAllServices, in the opposite order.
     */
    public void stopAvlService() {
        stopService(AvlServiceIntent);
        if (portSipServiceIntent != null)
            stopService(portSipServiceIntent);
    }

    /**
     * The null check is needed because the intent only exists after initialize_PortSIP.
     */
    public void stopSipService() {
        if (portSipServiceIntent != null) {
            stopService(portSipServiceIntent);
        }
    }

    public void stopTaxiRideService() {
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound, for
            // example on a second stop call; the exception is caught so stopService still runs.
            unbindService(taxiride_service_connection);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (TaxiRideServiceIntent != null)
            stopService(TaxiRideServiceIntent);
    }

    /**
     * Binds only, with auto-create, so the service lives only while it is bound. The matching
     * unbind is in stopTaxiRideService.
     */
    public void startTaxiRideService() {
        bindService(TaxiRideServiceIntent, taxiride_service_connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The duplicate check uses equals, so adding the same listener twice keeps only one entry.
     */
    public void addNetworkServiceStatusListener(IAVLServiceStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            Log.w(getClass().getSimpleName(), "Added new INetworkServiceStatusListener.  Count: " + listeners.size());
        }
    }

    public void removeNetworkServiceStatusListener(IAVLServiceStatusListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
            Log.w(getClass().getSimpleName(), "Removed INetworkServiceStatusListener.  Count: " + listeners.size());
        }
    }

    /**
     * Returns the shared array itself, so callers see the same entries and can change them.
     */
    public Line[] getLines() {
        return _CallSessions;
    }

    /**
     * Only index 0 is valid; any other index returns null.
     */
    public Line findSessionByIndex(int lineIndex) {
        if (lineIndex >= 0 && lineIndex < 1)
            return _CallSessions[lineIndex];
        return null;
    }

    /**
     * Unbinds the SIP connection and then clears the field.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        unbindService(sip_service_connection);
        sip_service_connection = null;
    }

    public void setCurrentLine(Line line) {
        if (line != null)
            _CurrentlyLine = line;
        else
            _CurrentlyLine = _CallSessions[0];

    }

    /**
     * Returns the current Line, typed as a Session.
     */
    public Session getCurrentSession() {
        return _CurrentlyLine;
    }

    /**
     * netmanager is created in initialize_PortSIP, which must run before this is called.
     */
    public String getLocalIP(boolean ipv6) {
        return netmanager.getLocalIP(ipv6);
    }

    public PortSipSdk getPortSIPSDK() {
        return portSipSdk;
    }

    public boolean isSipOnline() {
        return _SIPOnline;
    }

    /**
     * Logging out also forces the offline state; logging in leaves the online flag to the
     * registration callbacks.
     */
    public void setLoginState(boolean loginState) {
        _SIPLoggedin = loginState;
        if (!_SIPLoggedin) _SIPOnline = false;
    }

    /**
     * Searches the table, which has only index 0, and returns null when no line holds the id; the
     * callbacks treat null as an unknown session.
     */
    public Line findLineBySessionId(long sessionId) {
        for (int i = 0; i < 1; ++i) {
            Line line = _CallSessions[i];
            if (line.getSessionId() == sessionId) {
                return line;
            }
        }
        return null;
    }

    /**
     * Not wrapped in try, so PortSip.portSipInstance and TaxiPlexer.taxiPlexer must be set before
     * any registration result arrives; the same holds for onRegisterFailure.
     */
    @Override
    public void onRegisterSuccess(String s, int statusCode, String sipMessage) {
        _SIPOnline = true;
        PortSip.portSipInstance.onRegisterSuccess(s, statusCode);
        TaxiPlexer.taxiPlexer.pttButtonCustomView();
    }

    @Override
    public void onRegisterFailure(String s, int statusCode, String sipMessage) {
        _SIPOnline = false;
        PortSip.portSipInstance.onRegisterFailure(s, statusCode);
        TaxiPlexer.taxiPlexer.pttButtonCustomView();
    }

    /**
     * The call flags and the sipCallbacks notice come before the line lookup, so they are cleared
     * even for an unknown session id. Only the line reset, closing the screen and the toast need a
     * known line. Any exception ends the method silently and skips the steps after it.
     */
    @Override
    public void onInviteClosed(long sessionId) {
        try {
            Line line = findLineBySessionId(sessionId);
            callConnected = 0;
            PortSip.portSipInstance.isCaling = false;
            TaxiPlexer.WriteinLogFile("SIP-CALL", "Call Disconnected \n" + AVL_Service.get_HHMMSSsss());
            sipCallbacks.onInviteConnected(false);
            if (line == null) return;
            line.reset();
            ((Activity) ScreenAV.context).finish();
            Toast.makeText(context, "Call Ended", Toast.LENGTH_SHORT).show();
            line.setDescriptionString(": Call closed.");
        } catch (Exception e) {

        }
    }

    /**
     * Takes the user part of the caller: "sip:1001@host" splits at "@" into "sip:1001", and the
     * part after ":" gives "1001". The dispatcher extension is shown as "Dispatcher". Otherwise a
     * display name longer than three characters replaces the user part: "Alice" is used, but "Bob"
     * keeps "1001".
     */
    @Override
    public void onInviteIncoming(long callid, String callerDisplayName, String caller, String calleeDisplayName, String callee, String audioCodecs, String videoCodecs, boolean existsAudio, boolean existsVideo, String sipMessage) {
        _SIPOnline = true;
        try {
            TaxiPlexer.WriteinLogFile("SIP-CALL", "Call Incoming \n" + AVL_Service.get_HHMMSSsss());
            Line tempLine = SIP_findIdleLine();
            String displayName = "";
            String[] Exten = caller.split("@");
            displayName = Exten[0].split(":")[1];
            if (displayName.equalsIgnoreCase(AVL_Service.SDAsteriskDispatcherExt))
                displayName = "Dispatcher";
            else if (callerDisplayName.length() > 3) displayName = callerDisplayName;
            // With no idle line, the call is rejected with SIP 486 Busy Here; the name parsing
            // above still runs first.
            if (tempLine == null) {
                portSipSdk.rejectCall(callid, 486);
                return;
            }
            incomingSession = tempLine;
            tempLine.setSessionId(callid);

            // Marking the incoming call as pending makes SIP_findIdleLine skip this line until it
            // is reset.
            tempLine.setRecvCallState(true);
            tempLine.setVideoState(existsVideo);
            tempLine.setDescriptionString("Call incoming: " + callerDisplayName + "<" + caller + ">");
            this.setCurrentLine(tempLine);
            PortSip.portSipInstance.startAV(PortSip.INCOMMING_CALL, displayName);

        } catch (Exception e) {

        }
    }

    @Override
    public void onInviteTrying(long sessionId) {
        Line line = findLineBySessionId(sessionId);
        if (line == null) return;
        line.setDescriptionString("Call is trying...");
    }

    @Override
    public void onInviteSessionProgress(long sessionId, String audioCodecs, String videoCodecs, boolean existsEarlyMedia, boolean existsAudio, boolean existsVideo, String sipMessage) {
        try {
            Line line = findLineBySessionId(sessionId);
            if (line == null) return;
            // An active session state also makes the line non-idle for SIP_findIdleLine.
            line.setSessionState(true);
            line.setDescriptionString("Call session progress.");
            line.setEarlyMeida(existsEarlyMedia);
        } catch (Exception e) {

        }
    }

    @Override
    public void onInviteRinging(long sessionId, String statusText, int statusCode, String sipMessage) {
        try {
            Line line = findLineBySessionId(sessionId);
            if (line == null) return;
            line.hasEarlyMeida();
            line.setDescriptionString("Ringing...");
        } catch (Exception e) {

        }
    }

    /**
     * Returns the SDK result, where 0 means success, or -1 when the line's session id is -1 or an
     * exception was logged. The id is stored in currentCallSessionID even when it is -1. On
     * success the line becomes active and current, and the same flag passed to answerCall sets its
     * video state; any other result resets the line.
     */
    public int answerSessionCall(Line line, boolean isBeCalled) {
        int rt = -1;
        try {
            currentCallSessionID = line.getSessionId();
            if (currentCallSessionID != -1)
                rt = portSipSdk.answerCall(line.getSessionId(), isBeCalled);
            if (rt == 0) {
                line.setSessionState(true);
                this.setCurrentLine(line);
                if (isBeCalled)
                    line.setVideoState(true);
                else
                    line.setVideoState(false);
            } else {
                line.reset();
            }
        } catch (Exception e) {
            TaxiPlexer.WriteinLogFile("SIP-CALL", "Exception in answerSessionCall()" + "\n" + AVL_Service.get_HHMMSSsss() + "\n" + e.getMessage());
        }
        return rt;
    }

    @Override
    public void onInviteAnswered(long callid, String callerDisplayName, String caller, String calleeDisplayName, String callee, String audioCodecs, String videoCodecs, boolean existsAudio, boolean existsVideo, String sipMessage) {
        try {
            Line tempLine = findLineBySessionId(callid);
            if (tempLine == null) return;
            // For a video call, local video sending is switched off with sendVideo(false), while
            // the line still records that the call has video.
            if (existsVideo) {
                portSipSdk.sendVideo(tempLine.getSessionId(), false);
            }
            tempLine.setVideoState(existsVideo);
            tempLine.setSessionState(true);
            tempLine.setDescriptionString("call established");
            // Once the transferred call is answered, it is no longer treated as a refer call, so a
            // later failure will not resume the original line.
            if (tempLine.isReferCall()) {
                tempLine.setReferCall(false, 0);
            }

        } catch (Exception e) {

        }
    }

    /**
     * The toast, isCallFailed and the isCaling flag are set before the lookup, so they also apply
     * to unknown sessions.
     */
    @Override
    public void onInviteFailure(long callid, String reason, int code, String sipMessage) {
        try {
            Toast.makeText(context, "Call failure: " + reason, Toast.LENGTH_SHORT).show();
            Line tempLine = findLineBySessionId(callid);
            isCallFailed = true;
            PortSip.portSipInstance.isCaling=false;
            if (tempLine == null) return;
            tempLine.setDescriptionString("call failure" + reason);
            // When a transferred call fails, the original call is found by its stored origin id,
            // taken off hold and made current again before this line is reset.
            if (tempLine.isReferCall()) {

                Line originalLine = findLineBySessionId(tempLine.getOriginCallSessionId());
                if (originalLine != null) {
                    portSipSdk.unHold(originalLine.getSessionId());
                    originalLine.setHoldState(false);
                    setCurrentLine(originalLine);
                    tempLine.setDescriptionString("refer failure:" + reason + "resume orignal call");
                }
            }
            tempLine.reset();
            // Closes the call screen if one is recorded; ScreenAV.context must be an Activity, or
            // the cast throws and the exception is swallowed.
            Activity activity = (Activity) ScreenAV.context;
            if (activity != null)
                activity.finish();
        } catch (Exception e) {

        }
    }

    @Override
    public void onInviteUpdated(long sessionId, String audioCodecs, String videoCodecs, boolean existsVideo, boolean existsEarlyMedia, String sipMessage) {
        try {
            Line line = findLineBySessionId(sessionId);
            if (line == null) return;

            line.setDescriptionString("Call is updated");
        } catch (Exception e) {

        }
    }

    /**
     * Sets callConnected and notifies sipCallbacks, which must be assigned before calls start.
     * Otherwise the exception is swallowed and callConnected stays unchanged.
     */
    @Override
    public void onInviteConnected(long sessionId) {
        try {
            Line line = findLineBySessionId(sessionId);
            if (line == null) return;
            line.setDescriptionString("Call is connected");
            Toast.makeText(context, "Call Connected", Toast.LENGTH_SHORT).show();
            sipCallbacks.onInviteConnected(true);
            TaxiPlexer.WriteinLogFile("SIP-CALL", "Call Connected \n" + AVL_Service.get_HHMMSSsss());
            callConnected = 1;
        } catch (Exception e) {

        }
    }

    /**
     * Refer and transfer progress events are ignored; a transfer's outcome reaches this class only
     * through onInviteAnswered and onInviteFailure for the new line.
     */
    @Override
    public void onReferAccepted(long sessionId) {

    }

    @Override
    public void onReferRejected(long sessionId, String reason, int code) {

    }

    @Override
    public void onTransferTrying(long sessionId) {

    }

    @Override
    public void onDialogStateUpdated(String BLFMonitoredUri, String BLFDialogState, String BLFDialogId, String BLFDialogDirection) {

        String BuildStr = "The user " + BLFMonitoredUri;
        BuildStr += " dialog state is updated: ";
        BuildStr += BLFDialogState;
        BuildStr += ", dialog id: ";
        BuildStr += BLFDialogId;
    }

    /**
     * Rejects the transfer request when its session is unknown or no line is idle. Otherwise it
     * reserves the idle line by marking its session active, so the line is not handed out while
     * the dialog is open, and then asks the user.
     */
    @Override
    public void onReceivedRefer(long SessionID, long referId, String to, String from, String referSipMessage) {
        try {
            final Line tempSession = findLineBySessionId(SessionID);
            if (tempSession == null) {
                portSipSdk.rejectRefer(referId);
                return;
            }

            final Line referSession = SIP_findIdleLine();
            if (null == referSession) {
                portSipSdk.rejectRefer(referId);
                return;
            }

            referSession.setSessionState(true);

            final DialogInterface.OnClickListener referLisenter = new DialogInterface.OnClickListener() {

                // Accept puts the current call on hold and asks the SDK to follow the refer; a
                // positive return from acceptRefer is the new session id, and any other value
                // releases the reserved line and resumes the original call. Reject refuses the
                // refer and releases the reserved line.
                public void onClick(DialogInterface dialog, int id) {
                    switch (id) {
                        case DialogInterface.BUTTON_POSITIVE: {
                            portSipSdk.hold(tempSession.getSessionId());
                            tempSession.setHoldState(true);
                            tempSession.setDescriptionString("Place currently call on hold on line: ");
                            long errorCode = portSipSdk.acceptRefer(referId, referSipMessage);
                            if (errorCode <= 0) {
                                referSession.setDescriptionString("Failed to accept REFER on line");
                                referSession.reset();
                                portSipSdk.unHold(tempSession.getSessionId());
                                tempSession.setHoldState(false);
                            } else {
                                referSession.setSessionId(errorCode);
                                referSession.setSessionState(true);
                                referSession.setReferCall(true, tempSession.getSessionId());
                                referSession.setDescriptionString("Accepted the refer, new call is trying on line ");
                                // Assigned directly rather than through setCurrentLine; the line
                                // is non-null here, so the effect is the same.
                                _CurrentlyLine = referSession;
                                tempSession.setDescriptionString("Now current line is set to: " + _CurrentlyLine.getLineName());
                            }
                            break;
                        }
                        case DialogInterface.BUTTON_NEGATIVE:
                            portSipSdk.rejectRefer(referId);
                            referSession.reset();
                            break;
                    }
                }
            };

            showGlobalDialog("Received REFER", "accept", referLisenter, "reject", referLisenter);
        } catch (Exception e) {

        }
    }

    /**
     * The dialog is built from the Application context, which has no activity window, so its
     * window type is set to TYPE_SYSTEM_ALERT; that type needs the system alert window permission.
     * A null listener leaves out its button, and touches outside the dialog do not dismiss it.
     */
    void showGlobalDialog(final String message, String positive, DialogInterface.OnClickListener positiveButtonClick, String negative, DialogInterface.OnClickListener negativeButtonClick) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        if (positiveButtonClick != null) {
            builder.setPositiveButton(positive, positiveButtonClick);
        }
        if (negativeButtonClick != null) {
            builder.setNegativeButton(negative, negativeButtonClick);
        }
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Compares the class name with each running service reported by ActivityManager.
     * TaxiPlexer.taxiPlexer must be set, because its context supplies the system service.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) TaxiPlexer.taxiPlexer.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must be assigned before calls connect or close, since the invite callbacks call it without a
     * null check.
     */
    public SipCallbacks sipCallbacks;

    /**
     * Each signaling message sets the flag again, so any message without "auto-answer" clears it.
     */
    public void onReceivedSignaling(long sessionId, String signaling) {
        if (signaling.contains("auto-answer"))
            autoAnswer = true;
        else autoAnswer = false;
    }

    public void onSendingSignaling(long sessionId, String signaling) {
    }

    /**
     * The remaining callbacks exist to satisfy OnPortSIPEvent and ignore their events.
     */
    @Override
    public void onWaitingVoiceMessage(String messageAccount, int urgentNewMessageCount, int urgentOldMessageCount, int newMessageCount, int oldMessageCount) {
    }

    @Override
    public void onWaitingFaxMessage(String messageAccount, int urgentNewMessageCount, int urgentOldMessageCount, int newMessageCount, int oldMessageCount) {
    }

    @Override
    public void onRecvDtmfTone(long sessionId, int tone) {
    }

    @Override
    public void onPresenceRecvSubscribe(long subscribeId, String fromDisplayName, String from, String subject) {
    }

    @Override
    public void onPresenceOnline(String fromDisplayName, String from, String stateText) {
    }

    @Override
    public void onPresenceOffline(String fromDisplayName, String from) {
    }

    @Override
    public void onRecvOptions(String optionsMessage) {
    }

    @Override
    public void onRecvInfo(String infoMessage) {
    }

    @Override
    public void onRecvNotifyOfSubscription(long subscribeId, String notifyMessage, byte[] messageData, int messageDataLength) {
    }

    @Override
    public void onVideoRawCallback(long callId, int width, int height, int callbackType, byte[] data, int dataLength) {
    }

    @Override
    public void onAudioRawCallback(long callId, int callbackType, byte[] data, int dataLength, int samplingFreqHz) {
    }

    @Override
    public void onInviteBeginingForward(String toward) {
    }

    @Override
    public void onSendingRTPPacket(long callId, boolean isVideo, byte[] data, int dataLength) {
    }

    @Override
    public void onReceivedRTPPacket(long callId, boolean isVideo, byte[] data, int dataLength) {
    }

    @Override
    public void onPlayAudioFileFinished(long sessionId, String fileName) {
    }

    @Override
    public void onPlayVideoFileFinished(long sessionId) {
    }

    @Override
    public void onRemoteHold(long sessionId) {
    }

    @Override
    public void onRemoteUnHold(long l, String s, String s1, boolean b, boolean b1) {

    }

    @Override
    public void onTransferRinging(long sessionId) {
    }

    @Override
    public void onACTVTransferSuccess(long l) {

    }

    @Override
    public void onACTVTransferFailure(long l, String s, int i) {

    }

    @Override
    public void onRecvMessage(long l, String s, String s1, byte[] bytes, int i) {

    }

    @Override
    public void onSendMessageSuccess(long l, long l1) {

    }

    @Override
    public void onSendMessageFailure(long l, long l1, String s, int i) {

    }

    @Override
    public void onSendOutOfDialogMessageSuccess(long l, String s, String s1, String s2, String s3) {

    }

    @Override
    public void onSendOutOfDialogMessageFailure(long l, String s, String s1, String s2, String s3, String s4, int i) {

    }

    @Override
    public void onSubscriptionFailure(long l, int i) {

    }

    @Override
    public void onSubscriptionTerminated(long l) {

    }

    @Override
    public void onRecvOutOfDialogMessage(String s, String s1, String s2, String s3, String s4, String s5, byte[] bytes, int i, String s6) {

    }

    /**
     * Set in onInviteFailure; nothing in this class clears it.
     */
    public boolean isCallFailed = false;
    /**
     * Session id last passed to answerSessionCall.
     */
    public long currentCallSessionID;
}
