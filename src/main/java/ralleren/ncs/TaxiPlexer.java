package ralleren.ncs;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ralleren.ncs.classes.APIs;
import ralleren.ncs.classes.CallbackResponseListener;
import ralleren.ncs.classes.HttpVolleyRequests;
import ralleren.ncs.databinding.LoginViewLayoutNewBinding;
import ralleren.ncs.databinding.MessageViewTabLayoutNewBinding;
import ralleren.ncs.databinding.PaymentViewTabLayoutNewBinding;
import ralleren.ncs.databinding.SoftmeterNewTabBinding;
import ralleren.ncs.databinding.StatusViewTabLayoutNewBinding;
import ralleren.ncs.databinding.TabSpecLayoutBinding;
import ralleren.ncs.banner.StatusHeadService;
import ralleren.ncs.databinding.ToastLayoutBinding;
import ralleren.ncs.databinding.VluViewTabLayoutBinding;
import ralleren.ncs.databinding.ZoneViewTabLayoutNewBinding;
import ralleren.ncs.taximeter.messages.MeterMessage;
import ralleren.ncs.itc.backseat.BackSeatMessageType;
import ralleren.ncs.itc.backseat.BackSeatService;
import ralleren.ncs.meltaro.MeltaroManager;
import ralleren.ncs.sip.PortSip;
import ralleren.ncs.taximeter.messages.MeterRunningFare;
import ralleren.ncs.taximeter.messages.MeterStateChangeMessage;
import ralleren.ncs.taximeter.messages.MeterTripData;
import ralleren.ncs.taxiride.PIM_TaxiRide;
import ralleren.ncs.taxiride.TaxiRideService;

import java.util.Locale;

/**
 * The driver's main screen: it starts the log writer and AVL_Service, shows the login view, and
 * hears the services and devices as an IMessageListener.
 */
