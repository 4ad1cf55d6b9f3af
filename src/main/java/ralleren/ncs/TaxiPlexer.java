package ralleren.ncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.media.SoundPool;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import ralleren.ncs.classes.APIs;
import ralleren.ncs.classes.CallbackResponseListener;
import ralleren.ncs.classes.ClassOfService;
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
import ralleren.ncs.softmeter.FloatingImage;
import ralleren.ncs.softmeter.OBDII_Bluetooth;
import ralleren.ncs.softmeter.Softmeter;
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
        public Softmeter softmeter;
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
        wireSoftmeter();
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

    // ---- Softmeter: the tab's meter, the floating meter and the OBD-II adapter ----
    public static ToggleButton meterOnBtn, timeOffBtn;
    public static ImageView addimage, subimage;
    public static TextView meterStatus;
    public static FloatingImage floatingImage;
    public static String MeterFare = "0.00", MeterExtras = "0.00";
    public static boolean isSoftMeterMON, isSoftMeterTimedOFF;
    /** The class-of-service tiers from the backend, keyed by the distance (miles or km) each runs to. */
    static final TreeMap<Float, ClassOfService> tieredRates = new TreeMap<>();
    /** calDistanceGPS as the meter last took it. */
    private static double meterGpsMark;
    /** Set while the meter switches: the floating meter clicks the tab's buttons back as it follows. */
    private static boolean meterSwitching;

    /** Wires the softmeter tab, loads the rates and connects the OBD-II adapter. */
    void wireSoftmeter() {
        meterOnBtn = softmeterView.hiredButton;
        timeOffBtn = softmeterView.timeOffButton;
        addimage = softmeterView.add;
        subimage = softmeterView.sub;
        meterStatus = softmeterView.meterState;
        meterStatus.setText(R.string.for_hire);
        softmeterView.elapsedDistanceLbl.setText(AVL_Service.SDUnitOfDistance);
        // Hired starts the meter from For Hire and resumes it from Time Off; Time Off toggles the time charge.
        meterOnBtn.setOnClickListener(v -> switchMeter(isSoftMeterTimedOFF || (!isSoftMeterMON && meterOnBtn.isChecked()), "Hired"));
        timeOffBtn.setOnClickListener(v -> switchMeter(isSoftMeterMON, isSoftMeterTimedOFF ? "Hired" : "Time Off"));
        addimage.setOnClickListener(v -> addExtras(1));
        subimage.setOnClickListener(v -> addExtras(-1));
        Map<String, String> params = new HashMap<>();
        params.put("VehicleID", pref.getString("VehicleID", ""));
        new HttpVolleyRequests(this, (requestCode, response, statusCode, tag) -> {
            JSONArray rates = statusCode == 1 ? response.optJSONArray("Rates") : null;
            if (rates != null) tieredRates.clear();
            for (int i = 0; rates != null && i < rates.length(); i++) {
                ClassOfService tier = new Gson().fromJson(rates.optJSONObject(i).toString(), ClassOfService.class);
                tieredRates.put(tier._TieredRange, tier);
            }
        }).postHttp(APIs.GET_CLASS_OF_SERVICE_RATES, params, false, 0, "");
        startOBD();
    }

    /** Puts the meter in mode ("Hired" or "Time Off") when allowed, on a new trip if there is none. */
    void switchMeter(boolean allowed, String mode) {
        if (allowed && !meterSwitching) {
            meterSwitching = true;
            if (currentTrip == null) currentTrip = new Trip();
            if (currentTrip.softmeter == null) {
                currentTrip.softmeter = new Softmeter(currentTrip.tripNumber, tieredRates, AVL_Service.SDUnitOfCurrency,
                        AVL_Service.SDUnitOfDistance.equalsIgnoreCase("KM") ? "KM" : "Mile");
                currentTrip.softmeter.setFareUpdateCallback(this::showFare);
            }
            if (!isSoftMeterMON) meterGpsMark = AVL_Service.calDistanceGPS;
            if (floatingImage == null) floatingImage = new FloatingImage(this, 0);
            floatingImage.updateFloatingGUI(mode);
            meterStatus.setText(mode.equals("Hired") ? R.string.hired : R.string.TimeOFF);
            WriteinLogFile("MeterActions", AVL_Service.get_HHMMSSsss() + " -- Trip: " + currentTrip.ConfirmNumber + " -- " + mode.toUpperCase(Locale.US));
            meterSwitching = false;
        }
        meterOnBtn.setChecked(isSoftMeterMON);
        timeOffBtn.setChecked(isSoftMeterTimedOFF);
    }

    /** Extras go up or down by the first tier's ExtrasJump, not below 0. */
    void addExtras(int sign) {
        double jump = tieredRates.isEmpty() ? 0 : tieredRates.firstEntry().getValue()._ExtrasJump;
        MeterExtras = String.format(Locale.US, "%.2f", Math.max(0, Double.parseDouble(MeterExtras) + sign * jump));
        if (currentTrip != null) currentTrip.Extras = MeterExtras;
        softmeterView.extrasValue.setText(MeterExtras);
    }

    /**
     * Each meter tick: the GPS distance since the last tick goes to the meter unless the OBD-II
     * adapter measures it; the fare, extras, time and distance show on the tab and the floating meter.
     */
    void showFare(String tripNumber, double fare, double chargedDistance, double minutes, double distance) {
        double gps = AVL_Service.calDistanceGPS;
        boolean onObd = AVL_Service.obd != null && AVL_Service.obd.isConnectionAlive();
        if (!onObd && AVL_Service.SDEnableGPSSoftmeter && gps > meterGpsMark && currentTrip != null && currentTrip.softmeter != null)
            currentTrip.softmeter.setDeltaDistance((float) (gps - meterGpsMark));
        meterGpsMark = gps;
        runOnUiThread(() -> {
            MeterFare = String.format(Locale.US, "%.2f", fare);
            softmeterView.fareValue.setText(MeterFare);
            softmeterView.extrasValue.setText(MeterExtras);
            softmeterView.elapsedDistanceVal.setText(String.format(Locale.US, "%.2f", distance));
            softmeterView.elapsedTimeVal.setText(String.format(Locale.US, "%02d:%02d", (int) minutes, (int) (minutes * 60) % 60));
            if (floatingImage != null) floatingImage.updateFareInfo(MeterFare, distance, minutes);
            meterOnBtn.setChecked(isSoftMeterMON);
            timeOffBtn.setChecked(isSoftMeterTimedOFF);
        });
    }

    /** Connects the OBD-II adapter chosen in settings (OBDDeviceAddress) when the backend enables OBD. */
    void startOBD() {
        String address = pref.getString("OBDDeviceAddress", "");
        if (!AVL_Service.SDEnableOBD || address.isEmpty() || BluetoothAdapter.getDefaultAdapter() == null) return;
        AVL_Service.obd = new OBDII_Bluetooth(this, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address),
                AVL_Service.SDUnitOfDistance.equalsIgnoreCase("KM") ? "KM" : "Miles");
        AVL_Service.obd.setBluetoothConnectionCallback(new OBDII_Bluetooth.OBDEventsCallback() {
            @Override
            public void onConnectionStatusChange(boolean isConnected, boolean isElmReady, BluetoothDevice device) {
                WriteinLogFile("OBD", AVL_Service.get_HHMMSSsss() + "\t" + device.getAddress() + (isConnected ? " connected" : " disconnected") + (isElmReady ? ", ECU answers" : ""));
            }

            @Override
            public void onDistanceTravelled(double distanceTravelled, double speed, double totalMetricDistance) {
                AVL_Service.calDistanceOBD += distanceTravelled;
                AVL_Service.kilometerSpeedOBD = speed;
                if (currentTrip != null && currentTrip.softmeter != null) currentTrip.softmeter.setDeltaDistance((float) distanceTravelled);
                if (OBDII_Bluetooth.isCalibrationModeActive()) sampleCalFactor(speed);
            }
        });
        AVL_Service.obd.start();
    }

    /**
     * In calibration, every 500 m driven above 30 km/h with a GPS fix of 50 m or better gives a
     * Cal Factor: the share by which OBD falls short of GPS over that stretch.
     */
    static void sampleCalFactor(double speed) {
        double gps = AVL_Service.calDistanceGPS - AVL_Service.lastBookmarkedDistanceGPS;
        double obd = AVL_Service.calDistanceOBD - AVL_Service.lastBookmarkedDistanceOBD;
        boolean good = speed >= 30 && AVL_Service.lastLocation != null && AVL_Service.lastLocation.getAccuracy() <= 50;
        if (good && gps < 500) return;
        if (good) OBDII_Bluetooth.calFactors.add((float) ((gps - obd) / gps));
        AVL_Service.lastBookmarkedDistanceGPS = AVL_Service.calDistanceGPS;
        AVL_Service.lastBookmarkedDistanceOBD = AVL_Service.calDistanceOBD;
    }

    /** Speaks a meter announcement; for now it goes to the log. */
    public void translateFromGoogleAndSpeak(String text, int priority) {
        WriteinLogFile("Speak", AVL_Service.get_HHMMSSsss() + " -- " + text);
    }

    /** Posts the trip's fare, extras and fees to the backend (SDUpdateFareBreakdown). */
    public void sendFareBreakdown(Trip trip) {
        Map<String, String> params = new HashMap<>();
        params.put("tripNum", trip.tripNumber);
        params.put("vehicleNum", pref.getString("VehicleID", "0"));
        params.put("Fare", MeterFare);
        params.put("Extras", trip.Extras);
        params.put("Tolls", String.format(Locale.US, "%.2f", trip.tollAmount));
        params.put("AirportFee", String.format(Locale.US, "%.2f", trip.airportFee));
        params.put("SnowEmergency", String.format(Locale.US, "%.2f", trip.snowEmergency));
        params.put("DispatchFee", String.format(Locale.US, "%.2f", trip.dispatchFee));
        new HttpVolleyRequests(this, this).postHttp(APIs.UPDATE_FARE_BREAKDOWN, params, false, 0, "");
    }

    /** Records the trip's meter amounts (the trip lists, their own issue, show them). */
    public void updateLocalTripList(Trip trip) {
        WriteinLogFile("Trips", AVL_Service.get_HHMMSSsss() + " -- Trip: " + trip.ConfirmNumber + " -- Fare " + MeterFare + " Extras " + trip.Extras);
    }

    /** The extras dialog (its own issue); the tab's add and sub buttons change extras meanwhile. */
    public void showExtrasDialog() {
    }

    /** The seal icon describes what the sealing utility records: the meter version and Cal Factor. */
    public void updateSealStatus(ImageView ivSealed) {
        ivSealed.setContentDescription("iMeter " + Softmeter.SMVersion + ", Cal Factor " + String.format(Locale.US, "%.3f", OBDII_Bluetooth.getCalFactor()));
    }

    /** Opens a page such as the softmeter sealing utility in the browser. */
    public void openWebview(String url, String title) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
