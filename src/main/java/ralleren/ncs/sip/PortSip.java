/*
 * Registers a driver's SIP extension and places, answers and ends calls through two stacks: the
 * PortSIP SDK held in CabDispatch.portSipSdk, and the platform SipManager. The constructor derives
 * the extension and password from the AVL_Service patterns and IDs. It then registers with the SDK
 * and, once USE_SIP is granted, with SipManager. pttCall and driverToCustomerCall use SDK sessions
 * on the current Line and the isCaling toggle. makeCallToCustomer and makeCallToDispatcher use
 * SipManager, tracking the call in current_call through the shared listener. stopCall and
 * answerCall try current_call first and fall back to the SDK session, and each placed or received
 * call opens the AV screen through startAV.
 */
package ralleren.ncs.sip;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.sip.SipAudioCall;
import android.net.sip.SipException;
import android.net.sip.SipManager;
import android.net.sip.SipProfile;
import android.net.sip.SipRegistrationListener;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixnevan.teamviewerlib.gui.UIConnector;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.CabDispatch;
import ralleren.ncs.IncomingCallReceiver;
import ralleren.ncs.R;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.voip.ScreenAV;
import ralleren.ncs.voip.StartAVActivityService;

import java.text.ParseException;
import java.util.Random;

/**
 * Holds the state of both stacks side by side: SDK sessions are reached through cabDispatch and
 * lines, platform calls through sipManager, sipProfile, listener and current_call.
 */
public class PortSip
{


    /**
     * Call types passed to startAV as the callType extra: PTT_CALL for dispatcher calls, D2C_CALL
     * for customer calls and INCOMMING_CALL for received platform calls.
     */
    public static int PTT_CALL=  1;
    public static int D2C_CALL=  2;
    public static int INCOMMING_CALL=  3;
    public static PortSip portSipInstance;
    /**
     * Set only after the SDK accepts a call, and cleared when pttCall, driverToCustomerCall or
     * stopCall hangs up. While it is true, those two call methods hang up instead of dialing.
     */
    public boolean isCaling = false;
    /**
     * Set and cleared only by the SipManager registration listener in RegisterSIP.
     */
    public boolean isSipRegistered= false;
    String DriverID;
    String VehcileID;
    String statusString;
    String TSPID;
    /**
     * Index into lines and into cabDispatch's sessions. Nothing in this class assigns it again, so
     * every SDK call here uses index 0.
     */
    int _CurrentlyLine =0;
    Line[] lines=null;
    /**
     * Two or three digits. The first is the zero-padded width of TSPID and the second the width of
     * the driver or vehicle ID. A third digit of 1 picks the driver ID; any other third digit
     * picks the vehicle ID.
     */
    String sipExtPattern;
    /**
     * Read one character per extension digit. A digit d copies the d-th character (counting from
     * 1) of the extension; any other character is copied as it is.
     */
    String sipPwdPattern;

    private String customerName;
    private long accId;
    private  String activeRemoteContact;
    private String domain;
    /**
     * The SDK session picked by the last pttCall or driverToCustomerCall; the hang-up branches of
     * those methods read it back.
     */
    private Session currentLine;
    CabDispatch cabDispatch;
    private Context context;
    private SipProfile sipProfile = null;
    private IncomingCallReceiver callReceiver;

    /**
     * Dismissed by both registration callbacks.
     */
    private ProgressDialog registrationWaiting;

    /**
     * Derived extension and password, filled in by registerAbToSipExtension and used as user name
     * and password by both setUserInfo and RegisterSIP. They stay null when the extension feature
     * is off or the pattern is rejected.
     */
    private String SDAsteriskExt;
    private String SDAsteriskPwd;
    String SDAsteriskServer;

    /**
     * cabDispatch and lines are set before registerAbToSipExtension runs, because
     * setupSipExtension calls into cabDispatch. The permission request in that method casts mcx to
     * Activity. A context that is not an Activity therefore only registers with SipManager when
     * USE_SIP is already granted; otherwise the ClassCastException becomes a toast.
     */
    public PortSip(Context mcx) {

        cabDispatch=(CabDispatch)CabDispatch.getContext();
        context=mcx;


        registrationWaiting = new ProgressDialog(context);
        registrationWaiting.setMessage(context.getResources().getString(R.string.Registering_Extension));
        registrationWaiting.setCancelable(true);
        lines =cabDispatch.getLines();

        registerAbToSipExtension();
    }

    /**
     * Left-pads a decimal integer with zeros to the given width, e.g. ("7", 3) builds "%03d" and
     * gives "007". A longer value is not cut, so ("1234", 2) gives "1234". A non-numeric string
     * throws NumberFormatException.
     */
    public String fixedLengthString(String string, int length) {
        return String.format("%0"+length+"d", Integer.parseInt(string));
    }