public class TaxiPlexer extends Activity implements IAVLServiceStatusListener, IMessageListener,
        CallbackResponseListener {

    public static TaxiPlexer taxiPlexer;
    public static Trip currentTrip;
    private static FileWriter_ITC fileWriter;
    /** The call screen's ring for incoming calls, tripSoundMyTaxi in soundPool (see startSip). */
    public static SoundPool soundPool;
    public static int tripSoundMyTaxi;

    public SharedPreferences pref;
    CabDispatch cabDispatch;
    IAVL_Service avlService;
    LoginViewLayoutNewBinding loginView;
    TabHost tabHost;
    StatusViewTabLayoutNewBinding statusView;
    ZoneViewTabLayoutNewBinding zoneView;
    MessageViewTabLayoutNewBinding messageView;
    PaymentViewTabLayoutNewBinding paymentView;
    SoftmeterNewTabBinding softmeterView;
    VluViewTabLayoutBinding vluView;
    ProgressDialog progressDialog;
    public TextToSpeech mTTS;
    /** Whether the backseat's card swiper is connected, as the backseat last told. */
    public boolean isSwiperConnected = false;
    public MeltaroManager meltaroManager;
    private StatusViewTabLayoutNewBinding backSeatStatusTab;

    /** A trip the driver works, with the amounts the meter and the payment screens read. */
    public static class Trip {
        public String ConfirmNumber = "";
        public String tripNumber = "";
        public String state = "";
        public String callType = "";
        public String SharedKey = "";
        public String Extras = "0.00";
        public float tollAmount, snowEmergency, airportFee, dispatchFee;
        public boolean isFixedFare, chargeFlatFare;
        public String estimatedCost = "0.00", flatFare_softMeter = "0.00";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taxiPlexer = this;
        cabDispatch = (CabDispatch) getApplication();
        pref = getSharedPreferences("AVLPrefsFile", 0);
        if (fileWriter == null) {
            fileWriter = new FileWriter_ITC(getApplicationContext());
            fileWriter.start();
        }
        WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- STARTED -- TaxiPlexer");
        mTTS = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) mTTS.setLanguage(Locale.US);
        });
        AVL_Service.msg_listeners.put(getName(), this);
        cabDispatch.addNetworkServiceStatusListener(this);
        bindService(CabDispatch.AvlServiceIntent, CabDispatch.avl_service_connection, Context.BIND_AUTO_CREATE);

        loginView = LoginViewLayoutNewBinding.inflate(getLayoutInflater());
        loginView.loginviewEdtDriverid.setText(pref.getString("DriverID", ""));
        loginView.loginviewEdtVehicle.setText(pref.getString("VehicleID", ""));
        loginView.loginviewBtnLogin.setOnClickListener(v -> login());
        setContentView(loginView.getRoot());
    }

    /** Sends the login form to the dispatch backend; an empty Driver ID stays on the form. */
    void login() {
        String driverId = loginView.loginviewEdtDriverid.getText().toString().trim();
        if (driverId.isEmpty()) {
            ShowCustomToast("Please enter Driver ID", -1, R.color.btn_red);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("DriverID", driverId);
        params.put("PIN", loginView.loginviewEdtPin.getText().toString().trim());
        params.put("VehicleID", loginView.loginviewEdtVehicle.getText().toString().trim());
        new HttpVolleyRequests(this, this).postHttp(APIs.POST_LOGIN, params, false, 0, "");
    }

    @Override
    public void callbackResponseReceived(int requestCode, JSONObject response, int statusCode, String tagServiceName) {
        if (requestCode == APIs.POST_LOGIN) {
            if (statusCode == 1) {
                AVL_Service.isloggedIn = true;
                pref.edit().putString("DriverID", loginView.loginviewEdtDriverid.getText().toString().trim())
                        .putString("VehicleID", loginView.loginviewEdtVehicle.getText().toString().trim()).apply();
                AVL_Service.applySettings(response);
                WriteinLogFile("Login", AVL_Service.get_HHMMSSsss() + " -- LOGGED IN -- " + pref.getString("DriverID", ""));
                showMainTabs();
            } else {
                ShowCustomToast(response.optString("responseMessage", response.optString("error")), -1, R.color.btn_red);
            }
        }
    }

    /** The main screen after login: one tab each for status, zones, messages, payment, softmeter, VLU. */
    void showMainTabs() {
        statusView = StatusViewTabLayoutNewBinding.inflate(getLayoutInflater());
        wireTaximeter(statusView);
        zoneView = ZoneViewTabLayoutNewBinding.inflate(getLayoutInflater());
        messageView = MessageViewTabLayoutNewBinding.inflate(getLayoutInflater());
        paymentView = PaymentViewTabLayoutNewBinding.inflate(getLayoutInflater());
        softmeterView = SoftmeterNewTabBinding.inflate(getLayoutInflater());
        vluView = VluViewTabLayoutBinding.inflate(getLayoutInflater());

        tabHost = new TabHost(this, null);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        TabWidget tabs = new TabWidget(this);
        tabs.setId(android.R.id.tabs);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.tabcontent);
        column.addView(tabs);
        column.addView(content);
        tabHost.addView(column);
        tabHost.setup();
        addTab("Status", statusView.getRoot());
        addTab("Zone", zoneView.getRoot());
        addTab("Message", messageView.getRoot());
        addTab("Payment", paymentView.getRoot());
        addTab("Softmeter", softmeterView.getRoot());
        addTab("VLU", vluView.getRoot());
        setContentView(tabHost);
    }

    private void addTab(String name, android.view.View view) {
        TabSpecLayoutBinding indicator = TabSpecLayoutBinding.inflate(getLayoutInflater());
        indicator.tabText.setText(name);
        tabHost.addTab(tabHost.newTabSpec(name).setIndicator(indicator.getRoot()).setContent(tag -> view));
    }

    @Override
    protected void onDestroy() {
        AVL_Service.msg_listeners.remove(getName());
        mTTS.shutdown();
        cabDispatch.removeNetworkServiceStatusListener(this);
        try {
            unbindService(CabDispatch.avl_service_connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void networkServiceStarted(IAVL_Service service) {
        avlService = service;
    }

    /** Queues a line for the log file aFileName_Logs.txt. */
    public static void WriteinLogFile(String aFileName, String message) {
        Log.d(aFileName, message);
        if (fileWriter != null) {
            fileWriter.WriteinLogFile(aFileName, message);
        }
    }

    /**
     * Shows the app's toast: the message, an image (imageRes, -1 for none) and a background
     * colour (colorRes, -1 for the default).
     */
    public void ShowCustomToast(final String message, final int imageRes, final int colorRes) {
        runOnUiThread(() -> {
            ToastLayoutBinding toastView = ToastLayoutBinding.inflate(getLayoutInflater());
            toastView.toastText.setText(message);
            if (imageRes != -1) toastView.toastImage.setImageResource(imageRes);
            if (colorRes != -1) toastView.toastLayoutRoot.setBackgroundResource(colorRes);
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastView.getRoot());
            toast.show();
        });
    }

    @Override
    public String getName() {
        return "TaxiPlexer";
    }

    @Override
    public void exception(String message) {
        WriteinLogFile("Exception", AVL_Service.get_HHMMSSsss() + "\n" + message);
    }

    @Override
    public void exceptionToast(String message) {
        exception(message);
        ShowCustomToast(message, -1, R.color.red);
    }

    UsbService usbService;
    String meterState = "";
    float meterFare;

    final ServiceConnection usbConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof UsbService.UsbBinder) usbService = ((UsbService.UsbBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            usbService = null;
        }
    };

    final ServiceConnection taxiRideConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof TaxiRideService.TaxiRideBinder)
                ((TaxiRideService.TaxiRideBinder) service).addMessageListener(TaxiPlexer.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /** UsbService's broadcasts about the USB meter, shown on the status tab. */
    final BroadcastReceiver usbStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WriteinLogFile("Meter", AVL_Service.get_HHMMSSsss() + " " + intent.getAction());
            statusView.tvTaximeterTapToConnect.setText(UsbService.ACTION_USB_READY.equals(intent.getAction())
                    ? "Connected" : "Not connected - tap to connect");
        }
    };

    /**
     * Wires the status tab's taximeter: a tap starts and binds UsbService (the USB meter), and the
     * TaxiRide link (Wi-Fi meter and PIM tablet) starts, with this screen hearing it.
     */
    public void wireTaximeter(StatusViewTabLayoutNewBinding status) {
        IntentFilter filter = new IntentFilter(UsbService.ACTION_USB_READY);
        for (String action : new String[]{UsbService.ACTION_NO_USB, UsbService.ACTION_USB_DISCONNECTED,
                UsbService.ACTION_USB_NOT_SUPPORTED, UsbService.ACTION_USB_PERMISSION_NOT_GRANTED,
                UsbService.ACTION_USB_DEVICE_NOT_WORKING, UsbService.ACTION_CDC_DRIVER_NOT_WORKING})
            filter.addAction(action);
        ContextCompat.registerReceiver(this, usbStatusReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        status.tvTaximeterTapToConnect.setOnClickListener(v -> {
            Intent usb = new Intent(this, UsbService.class);
            startService(usb);
            bindService(usb, usbConnection, Context.BIND_AUTO_CREATE);
            status.tvTaximeterTapToConnect.setText("Connecting...");
        });
        startService(CabDispatch.TaxiRideServiceIntent);
        cabDispatch.startTaxiRideService();
        bindService(CabDispatch.TaxiRideServiceIntent, taxiRideConnection, Context.BIND_AUTO_CREATE);
    }

    /** Shows the meter's state and fare on the status tab. */
    @Override
    public void receivedMeterMessage(MeterMessage message) {
        WriteinLogFile("Meter", AVL_Service.get_HHMMSSsss() + " " + message);
        runOnUiThread(() -> {
            if (message instanceof MeterStateChangeMessage) {
                int state = "0123".indexOf(((MeterStateChangeMessage) message).getState());
                meterState = state < 0 ? "" : new String[]{"Off", "Hired", "Stopped", "Vacant"}[state];
            } else if (message instanceof MeterRunningFare) {
                meterFare = ((MeterRunningFare) message).getFare();
            } else if (message instanceof MeterTripData) {
                meterFare = ((MeterTripData) message).getFare();
            } else {
                return;
            }
            if (statusView != null) statusView.tvTaximeterTapToConnect.setText(meterState + "  "
                    + AVL_Service.SDUnitOfCurrency + String.format(Locale.US, "%.2f", meterFare));
        });
    }

    /** Logs the PIM tablet's message and shows what it says. */
    @Override
    public void receivedTaxiRideData(PIM_TaxiRide data) {
        String text = data.getMessageType() + (data.isEmergency() ? " EMERGENCY" : "")
                + (data.getTotal() > 0 ? " total " + AVL_Service.SDUnitOfCurrency
                + String.format(Locale.US, "%.2f", data.getTotal()) : "")
                + (TextUtils.isEmpty(data.getApproval()) ? "" : " approved " + data.getApproval())
                + (TextUtils.isEmpty(data.getDeclined()) ? "" : " declined " + data.getDeclined());
        WriteinLogFile("TaxiRide", AVL_Service.get_HHMMSSsss() + " " + text);
        ShowCustomToast(text, -1, data.isEmergency() ? R.color.red : -1);
    }

    @Override
    public void showProgressDialog(final String message) {
        runOnUiThread(() -> {
            hideProgressDialog();
            progressDialog = ProgressDialog.show(this, "", message, true);
        });
    }

    @Override
    public void hideProgressDialog() {
        runOnUiThread(() -> {
            if (progressDialog != null) progressDialog.dismiss();
            progressDialog = null;
        });
    }

    /** Starts the status banner over other apps. */
    public void startBannerService() {
        startService(new Intent(this, StatusHeadService.class));
    }

    /**
     * Gives the status tab whose tvBackseat and tvBackseatSwiper show the backseat's state; they
     * are shown when the ITCBackSeat setting is on.
     */
    public void showBackSeatStatus(StatusViewTabLayoutNewBinding statusTab) {
        backSeatStatusTab = statusTab;
        int visibility = pref.getBoolean("ITCBackSeat", AVL_Service.ShowSDBackSeatOnStatus) ? View.VISIBLE : View.GONE;
        statusTab.tvBackseat.setVisibility(visibility);
        statusTab.tvBackseatSwiper.setVisibility(visibility);
        ITCBackseatConnectionStatus(!BackSeatService.backseat_connection_error);
        updateSwiperStatus();
    }

    /** Shows the backseat's connection state on the status tab. */
    public void ITCBackseatConnectionStatus(Boolean status) {
        runOnUiThread(() -> {
            if (backSeatStatusTab == null) return;
            backSeatStatusTab.tvBackseat.setText(status ? "BackSeat: Connected" : "BackSeat: Disconnected");
            backSeatStatusTab.tvBackseat.setTextColor(getResources().getColor(status ? R.color.dark_green : R.color.red));
        });
    }

    /** Shows the backseat swiper's state on the status tab. */
    public void updateSwiperStatus() {
        runOnUiThread(() -> {
            if (backSeatStatusTab == null) return;
            backSeatStatusTab.tvBackseatSwiper.setText(isSwiperConnected ? "Swiper: Connected" : "Swiper: Disconnected");
            backSeatStatusTab.tvBackseatSwiper.setTextColor(getResources().getColor(isSwiperConnected ? R.color.dark_green : R.color.red));
        });
    }

    public void sendSwiperStatusInquiryRequestToBackSeat() {
        sendToBackSeat(BackSeatMessageType.SEND_SWIPER_STATUS_INQUIRY_REQUEST, new JSONObject());
    }

    /** Queues a message of the given type for the backseat, once its service is bound. */
    private void sendToBackSeat(int messageType, JSONObject jObj) {
        BackSeatService.BackSeatBinder backSeat = cabDispatch.getBackSeatService();
        if (backSeat == null) return;
        try {
            jObj.put("MessageType", messageType);
            jObj.put("vehicleNumber", pref.getString("VehicleID", "0"));
            backSeat.sendMessageToBackSeat(jObj);
        } catch (Exception e) {
            exception("sendToBackSeat: " + e.getMessage());
        }
    }

    /**
     * After login: the SIP stack (CabDispatch.initialize_PortSIP) and PortSip, which registers the
     * driver's extension. The app has no ring sound resource (res/raw), so soundPool holds none
     * and tripSoundMyTaxi stays 0: incoming calls ring silently.
     */
    public void startSip() {
        if (soundPool == null) soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        cabDispatch.initialize_PortSIP();
        PortSip.portSipInstance = new PortSip(this);
    }

    /**
     * Shows whether push-to-talk can reach the dispatcher, i.e. whether the driver's SIP extension
     * is registered. The main tabs have no push-to-talk control, so it is shown as a toast.
     */
    public void pttButtonCustomView() {
        boolean registered = PortSip.portSipInstance != null && PortSip.portSipInstance.isSipRegistered || cabDispatch.isSipOnline();
        WriteinLogFile("SIP", AVL_Service.get_HHMMSSsss() + " -- PTT " + (registered ? "READY" : "OFFLINE"));
        ShowCustomToast(registered ? "Push-to-talk ready" : "Push-to-talk offline",
                registered ? R.drawable.ic_mic_on : R.drawable.ic_mic_off, registered ? -1 : R.color.red);
    }

    /**
     * After login, for a company with a telematics (meltaro) key: MeltaroManager sets the SDK up
     * with the driver's details. Its determineAndSendPeriod then moves the insurance period with
     * the trips' states.
     */
    public void startMeltaro(String driverName, String companyName, String meltaroKey) {
        pref.edit().putString("Company", companyName).apply();
        if (meltaroManager == null && !TextUtils.isEmpty(meltaroKey)) {
            meltaroManager = new MeltaroManager(getApplicationContext(), driverName,
                    pref.getString("DriverID", ""), companyName, meltaroKey);
        }
    }

    /** The telematics SDK reports location denied while fine location is granted: ask for background. */
    public void RequestBackgroundPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            runOnUiThread(() -> requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 29));
        }
    }
}