    /**
     * Derives SDAsteriskExt and SDAsteriskPwd, then registers them with the SDK and with
     * SipManager. Any exception ends the method and is shown as a toast, and no registration
     * happens. Examples are a non-numeric ID, or a password pattern with fewer characters than the
     * extension has digits.
     */
    public void registerAbToSipExtension()  {

        try {
            sipExtPattern= AVL_Service.SIPExtPattern;
            DriverID=AVL_Service.prefs.getString("DriverID", "Unknown");
            // Both IDs default to "Unknown", which fixedLengthString cannot parse, so a missing ID
            // ends the derivation in the catch below.
            VehcileID=AVL_Service.prefs.getString("VehicleID", "Unknown");
            sipPwdPattern = AVL_Service.SIPPwdPattern;
            TSPID = AVL_Service.TSPID;
            SDAsteriskServer = AVL_Service.SDAsteriskServer;

            // With the extension feature off, nothing is derived or registered and no message is
            // shown.
            if(AVL_Service.SDEnableAsteriskExtension) {
                // The regex limits the pattern to two or three digits, so the two length branches
                // below cover every match.
                if (sipExtPattern.matches("^[0-9]{2,3}$")) {
                    if (sipExtPattern.length() == 2) {

                        // Pattern "24" with TSPID "5" and DriverID "12" gives "05" + "0012" =
                        // "050012".
                        SDAsteriskExt = fixedLengthString(TSPID, Integer.parseInt(sipExtPattern.substring(0, 1))) + fixedLengthString(DriverID, Integer.parseInt(sipExtPattern.substring(1, 2)));

                    } else if (sipExtPattern.length() == 3) {

                        // A third digit of 1 pads the driver ID, so "241" gives the same result as
                        // "24". "240" or "249" pad VehicleID instead.
                        if (Integer.parseInt(sipExtPattern.substring(2, 3)) == 1) {
                            SDAsteriskExt = fixedLengthString(TSPID, Integer.parseInt(sipExtPattern.substring(0, 1))) + fixedLengthString(DriverID, Integer.parseInt(sipExtPattern.substring(1, 2)));
                        } else {
                            SDAsteriskExt = fixedLengthString(TSPID, Integer.parseInt(sipExtPattern.substring(0, 1))) + fixedLengthString(VehcileID, Integer.parseInt(sipExtPattern.substring(1, 2)));
                        }
                    }


                    int indexOfChar = sipPwdPattern.indexOf("n");
                    int loopIndex = 0;
                    SDAsteriskPwd = "";
                    // The loop reads as many pattern characters as the extension has digits, the
                    // sum of the two widths; the third pattern digit plays no part. For "24" it is
                    // 2 + 4 = 6.
                    int loopLimit = Integer.parseInt(sipExtPattern.substring(0, 1)) + Integer.parseInt(sipExtPattern.substring(1, 2));

                    for (loopIndex = 0; loopIndex < loopLimit; loopIndex++) {
                        // Example with extension "050012" and password pattern "p1n56x": p is
                        // copied, 1 takes "0", n is copied, 5 takes "1", 6 takes "2" and x is
                        // copied, giving "p0n12x".
                        char chat = sipPwdPattern.charAt(loopIndex);
                        if (Character.isDigit(chat)) {
                            // A digit larger than the extension length adds "0" instead of
                            // copying a character.
                            if (Integer.parseInt(sipPwdPattern.substring(loopIndex, loopIndex + 1)) <= SDAsteriskExt.length()) {
                                // substring(d - 1, d) is the d-th character of the extension.
                                SDAsteriskPwd += SDAsteriskExt.substring((Integer.parseInt(sipPwdPattern.substring(loopIndex, loopIndex + 1)) - 1), (Integer.parseInt(sipPwdPattern.substring(loopIndex, loopIndex + 1))));
                            } else {
                                SDAsteriskPwd += "0";
                            }
                        } else {
                            SDAsteriskPwd += chat;
                        }
                    }

                    // The PortSIP SDK registers the extension at once; the platform SipManager's
                    // registration waits for USE_SIP. The request code 1781 is shared with the
                    // call methods, and the cast requires the context to be an Activity.
                    setupSipExtension();
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.USE_SIP) == PackageManager.PERMISSION_GRANTED) {
                        RegisterSIP();
                    } else {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.USE_SIP}, 1781);
                    }
                } else {
                    // A pattern that is not two or three digits leaves the extension unset and
                    // skips both registrations.
                    TaxiPlexer.taxiPlexer.exceptionToast("Invalid Sip Ext.");
                }
            }
        } catch (Exception e) {
            String error = "[Exception in PortSip:registerAbToSipExtension] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(error);
            e.printStackTrace();
        }


    }

    /**
     * Both callbacks keep the status text in statusString and close the waiting dialog; the status
     * code is not used.
     */
    public void onRegisterFailure(String statusText, int statusCode) {
        statusString = statusText;
        registrationWaiting.dismiss();
    }
    public void onRegisterSuccess(String statusText, int statusCode) {
        statusString = statusText;
        registrationWaiting.dismiss();
    }


 /**
  * Sets up the SDK user and then registers with the server. A setUserInfo failure goes through
  * onRegisterFailure with the text from getErrorDesc. A registerServer failure only records its
  * text in statusString. Returns 0 on success, or the first nonzero SDK code.
  */
 private int setupSipExtension()
 {
     int nRet=this.setUserInfo();
     if(nRet == 0)
     {
         // Runs only after setUserInfo returned 0.
         nRet= CabDispatch.portSipSdk.registerServer(90,0);
         if (nRet != 0)
         {
           statusString="register server failed";
         }
     }
     else
     {
         // E.g. -60022 is reported as "ECore SIP Server Empty". The -1 from a failed isAvailable
         // check is reported as "INVALID_SESSION_ID".
         onRegisterFailure(getErrorDesc(nRet),nRet);

     }

     // The login state is set to true only when nRet is 0.
     cabDispatch.setLoginState(nRet == 0);
     return nRet;
 }


    /**
     * Creates the SDK call manager, initialises the SDK on a random local port, sets the derived
     * user and then saves the settings. Each SDK step that fails returns its nonzero code at once,
     * with statusString naming that step. -1 means UserInfo was not available and comes before any
     * SDK call.
     */
    int setUserInfo()
    {
        // Get Local IP Address
        cabDispatch.getLocalIP(false);

        int nLocalPort =5060;
        Random mRandom=new Random();
        int mHigh=60000;
        int mLow=5060;
        // nextInt(60000) is 0 to 59999, so the local port lies between 5060 and 65059. The 5060
        // assigned above is always replaced.
        nLocalPort = mRandom.nextInt(mHigh)+mLow;


        UserInfo userInfo = new UserInfo();

        userInfo.setUserName(SDAsteriskExt);
        userInfo.setUserPwd(SDAsteriskPwd);

        userInfo.setSipServer(SDAsteriskServer);
        // The server port is fixed at 5060, apart from the random local port.
        userInfo.setSipPort(5060);

        if (userInfo.isAvailable())
        {
            // The call manager is created before initialize, and setUser follows initialize.
            CabDispatch.portSipSdk.CreateCallManager(cabDispatch);

            int nRet=CabDispatch.portSipSdk.initialize(userInfo.getTransType(),"0.0.0.0", nLocalPort,	-1, "",
                1,
                "PortSIP VoIP SDK for Android",
                0, 0, "", "", false, ""
            );

            if(nRet != 0)
            {
                statusString="init Sdk Failed";
                return nRet;
            }

            nRet=CabDispatch.portSipSdk.setUser(userInfo.getUserName(),
                "",
                "",
                userInfo.getUserPassword(),
                "",
                userInfo.getSipServer(),
                userInfo.getSipPort(),
                "",
                3478,
                "",
                5060
            );
            if(nRet != 0)
            {
                statusString= "setUser resource failed";
                return nRet;
            }

            // Saved only after both SDK calls returned 0.
            SettingConfig.setUserInfo(this.context,userInfo);

            SettingConfig.setAVArguments(this.context,CabDispatch.portSipSdk);
            return 0;

        }
        else
        {
            return  -1;
        }

    }

    //Unregister server and delete the call manager
    public void unRegisterSipExtension() {
        try {
            // Without an SDK instance nothing is done. Otherwise the server registration is
            // dropped before the call manager is deleted.
            if (CabDispatch.portSipSdk != null) {
                CabDispatch.portSipSdk.unRegisterServer();
                CabDispatch.portSipSdk.DeleteCallManager();
            }

        } catch (Exception e) {
            String error = "[Exception in PortSip:unRegisterSipExtension] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(error);
            e.printStackTrace();
        }
    }



    /**
     * Dials number through the SDK on the current line. When isCaling is already set, it hangs up
     * the active session instead of dialing. Errors inside the dialing branch are only printed;
     * errors outside it become a toast.
     */
    public void driverToCustomerCall(String number) {
        try {
            if (!isCaling) {

                try {


                // A null or empty number stops here with a toast and changes no state.
                if (number != null && number.length() > 0) {
                } else {
                    TaxiPlexer.taxiPlexer.exceptionToast("The phone number is empty.");
                    return;
                }

                    currentLine = cabDispatch.findSessionByIndex(_CurrentlyLine);
                    // A line that holds a session or is receiving a call is left untouched.
                    if (currentLine.getSessionState() || currentLine.getRecvCallState()) {
                        TaxiPlexer.taxiPlexer.exceptionToast("Current line is busy now, please switch a line.");
                        return;
                    }

                    if (CabDispatch.portSipSdk.isAudioCodecEmpty()) {

                        TaxiPlexer.taxiPlexer.exceptionToast("Audio Codec Empty,add audio codec at first");
                        return;
                    }



                    long sessionId = CabDispatch.portSipSdk.call(number, false, false);
                    activeRemoteContact = number;

                    // A number that already names a host is wrapped as it is, e.g. "1001@host"
                    // becomes "<sip:1001@host>". Otherwise domain is appended after @.
                    if (activeRemoteContact.contains("@"))
                        activeRemoteContact = String.format("<sip:%1$s>", number);
                    else
                        activeRemoteContact = String.format("<sip:%1$s@%2$s>", number, domain);

                    // A session id of 0 or less counts as failure. The check comes before any
                    // state change, so isCaling and the line keep their values and a later press
                    // can dial again.
                    if (sessionId <= 0) {
                        TaxiPlexer.taxiPlexer.exceptionToast("Call failure");
                        return;
                    }
                    isCaling = true;

                    currentLine.setSessionId(sessionId);
                    currentLine.setSessionState(true);
                    currentLine.setVideoState(false);
                    // The Line at the same index is handed to cabDispatch as its current line.
                    cabDispatch.setCurrentLine(lines[_CurrentlyLine]);

                    TaxiPlexer.taxiPlexer.exceptionToast("Calling...");


                    // Opens the AV screen with call type D2C_CALL.
                    startAV(D2C_CALL,customerName);
                } catch (Exception e) {
                   e.printStackTrace();
                }

            } else {
                // A press while isCaling is set hangs up the active session and resets the line.
                // The toast below is shown in this branch whether or not a session was active.
                if (currentLine.getSessionState()) {

                    CabDispatch.portSipSdk.hangUp(currentLine.getSessionId());

                    currentLine.reset();
                    cabDispatch.callConnected=0;
                    isCaling = false;
                }
                TaxiPlexer.taxiPlexer.exceptionToast("Sip is not Registered");
            }


        } catch (Exception e) {
            String error = "[Exception in PortSip:driverToCustomerCall] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(error);

        }
    }


    /* This function sets the PTT call in 2 ways:
     * 1) If a dispatcher extension longer than one character is set, it is used for the PTT call.
     * 2) Otherwise the help line number is used for the PTT call.
     */

    public void pttCall() {
        try {
            String dispatcherNumber = AVL_Service.ASCS_HelpLine_Number;
            String SDAsteriskDispatcherExt = AVL_Service.SDAsteriskDispatcherExt;

                // A dispatcher extension of one character or less, e.g. "7" or "", keeps the help
                // line number.
                if (SDAsteriskDispatcherExt.length() > 1) {
                    dispatcherNumber = SDAsteriskDispatcherExt;
                }

            // With the extension feature off, the method does nothing.
            if (AVL_Service.SDEnableAsteriskExtension) {

                // Toggles like driverToCustomerCall: the first press dials the dispatcher and sets
                // isCaling, and the next press hangs up.
                if (!isCaling) {

                    try {


                        if (dispatcherNumber != null && dispatcherNumber.length() > 0) {
                        } else {
                            TaxiPlexer.taxiPlexer.exceptionToast("The phone number is empty.");
                            return;
                        }

                        currentLine = cabDispatch.findSessionByIndex(_CurrentlyLine);
                        if (currentLine.getSessionState() || currentLine.getRecvCallState()) {
                            TaxiPlexer.taxiPlexer.exceptionToast("Current line is busy now, please switch a line.");
                            return;
                        }


                        if (CabDispatch.portSipSdk.isAudioCodecEmpty()) {

                            TaxiPlexer.taxiPlexer.exceptionToast("Audio Codec Empty,add audio codec at first");
                            return;
                        }


                        long sessionId = CabDispatch.portSipSdk.call(dispatcherNumber, false, false);
                        activeRemoteContact = dispatcherNumber;

                        if (activeRemoteContact.contains("@"))
                            activeRemoteContact = String.format("<sip:%1$s>", dispatcherNumber);
                        else
                            activeRemoteContact = String.format("<sip:%1$s@%2$s>", dispatcherNumber, domain);

                        if (sessionId <= 0) {
                            TaxiPlexer.taxiPlexer.exceptionToast("Call failure");
                            return;
                        }
                        isCaling = true;

                        currentLine.setSessionId(sessionId);
                        currentLine.setSessionState(true);
                        currentLine.setVideoState(false);
                        cabDispatch.setCurrentLine(lines[_CurrentlyLine]);



                        // Unlike driverToCustomerCall, no "Calling..." toast is shown. The AV
                        // screen opens as PTT_CALL, labeled "Dispatcher".
                        startAV(PTT_CALL,"Dispatcher");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Only an active session is hung up. If isCaling is set but the session state
                    // is not, nothing happens and no message is shown.
                    if (currentLine.getSessionState()) {

                        CabDispatch.portSipSdk.hangUp(currentLine.getSessionId());

                        currentLine.reset();
                        cabDispatch.callConnected = 0;
                        isCaling = false;
                        // Unlike driverToCustomerCall, a hang-up here is announced with the line
                        // name.
                        TaxiPlexer.taxiPlexer.exceptionToast(lines[_CurrentlyLine].getLineName() + ": Hang up");
                    }

                }

            }
        } catch (Exception e) {
            String error = "[Exception in PortSip:PTTCall] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(error);
            e.printStackTrace();
        }

    }


    public static String remoteContact;


    /**
     * The int argument travels as the callType extra, not as a video flag, and send_video is
     * always false. Starts StartAVActivityService with the customer or caller name as custName.
     */
    public synchronized void startAV(int sendVideo, String custName)
    {
        Intent screenIntent = new Intent(this.context, StartAVActivityService.class);
        screenIntent.putExtra("send_video", false);
        screenIntent.putExtra("custName", custName);
        screenIntent.putExtra("callType", sendVideo);
        this.context.startService(screenIntent);
    }

    public SipManager sipManager = null;

    /**
     * Registers the same extension with the platform SipManager. It builds the profile, opens it
     * with a PendingIntent for incoming calls and attaches a registration listener. It then builds
     * the call listener used for outgoing calls and registers IncomingCallReceiver for the
     * incoming-call action. SDAsteriskExt, SDAsteriskPwd and SDAsteriskServer must already be
     * derived.
     */
    public void RegisterSIP()

    {




        try {
            // A ParseException is only printed. sipProfile keeps its earlier value (null on the
            // first run), and the steps below still run.
            SipProfile.Builder builder = new SipProfile.Builder(SDAsteriskExt, SDAsteriskServer);

            builder.setPassword(SDAsteriskPwd);
            builder.setPort(5060);
            builder.setProtocol("UDP");

            sipProfile = builder.build();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // An existing manager is reused. closeLocalProfile sets it back to null, so the next
        // registration makes a new one.
        if (sipManager == null) {
            sipManager = SipManager.newInstance(this.context);
        }
        Intent intent = new Intent();
        // This action must match the IntentFilter registered at the end of this method, and
        // setPackage keeps the broadcast inside this app.
        intent.setAction("android.SipDemo.INCOMING_CALL");
        intent.setPackage(context.getPackageName());

        int flags=Intent.FILL_IN_DATA;

        // From Android 12 (API S) a PendingIntent must declare mutability. It must be mutable, as
        // SipManager fills in the incoming call's extras; a mutable one must name its package.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flags+= PendingIntent.FLAG_MUTABLE;

        PendingIntent pi = PendingIntent.getBroadcast(this.context, 0, intent,flags);
        try
        {
            // Opened with a null listener; registration events arrive through the listener set
            // just below.
            sipManager.open(sipProfile, pi, null);
        } catch (SipException e) {
            e.printStackTrace();
        }

        try
        {
            sipManager.setRegistrationListener(sipProfile.getUriString(),new SipRegistrationListener()

            {
                public void onRegistering(String localProfileUri)
                {
                    Log.d("Sip","Registering with SIP Server...");
                }

                // Each registration outcome updates isSipRegistered and then refreshes the PTT
                // button view.
                public void onRegistrationDone(String localProfileUri,long expiryTime)
                {
                    Log.d("Sip"," Ready");
                    isSipRegistered=true;
                    TaxiPlexer.taxiPlexer.pttButtonCustomView();


                }

                public void onRegistrationFailed(String localProfileUri,	int errorCode, String errorMessage)
                {
                    isSipRegistered=false;
                    TaxiPlexer.taxiPlexer.pttButtonCustomView();
                    Log.d("Sip", " Registration failed.");

                    // Only error code -9 closes the local profile. Other failures just clear the
                    // flag and log.
                    if(errorCode==-9){
                        closeLocalProfile();
                    }
                }
            });

        } catch (SipException e) {
           e.printStackTrace();
        }
        // A new listener replaces the old one on each registration, and makeAudioCall in both call
        // methods passes this field.
        this.listener = null;
        this.listener = new SipAudioCall.Listener()
        {

            public void onCallEstablished(SipAudioCall call)
            {

                // Audio is started, and a muted call is unmuted, before onInviteConnected(true) is
                // reported.
                current_call = call;
                current_call.startAudio();






                if (current_call.isMuted())
                {
                    current_call.toggleMute();
                }
                cabDispatch.sipCallbacks.onInviteConnected(true);

                Log.d("Sip"," onCallEstablished");
            }




            public void onCallEnded(SipAudioCall call)
            {
                // Ending and errors both clear current_call, report onInviteConnected(false) and
                // finish the activity held in ScreenAV.context, which must be an Activity.
                current_call = null;
                cabDispatch.sipCallbacks.onInviteConnected(false);

                ((Activity)ScreenAV.context).finish();

                Log.d("Sip", " onCallEnded");
            }

            public void onError(SipAudioCall call, int errorCode, String errorMessage)
            {
                current_call = null;
                cabDispatch.sipCallbacks.onInviteConnected(false);
                ((Activity)ScreenAV.context).finish();
                Log.d("Sip", " onCallError "+errorCode+" : "+errorMessage);
            }

            public void onRinging(SipAudioCall call, SipProfile caller)
            {

                // Ringing, calling, held and ringing-back all keep the call in current_call, where
                // stopCall, muteCall and setLoudspeaker reach it.
                current_call = call;
                Log.d("Sip", " onCallRinging");

            }

            public void onCalling(SipAudioCall call)
            {
                current_call = call;

                Log.d("Sip", " onCalling");
            }

            @Override
            public void onCallBusy(SipAudioCall call)
            {
                // A busy callee clears current_call. Unlike onCallEnded, it neither reports to
                // sipCallbacks nor closes the AV screen.
                current_call = null;
                Log.d("Sip", " onCallBusy");
            }

            @Override
            public void onCallHeld(SipAudioCall call)
            {
                current_call = call;
                Log.d("Sip", " onCallHeld");
            }

            @Override
            public void onRingingBack(SipAudioCall call)
            {

                Log.d("Sip", " onRingingBack");
                current_call = call;
            }
        };





        IntentFilter filter = new IntentFilter();
        filter.addAction("android.SipDemo.INCOMING_CALL");
        // The receiver takes the broadcasts sent through the PendingIntent above;
        // closeLocalProfile unregisters it.
        this.callReceiver = new IncomingCallReceiver();
        // Only this app's PendingIntent sends it, so it is not exported (a flag Android 13 asks for).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            this.context.registerReceiver(this.callReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            this.context.registerReceiver(this.callReceiver, filter);

    }

    /**
     * The platform call in progress, or null. makeAudioCall, callReceived and the listener
     * callbacks set it; end, error, busy and closeLocalProfile clear it. stopCall, answerCall,
     * muteCall and setLoudspeaker check it before any SDK path.
     */
    public SipAudioCall current_call;

    public SipAudioCall.Listener listener = null;

    /**
     * Places a platform call to custNumber at SDAsteriskServer with a 30 second timeout. It needs
     * USE_SIP, RECORD_AUDIO, CALL_PHONE and WRITE_EXTERNAL_STORAGE. If any is missing, all four
     * are requested with code 1781 and no call is made, so the call must be tried again after the
     * grant. RegisterSIP must have set sipManager and sipProfile; a null there is caught and shown
     * as a toast.
     */
    public void makeCallToCustomer(String custNumber,String custName) {
        try {

        int writePermission=   ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int chkResult=  ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO);
         int useSipPermission=   ContextCompat.checkSelfPermission(context, android.Manifest.permission.USE_SIP);

            int callPermission=   ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE);
           if ((useSipPermission == PackageManager.PERMISSION_GRANTED && chkResult == PackageManager.PERMISSION_GRANTED && callPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED)) {
               if (!(custNumber == null || custNumber.length() <= 0))
               {

                   // The busy check looks only at current_call, not at the SDK line state.
                   if(current_call!=null&&current_call.isInCall()){
                       UIConnector.showToast("Current line is busy now, please switch a line.");
                   }else {
                       // The peer URI is custNumber + "@" + server. The listener built in
                       // RegisterSIP handles the call's events and updates current_call as the
                       // call moves on.
                       this.current_call = this.sipManager.makeAudioCall(this.sipProfile.getUriString(), custNumber + "@" + SDAsteriskServer, (SipAudioCall.Listener) this.listener, 30);
                       startAV(D2C_CALL,custName);
                   }
               }
               else{
                   UIConnector.showToast("The phone number is empty.");
               }



            }
            else {
                // No call follows the grant here; the method has to be called again once
                // permission is given.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.USE_SIP, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CALL_PHONE}, 1781);
            }

        } catch (Exception e) {
            String error = "[Exception in PortSip:makeCallToCustomer] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(error);
            e.printStackTrace();
        }

    }


    /**
     * Same flow as makeCallToCustomer, but the target follows pttCall's rule:
     * SDAsteriskDispatcherExt if it is longer than one character, else the help line number. The
     * AV screen opens as PTT_CALL.
     */
    public void makeCallToDispatcher() {
        try {
        String dispatcherNumber = AVL_Service.ASCS_HelpLine_Number;
        String SDAsteriskDispatcherExt = AVL_Service.SDAsteriskDispatcherExt;

            if (SDAsteriskDispatcherExt.length() > 1) {
                dispatcherNumber = SDAsteriskDispatcherExt;
            }

        int writePermission=   ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int chkResult=  ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO);
        int useSipPermission=   ContextCompat.checkSelfPermission(context, android.Manifest.permission.USE_SIP);

        int callPermission=   ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE);
            if ((useSipPermission == PackageManager.PERMISSION_GRANTED && chkResult == PackageManager.PERMISSION_GRANTED && callPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED)) {
                if (!(dispatcherNumber == null || dispatcherNumber.length() <= 0))
                {


                    if(current_call!=null&&current_call.isInCall()){

                        UIConnector.showToast("Current line is busy now, please switch a line.");
                    }else {
                        this.current_call = this.sipManager.makeAudioCall(this.sipProfile.getUriString(), dispatcherNumber + "@" + SDAsteriskServer, (SipAudioCall.Listener) this.listener, 30);
                        startAV(PTT_CALL, "Dispatcher");
                    }
                }
                else{
                    UIConnector.showToast("The phone number is empty.");
                }



            }
            else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.USE_SIP, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CALL_PHONE}, 1781);
            }


        } catch (Exception e) {
        String error = "[Exception in PortSip:makeCallToDispatcher] \n[" + e.getMessage() + "]";
        TaxiPlexer.taxiPlexer.exceptionToast(error);
        e.printStackTrace();
    }




    }



    /**
     * Ends the platform call only while it is in progress. A failure to end is only printed.
     * Otherwise a PortSIP call on the current line (placed, or received from the SDK) is hung up.
     */
    public void stopCall() {
        Session line = cabDispatch.getCurrentSession();
        if (this.current_call != null && this.current_call.isInCall()) {
            try {
                this.current_call.endCall();
            } catch (SipException e) {
                e.printStackTrace();
            }
        } else if (line != null && (line.getSessionState() || line.getRecvCallState())) {
            CabDispatch.portSipSdk.hangUp(line.getSessionId());
            line.reset();
            cabDispatch.callConnected = 0;
            isCaling = false;
        }
    }


   /**
    * Closes the platform profile, drops the manager, profile, listener and current call, then
    * unregisters the receiver. After this the make-call methods fail until RegisterSIP runs again.
    * An exception at any step is logged, and the steps after it are skipped; unregistering a
    * receiver that was never registered throws one.
    */
   public  void closeLocalProfile()
    {
        try
        {
            if ((this.sipProfile != null) && (this.sipManager != null)) {
                this.sipManager.close(this.sipProfile.getUriString());
            }

            if (this.current_call != null)
            {
                this.current_call = null;
            }

            if (this.sipManager != null) {
                this.sipManager = null;
            }

            if (this.sipProfile != null) {
                this.sipProfile = null;
            }

            if (this.listener != null) {
                this.listener = null;
            }

            this.context.unregisterReceiver(this.callReceiver);
        }
        catch (Exception ee)
        {

            Log.d("PortSip", "Failed to close local profile.", ee);
            ee.printStackTrace();
        }

    }

 /**
  * Answers with a 30 second timeout and then starts audio. Without a platform call, answers the
  * PortSIP SDK's incoming call.
  */
 public   void answerCall(){
     try {
         if (this.current_call != null) {
             this.current_call.answerCall(30);
             this.current_call.startAudio();
         } else {
             cabDispatch.answerSessionCall(cabDispatch.incomingSession, false);
         }
     } catch (SipException ee) {
        ee.printStackTrace();
    }
}

   /**
    * Sets the mute state rather than flipping it: onHold true means muted. A call that is not
    * muted, given onHold true, is toggled once; a second call with true does nothing. Without a
    * platform call nothing happens.
    */
   public  void muteCall(boolean onHold ) {

        if(this.current_call != null){
            if(this.current_call.isMuted()!=onHold){
                this.current_call.toggleMute();
            }
        }
    }

    /**
     * Acts only on the platform call; without one it does nothing.
     */
    public void setLoudspeaker(boolean enable) {
        if(this.current_call != null){
            this.current_call.setSpeakerMode(enable);
        }
    }

  /**
   * An incoming call is taken only when no call is held. Otherwise it is closed, which turns it
   * down as busy, since it shares the held call's listener.
   */
  public  void callReceived(SipAudioCall call ){
        if(this.current_call==null){
            this.current_call = call;
            // The peer's display name becomes custName on the AV screen.
            startAV(INCOMMING_CALL,call.getPeerProfile().getDisplayName());
        } else {
            call.close();
        }
    }


/**
 * Maps an SDK return code to a readable name. setupSipExtension calls it only for nonzero codes
 * from setUserInfo.
 */
private String getErrorDesc(int statusCode)
{
     switch (statusCode)
        {
            /* Constants declared for public API */
            case 0:
                // Never reached from setupSipExtension, which asks only about nonzero codes.
                return "Register OK";
            case -1:
                // -1 is also what setUserInfo returns when UserInfo is not available, so that
                // failure shows this text.
                return "INVALID_SESSION_ID";


            /* ECoreExceptions */
            /* common Errors */
            case -60000:
                return "ECore Already Initialized";
            case -60001:
                return "ECore Not Initialized";
            case -60002:
                return "ECore SDK Object Null";
            case -60003:
                return "ECore Argument Null";
            case -60004:
                return "ECore Initialize Winsock Failure";
            case -60005:
                return "ECore UserName Auth Name Empty";
            case -60006:
                return "ECore Initialize Stack Failure";
            case -60007:
                return "ECore Port Out Of Range";
            case -60008:
                return "ECore Add Tcp Transport Failure";
            case -60009:
                return "ECore Add Tls Transport Failure";
            case -60010:
                return "ECore Add Udp Transport Failure";
            case -60011:
                return "ECore Not Support Media Type";
            case -60012:
                return "ECore Not Support DTMF Value";

            /* Register error Code */
            case -60021:
                return "ECore Already Registered";
            case -60022:
                return "ECore SIP Server Empty";
            case  -60023:
                return "ECore Expires Value Too Small";
            case  -60024:
                return "ECore CallId Not Found";
            case  -60025:
                return "ECore Not Registered";
            /* Calling error Code */
            case -60026:
                return "ECore Callee Empty";
            case -60027:
                return "ECore Invalid Uri";
            case -60028:
                return "ECore Audio Video Codec Empty";
            case -60029:
                return "ECore No Free Dialog Session";
            case -60030:
                return "ECore Create Audio Channel Failed";

            case -60040:
                return "ECore Session Timer Value Too Small";
            case -60041:
                return "ECore Audio Handle Null";
            case -60042:
                return "ECore Video Handle Null";
            case -60043:
                return "ECore Call Is Closed";
            case -60044:
                return "ECore Call Already Hold";
            case -60045:
                return "ECore Call Not Established";
            case -60050:
                return "ECore Call NotHold";
            case -60051:
                return "ECore Sip Message Empty";
            case -60052:
                return "ECore Sip Header Not Exist";
            case -60053:
                return "ECore Sip Header Value Empty";
            case -60054:
                return "ECore Sip Header Bad Formed";
            case -60055:
                return "ECore Buffer Too Small";
            case -60056:
                return "ECore Sip Header Value List Empty";
            case -60057:
                return "ECore Sip Header Parser Empty";
            case -60058:
                return "ECore Sip Header Value List Null";
            case -60059:
                return "ECore Sip Header Name Empty";

            /* Audio Record Exception */
            case -60060:
                return "ECore Audio Sample Not multiple";
            case -60061:
                return "ECore Audio Sample Out Of Range";

            /* SIP message*/
            case -60062:
                return "ECore Invite Session Not Found";

            case -60063:
                return "ECore Stack Exception";

            case -60064:
                return "ECore Mime Type Unknown";

            case -60065:
                return "ECore Data Size Too Large";


            case -60066:
                return "ECore Session Nums Out Of Range";

            case -60067:
                return "ECore Not SupportCallbackMode";
            case -60068:
                return "ECore Not FoundSubscribeId";


            case -60069:
                return "ECore Codec NotSupport";

            case -60070:
                return "ECore Codec Parameter Not Supported";

            case -60071:
                return "ECore Payload Out of Range";

            case -60072:
                return "ECore Payload HasExist";

            case -60073:
                return "ECore Fix Payload CantChange";

            case -60074:
                return "ECore Codec Type Invalid";
            case -60075:
                return "ECore Codec Was Exist";

            case -60076:
                return "ECore Payload Type Invalid";


            case -60077:
                return "ECore Argument Too Long";


            case -60078:
                return "ECore Mini Rtp Port Must Be Even Num";

            case -60079:
                return "ECore Call In Hold";
            case -60080:
                return "ECore Not Incoming Call";


            case -60081:
                return "ECore Create Media Engine Failure";

            case -60082:
                return "ECore Audio Codec Empty But Audio Enabled";

            case -60083:
                return "ECore Video Codec Empty But Video Enabled";

            case -60084:
                return "ECore Network Interface Unavailable";


            case -60085:
                return "ECore Wrong DTMF Tone";

            case -60086:
                return "ECore Wrong License Key";

            case -60087:
                return "ECore Trial Version LicenseKey";

            case -60088:
                return "ECore Outgoing Audio Muted";

            case -60089:
                return "ECore Outgoing Video Muted";

            case -60090:
                return "ECore Failed Create Sdp";
            case -60091:
                return "ECore Trial Version Expired";

            case -60092:
                return "ECore Stack Failure";
            case -60093:
                return "ECore Transport Exists";
            case -60094:
                return "ECore Unsupported Transport";
            case -60095:
                return "ECore Allow Only One User";
            case -60096:
                return "ECore User Not Found";
            case -60097:
                return "ECore Transports Incorrect";
            case -60098:
                return "ECore Create Transport Failure";
            case -60099:
                return "ECore Transport Not Set";
            case -60100:
                return "ECore ECreate Signaling Failure";
            case -60101:
                return "ECore Argument Incorrect";
            /* IVR Object */
            case -61001:
                return "ECore IVR Object Null";
            case -61002:
                return "ECore IVR Index Out Of Range";
            case -61003:
                return "ECore IVR Refer Failure";
            case -61004:
                return "ECore IVR Waiting TimeOut";


            /* Audio Exception */
            case -70000:
                return "EAudio File Name Empty";
            case -70001:
                return "EAudio Channel Not Found";
            case -70002:
                return "EAudio Start Record Failure";
            case -70003:
                return "EAudio Register Recoding Failure";
            case -70004:
                return "EAudio Register Playback Failure";
            case -70005:
                return "EAudio Get Statistics Failure";
            case -70006:
                return "EAudio Play File Already Enable";
            case -70007:
                return "EAudio Play Object Not Exist";
            case -70008:
                return "EAudio Play Steam Not Enabled";
            case -70009:
                return "EAudio Register Callback Failure";
            case -70010:
                return "EAudio Create Audio Conference Failure";
            case -70011:
                return "EAudio Open Play File Failure";
            case -70012:
                return "EAudio Play File Mode Not Support";
            case -70013:
                return "EAudio Play File Format Not Support";
            case -70014:
                return "EAudio Play Steam Already Enabled";
            case -70015:
                return "EAudio Create Record File Failure";
            case -70016:
                return "EAudio Codec Not Support";
            case -70017:
                return "EAudio Play File Not Enabled";
            case -70018:
                return "EAudio Play File Unknown Seek Origin";
            case -70019:
                return "EAudio Cant Set DeviceId During Call";
            case -70020:
                return "EAudio Volume Out Of Range";

            /* Video Exception */
            case -80000:
                return "EVideo File Name Empty";
            case -80001:
                 return "EVideo Get Device Name Failure";
            case -80002:
                return "EVideo Get DeviceId Failure";
            case -80003:
                return "EVideo Start Capture Failure";
            case -80004:
                return "EVideo Channel Not Found";
            case -80005:
                return "EVideo Start Send Failure";
            case -80006:
                return "EVideo Get Statistics Failure";
            case -80007:
                return "EVideo Start Play Avi Failure";
            case -80008:
                return "EVideo Send Avi File Failure";
            case -80009:
                return "EVideo Record Unknown Codec";
            case -80010:
                return "EVideo Cant Set DeviceId During Call";
            case -80011:
                return "EVideo Unsupported Capture Rotate";
            case -80012:
                return "Video Unsupported Capture Resolution";
            case -80013:
                return "ECamera Switch Too Often";
            case -80014:
                return "EMTU Out Of Range";
            /* Device Exception */
            case -90001:
                return "EDevice Get Device Name Failure";

           // Reached for any unlisted code, including positive codes and gaps in the ranges, such
           // as -60013 to -60020.
           default:
                return "Unknown Error";
        }
    }


}
