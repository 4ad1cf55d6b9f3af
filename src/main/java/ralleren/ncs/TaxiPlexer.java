package ralleren.ncs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Location;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.alnolix.mpos.sdk.Ingenico;
import com.alnolix.mpos.sdk.callbacks.TransactionCallback;
import com.alnolix.mpos.sdk.data.TransactionResponse;
import com.google.gson.Gson;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.data.Device;

import org.json.JSONArray;
import org.json.JSONObject;

import ralleren.ncs.adapters.CannedMessagesAdapter;
import ralleren.ncs.adapters.ExtrasListAdapter;
import ralleren.ncs.adapters.ManifestWallTripAdapter;
import ralleren.ncs.adapters.TransactionAdapter;
import ralleren.ncs.adapters.WallTripAdapter;
import ralleren.ncs.banner.StatusHeadService;
import ralleren.ncs.classes.APIs;
import ralleren.ncs.classes.Affiliate;
import ralleren.ncs.classes.CCProcessingCompany;
import ralleren.ncs.classes.CallbackResponseListener;
import ralleren.ncs.classes.ClassOfService;
import ralleren.ncs.classes.ExtrasItem;
import ralleren.ncs.classes.HttpVolleyRequests;
import ralleren.ncs.classes.IVOMessageToSpeak;
import ralleren.ncs.classes.IngenicoSdk;
import ralleren.ncs.classes.PlaceAutoComplete;
import ralleren.ncs.classes.SquareSdk;
import ralleren.ncs.creditcard.mjm.CallingMJM_CreditCard;
import ralleren.ncs.creditcard.mjm.MJM_CreditCardResponse;
import ralleren.ncs.creditcard.mjm.MJM_Sale;
import ralleren.ncs.data.MessageWithTranslation;
import ralleren.ncs.databinding.DialogAffiliateBinding;
import ralleren.ncs.databinding.LoginViewLayoutNewBinding;
import ralleren.ncs.databinding.MessageViewTabLayoutNewBinding;
import ralleren.ncs.databinding.PaymentViewTabLayoutNewBinding;
import ralleren.ncs.databinding.SoftmeterNewTabBinding;
import ralleren.ncs.databinding.SoftmeterStartTabBinding;
import ralleren.ncs.databinding.StatusViewTabLayoutNewBinding;
import ralleren.ncs.databinding.TabSpecLayoutBinding;
import ralleren.ncs.databinding.ToastLayoutBinding;
import ralleren.ncs.databinding.VluViewTabLayoutBinding;
import ralleren.ncs.databinding.ZoneViewTabLayoutNewBinding;
import ralleren.ncs.google.ReverseGeoCode;
import ralleren.ncs.itc.backseat.BackSeatMessage;
import ralleren.ncs.itc.backseat.BackSeatMessageType;
import ralleren.ncs.itc.backseat.BackSeatService;
import ralleren.ncs.meltaro.MeltaroManager;
import ralleren.ncs.sip.PortSip;
import ralleren.ncs.softmeter.FloatingImage;
import ralleren.ncs.softmeter.OBDII_Bluetooth;
import ralleren.ncs.softmeter.Softmeter;
import ralleren.ncs.taximeter.messages.MeterMessage;
import ralleren.ncs.taximeter.messages.MeterRunningFare;
import ralleren.ncs.taximeter.messages.MeterStateChangeMessage;
import ralleren.ncs.taximeter.messages.MeterTripData;
import ralleren.ncs.taxiride.PIM_TaxiRide;
import ralleren.ncs.taxiride.TaxiRideService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The driver's main screen: it starts the log writer and AVL_Service, shows the login view, and
 * hears the services and devices as an IMessageListener.
 */
public class TaxiPlexer extends Activity implements IAVLServiceStatusListener, IMessageListener,
        CallbackResponseListener, BackSeatMessage, WebSocketClient.SocketListener {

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
    DomeLight_Bluetooth domeLight;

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
        wireAffiliate();
        wireLanguageAndEmergency();
        setContentView(loginView.getRoot());
        connectDomeLight();
        requestMissingPermissions();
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

    /**
     * The login view's Affiliate field: a tap lists the backend's affiliates (GET_AFFILIATES) in the
     * affiliate dialog; YES keeps the one chosen (DialogPrefsFile "AFFID"), which every request sends.
     */
    void wireAffiliate() {
        loginView.loginviewTvAffiliate.setText(CabDispatch.dialogPref.getString("AffiliateName", ""));
        loginView.loginviewTvAffiliate.setFocusable(false);
        loginView.loginviewTvAffiliate.setOnClickListener(v -> requestList(APIs.GET_AFFILIATES, new HashMap<>(), response -> {
            JSONArray rows = response.getJSONArray("Families");
            if (rows.length() == 0) throw new Exception(response.optString("responseMessage"));
            DialogAffiliateBinding picker = DialogAffiliateBinding.inflate(getLayoutInflater());
            for (int i = 0; i < rows.length(); i++) {
                Affiliate affiliate = new Affiliate();
                affiliate.fromJSON(rows.getJSONObject(i));
                RadioButton button = new RadioButton(this);
                button.setText(affiliate.getAffiliateName());
                button.setTag(affiliate);
                picker.rgDfsFontSelection.addView(button);
                button.setChecked(affiliate.getiAffiliateID().equals(CabDispatch.AFFID));
            }
            Dialog dialog = new Dialog(this);
            dialog.setContentView(picker.getRoot());
            picker.btnYES.setOnClickListener(b -> {
                RadioButton chosen = picker.rgDfsFontSelection.findViewById(picker.rgDfsFontSelection.getCheckedRadioButtonId());
                if (chosen != null) {
                    Affiliate affiliate = (Affiliate) chosen.getTag();
                    CabDispatch.AFFID = affiliate.getiAffiliateID();
                    CabDispatch.dialogPref.edit().putString("AFFID", CabDispatch.AFFID)
                            .putString("AffiliateName", affiliate.getAffiliateName()).apply();
                    loginView.loginviewTvAffiliate.setText(affiliate.getAffiliateName());
                }
                dialog.dismiss();
            });
            picker.btnNo.setOnClickListener(b -> dialog.dismiss());
            dialog.show();
        }));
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
                showDriver(response.optString("DriverName"));
                startSip();
                startBackSeat();
                startMeltaro(response.optString("DriverName"), response.optString("Company"), response.optString("MeltaroKey"));
                requestCreditCardProcessingCompany();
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
        wirePayment();
        softmeterView = SoftmeterNewTabBinding.inflate(getLayoutInflater());
        wireSoftmeter();
        vluView = VluViewTabLayoutBinding.inflate(getLayoutInflater());
        wireLists();

        tabHost = new TabHost(this, null);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        TabWidget tabs = new TabWidget(this);
        tabs.setId(android.R.id.tabs);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.tabcontent);
        LinearLayout tabRow = new LinearLayout(this);
        tabRow.addView(tabs, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        pttButton = new ImageButton(this);
        pttButton.setImageResource(R.drawable.ic_mic_off);
        pttButton.setEnabled(false);
        pttButton.setOnClickListener(v -> PortSip.portSipInstance.pttCall());
        tabRow.addView(pttButton);
        column.addView(tabRow);
        column.addView(content);
        tabHost.addView(column);
        tabHost.setup();
        addTab("Status", statusView.getRoot());
        addTab("Zone", zoneView.getRoot());
        addTab("Message", messageView.getRoot());
        addTab("Payment", paymentView.getRoot());
        addTab("Softmeter", softmeterView.getRoot());
        addTab("VLU", vluView.getRoot());
        wireMaps();
        wireStartMeter();
        setContentView(tabHost);
        showBackSeatStatus(statusView);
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
        WebSocketClient.getInstance().disconnect();
        if (cabDispatch.getBackSeatService() != null) cabDispatch.getBackSeatService().removeMessageListener(this);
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

    /** Connects the paired dome light named in the domeLightName setting, if there is one. */
    void connectDomeLight() {
        String name = pref.getString("domeLightName", "");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (name.isEmpty() || adapter == null) return;
        try {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (!name.equalsIgnoreCase(device.getName())) continue;
                domeLight = new DomeLight_Bluetooth(device);
                domeLight.setBluetoothConnectionCallback(connected ->
                        WriteinLogFile("DomeLight", AVL_Service.get_HHMMSSsss() + " -- " + name + (connected ? " CONNECTED" : " NOT CONNECTED")));
                domeLight.start();
                return;
            }
        } catch (SecurityException e) {
            exception("connectDomeLight: " + e.getMessage());
        }
    }

    /**
     * To be called after login: when the ITCBackSeat setting is on, starts BackSeatService and,
     * once it is bound, its UDP link to the backseat with this screen as its listener.
     */
    public void startBackSeat() {
        if (!pref.getBoolean("ITCBackSeat", AVL_Service.ShowSDBackSeatOnStatus)) return;
        cabDispatch.startBackSeatService();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                BackSeatService.BackSeatBinder backSeat = cabDispatch.getBackSeatService();
                if (backSeat == null) {
                    handler.postDelayed(this, 500);
                    return;
                }
                backSeat.addMessageListener(TaxiPlexer.this);
                backSeat.startService();
            }
        });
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

    /** Shows the meter's state and fare on the status tab, and switches the dome light with it. */
    @Override
    public void receivedMeterMessage(MeterMessage message) {
        WriteinLogFile("Meter", AVL_Service.get_HHMMSSsss() + " " + message);
        if (domeLight != null && message instanceof MeterStateChangeMessage) {
            char state = ((MeterStateChangeMessage) message).getState();
            if (state == '1') domeLight.go_Occupied();
            else if (state == '0' || state == '3') domeLight.go_Vacant();
        }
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
    @Override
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

    @Override
    public void sendTripUpdateToBackSeatDevice(Trip trip) {
        sendToBackSeat(BackSeatMessageType.SEND_TRIP_UPDATE_TO_BACKSEAT, "ConfirmNumber", trip.ConfirmNumber, "tripNumber", trip.tripNumber,
                "state", trip.state, "estimatedCost", trip.estimatedCost);
    }

    @Override
    public void sendPaymentDetailsUpdateToBackSeat(String driverID, Double currentFare, Double tipAmount, Double currentTax, Double currentTollAmount, Double currentExtras, Double cardNumber) {
        sendToBackSeat(BackSeatMessageType.SEND_PAYMENT_UPDATE_TO_BACKSEAT, "driverID", driverID, "currentFare", currentFare, "tipAmount", tipAmount,
                "currentTax", currentTax, "currentTollAmount", currentTollAmount, "currentExtras", currentExtras, "cardNumber", cardNumber);
    }

    @Override
    public void sendPaymentSuccessUpdateToBackSeat(boolean status) {
        sendToBackSeat(BackSeatMessageType.SEND_PAYMENT_SUCCESS_UPDATE_TO_BACKSEAT, "status", status);
    }

    @Override
    public void openOrClosePaymentScreenOnBackSeat(boolean status) {
        sendToBackSeat(BackSeatMessageType.OPEN_PAYMENT_SCREEN_ON_BACKSEAT, "status", status);
    }

    @Override
    public void sendSDHSAPIUrlToBackSeat(String url) {
        sendToBackSeat(BackSeatMessageType.SEND_IN_LOAD_API_URL_TO_BACKSEAT, "url", url);
    }

    @Override
    public void sendDriverIDToBackSeat(Boolean status) {
        sendToBackSeat(BackSeatMessageType.SEND_DRIVER_ID_TO_BACK_SEAT, "status", status, "driverID", pref.getString("DriverID", ""));
    }

    @Override
    public void sendCurrencyUpdateToBackSeat(String currencyType) {
        sendToBackSeat(BackSeatMessageType.SEND_CURRENCY_SYMBOL, "currencySymbol", currencyType);
    }

    @Override
    public void sendCreditCardUpdateToBackSeat(String cardNumber, String expiryDate) {
        sendToBackSeat(BackSeatMessageType.CREDIT_CARD_INFO_UPDATE, "cardNumber", cardNumber, "expiryDate", expiryDate);
    }

    @Override
    public void sendPaymentMethodSelectionToBackSeat(String method) {
        sendToBackSeat(BackSeatMessageType.SEND_PAYMENT_METHOD_UPDATE, "method", method);
    }

    @Override
    public void sendPromoCodeUpdateToBackSeat(String promoCode, String message) {
        sendToBackSeat(BackSeatMessageType.SEND_PROMO_CODE_UPDATE, "promoCode", promoCode, "message", message);
    }

    @Override
    public void sendBackseatUpdateResponseToBackSeat(Boolean status) {
        sendToBackSeat(BackSeatMessageType.SEND_BACKSEAT_UPDATE_RESPONSE, "status", status);
    }

    @Override
    public void sendCardSwipeRequestToBackSeat(boolean status) {
        sendToBackSeat(BackSeatMessageType.SEND_CARD_SWIPE_REQUEST, "status", status);
    }

    @Override
    public void closeCardSwipeRequestToBackSeat(boolean status) {
        sendToBackSeat(BackSeatMessageType.CLOSE_CARD_SWIPE_REQUEST, "status", status);
    }

    @Override
    public void sendProcessInquiryResponseToBackSeat(JSONObject result) {
        sendToBackSeat(BackSeatMessageType.SEND_PROCESS_INQUIRY_RESPONSE, "result", result);
    }

    @Override
    public void sendProcessSaleResponseToBackSeat(JSONObject result) {
        sendToBackSeat(BackSeatMessageType.SEND_PROCESS_SALE_RESPONSE, "result", result);
    }

    @Override
    public void closeTripDetailScreenToBackSeat() {
        sendToBackSeat(BackSeatMessageType.SEND_TRIP_DETAIL_SCREEN_CLOSED);
    }

    @Override
    public void sendSwiperStatusInquiryRequestToBackSeat() {
        sendToBackSeat(BackSeatMessageType.SEND_SWIPER_STATUS_INQUIRY_REQUEST);
    }

    @Override
    public void sendMeterONRequestToBackSeat(boolean status) {
        sendToBackSeat(BackSeatMessageType.SEND_METER_ON, "status", status);
    }

    @Override
    public void sendMeterOFFRequestToBackSeat(boolean status) {
        sendToBackSeat(BackSeatMessageType.SEND_METER_OFF, "status", status);
    }

    @Override
    public void sendTimeOFFRequestToBackSeat(boolean status) {
        sendToBackSeat(BackSeatMessageType.SEND_TIME_OFF, "status", status);
    }

    @Override
    public void sendClearTripRequestToBackSeat(boolean status) {
        sendToBackSeat(BackSeatMessageType.SEND_CLEAR_TRIP_REQUEST, "status", status);
    }

    @Override
    public void sendPreAuthRequestToBackSeat(Double preAuthAmount) {
        sendToBackSeat(BackSeatMessageType.SEND_PRE_AUTH_REQUEST, "preAuthAmount", preAuthAmount);
    }

    @Override
    public void sendPrePaySaleRequestToBackSeat(Double postAuthAmount) {
        sendToBackSeat(BackSeatMessageType.SEND_PRE_PAY_SALE_REQUEST, "postAuthAmount", postAuthAmount);
    }

    /** Queues a message of the given type, with the given keys and values, for the backseat. */
    private void sendToBackSeat(int messageType, Object... keysAndValues) {
        BackSeatService.BackSeatBinder backSeat = cabDispatch.getBackSeatService();
        if (backSeat == null) return;
        try {
            JSONObject jObj = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) jObj.put((String) keysAndValues[i], keysAndValues[i + 1]);
            jObj.put("MessageType", messageType);
            jObj.put("vehicleNumber", pref.getString("VehicleID", "0"));
            backSeat.sendMessageToBackSeat(jObj);
        } catch (Exception e) {
            exception("sendToBackSeat: " + e.getMessage());
        }
    }

    @Override
    public void receivedIngenicoConnectivityStatusFromBackseat(JSONObject sData) {
        isSwiperConnected = sData.optBoolean("status");
        updateSwiperStatus();
    }

    /** The backseat's other messages are for the payment screens; until one is open they are logged. */
    private void receivedFromBackSeat(JSONObject sData) {
        WriteinLogFile("BackSeat", AVL_Service.get_HHMMSSsss() + " <-- " + sData);
    }

    @Override public void receiveTipFromBackSeat(JSONObject tip) { receivedFromBackSeat(tip); }
    @Override public void receiveDropOffAddressFromBackSeat(JSONObject address) { receivedFromBackSeat(address); }
    @Override public void receivePaymentMethodSelectionFromBackSeat(JSONObject payment) { receivedFromBackSeat(payment); }
    @Override public void receivePromoCodeFromBackSeat(JSONObject promoCode) { receivedFromBackSeat(promoCode); }
    @Override public void receiveCreditCardInfoFromBackSeat(JSONObject cardInfo) { receivedFromBackSeat(cardInfo); }
    @Override public void receiveIngenicoPaymentSuccessfulFromBackSeat(JSONObject paymentType) { receivedFromBackSeat(paymentType); }
    @Override public void receivedClosePaymentRequestFromBackseat(JSONObject sData) { receivedFromBackSeat(sData); }
    @Override public void receivedShutDownCallFromBackseat(JSONObject sData) { receivedFromBackSeat(sData); }
    @Override public void receivedDecryptedCardDataFromBackseat(JSONObject sData) { receivedFromBackSeat(sData); }
    @Override public void receiveBackseatUpdateRequiredFromBackseat(JSONObject sData) { receivedFromBackSeat(sData); }
    @Override public void receivedMeterDataFromBackseat(JSONObject sData) { receivedFromBackSeat(sData); }
    @Override public void receivedSwipeResponseFromBackseat(JSONObject sData) { receivedFromBackSeat(sData); }
    @Override public void receivedPreAuthResponseFromBackseat(JSONObject sData) { receivedFromBackSeat(sData); }
    @Override public void receivedPrePaySaleResponseFromBackseat(JSONObject sData) { receivedFromBackSeat(sData); }
    @Override public void receivedSwipeCancelledResponseFromBackseat(JSONObject sData) { receivedFromBackSeat(sData); }
    @Override public void receivedBannerMessageFromBackseat(JSONObject sData) { StatusHeadService.receivedBannerMessage(this, sData); }
    @Override public void receivedTripSynStatusRequestFromBackSeat(JSONObject sData) { receivedFromBackSeat(sData); }
    @Override public void receivedSignatureStatusRequestFromBackSeat(JSONObject sData) { receivedFromBackSeat(sData); }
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

    /** The push-to-talk button beside the main tabs: a press calls the dispatcher (PortSip.pttCall). */
    ImageButton pttButton;

    /**
     * Shows on the push-to-talk button whether it can reach the dispatcher, i.e. whether the
     * driver's SIP extension is registered, and enables it only then.
     */
    public void pttButtonCustomView() {
        boolean registered = PortSip.portSipInstance != null && PortSip.portSipInstance.isSipRegistered || cabDispatch.isSipOnline();
        WriteinLogFile("SIP", AVL_Service.get_HHMMSSsss() + " -- PTT " + (registered ? "READY" : "OFFLINE"));
        runOnUiThread(() -> {
            pttButton.setImageResource(registered ? R.drawable.ic_mic_on : R.drawable.ic_mic_off);
            pttButton.setEnabled(registered);
        });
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

    // ---- Payments: keyed card sale (MJM card host), Ingenico reader, Square, card/QR scanner ----

    /** The reader the driver picked for the Ingenico SDK. */
    public Device selectedBluetoothDevice;
    public boolean IS_SESSION_MAINTAINED, IS_PREPAID_CARD_REQUEST, IS_DEVICE_TYPE_450, isDeviceSetupCall;
    public IngenicoSdk ingenicoSdk;
    /** The vehicle's card processing account: the keyed sale's header and the Ingenico login carry it. */
    public CCProcessingCompany ccProcessingCompany = new CCProcessingCompany();
    /** A card number of up to 16 digits; an expiry as MMYY. */
    public final InputFilter[] creditCardFilter = {DigitsKeyListener.getInstance("0123456789"), new InputFilter.LengthFilter(16)};
    public final InputFilter[] mmyyFilter = {DigitsKeyListener.getInstance("0123456789"), new InputFilter.LengthFilter(4)};

    /**
     * After login: the vehicle's card processing company from the dispatch backend
     * (GET_CREDIT_CARD_PROCESSING_COMPANY), kept as ccProcessingCompany; without an answer the
     * account stays blank and the card host refuses the sale.
     */
    void requestCreditCardProcessingCompany() {
        Map<String, String> params = new HashMap<>();
        params.put("DriverID", pref.getString("DriverID", ""));
        params.put("VehicleID", pref.getString("VehicleID", ""));
        new HttpVolleyRequests(this, (requestCode, response, statusCode, tag) -> {
            ccProcessingCompany = statusCode == 1 ? new Gson().fromJson(response.toString(), CCProcessingCompany.class) : new CCProcessingCompany();
        }).postHttp(APIs.GET_CREDIT_CARD_PROCESSING_COMPANY, params, false, 0, "");
    }

    void wirePayment() {
        paymentView.edtCreditcardnumber.setFilters(creditCardFilter);
        paymentView.edtCreditcardexpiry.setFilters(mmyyFilter);
        paymentView.btnProcessPayment.setOnClickListener(v -> processCardPayment());
        paymentView.btnIngenicoSwipe.setOnClickListener(v -> ingenicoSwipe());
        paymentView.btnSquareSetting.setOnClickListener(v -> {
            if (CabDispatch.squareSdk == null) {
                SquareSdk.initialize(getApplication());
                CabDispatch.squareSdk = new SquareSdk();
            }
            CabDispatch.squareSdk.retrieveAuthorizationCode();
        });
        paymentView.btnScanQrc.setOnClickListener(v -> startActivityForResult(new Intent(this, ScannerActivity.class), 38));
    }

    /** Sends the keyed card and the fare (tip as the second amount) to the card host as a sale. */
    void processCardPayment() {
        MJM_Sale sale = new MJM_Sale();
        sale.set_userID(ccProcessingCompany.get_UserName());
        sale.set_userPwd(ccProcessingCompany.get_AccountPassword());
        sale.set_bankID(ccProcessingCompany.get_BankId());
        sale.set_merchantID(ccProcessingCompany.get_MerchantId());
        sale.setAccountNumber(paymentView.edtCreditcardnumber.getText().toString());
        sale.setExpirationDate(paymentView.edtCreditcardexpiry.getText().toString());
        sale.setAmount1(dollars(paymentView.edtTtfFare));
        sale.setAmount2(dollars(paymentView.edtTtfTip));
        new CallingMJM_CreditCard("Processing card payment ...") {
            @Override
            protected void onPostExecute(MJM_CreditCardResponse response) {
                super.onPostExecute(response);
                ShowCustomToast(response == null ? "Card payment failed" : response.getMessage(), -1,
                        response != null && response.isApproved() ? R.color.dark_green : R.color.btn_red);
            }
        }.execute(sale);
    }

    private static float dollars(EditText field) {
        try {
            return Float.parseFloat(field.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Card sale on the Ingenico reader: set up and pick a reader, log in, then sell. */
    void ingenicoSwipe() {
        if (ingenicoSdk == null) {
            ingenicoSdk = new IngenicoSdk(this);
            Ingenico.getInstance().initialize(this, ccProcessingCompany.get_vKey(), IngenicoSdk.CLIENT_VERSION,
                    pref.getString("IngenicoHost", IngenicoSdk.HOSTNAME));
        }
        if (ingenicoSdk.isIngenicoLogin && IS_SESSION_MAINTAINED) {
            ingencioCardSaleTransRequest();
        } else {
            ingenicoSdk.setupRoamSDK(CommunicationType.Bluetooth, DeviceType.RP450c, selectedBluetoothDevice == null);
            if (selectedBluetoothDevice != null) ingenicoLogin();
        }
    }

    private List<BluetoothDevice> pairedDevices() {
        return new ArrayList<>(((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter().getBondedDevices());
    }

    public boolean isPaired(Device device) {
        for (BluetoothDevice paired : pairedDevices()) {
            if (paired.getAddress().equals(device.getIdentifier())) return true;
        }
        return false;
    }

    /** Lists the paired readers; the one picked is connected and the driver logged in. */
    public void showIngenicoBluetoothDevicesDialog() {
        List<BluetoothDevice> devices = pairedDevices();
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) names[i] = devices.get(i).getName();
        new AlertDialog.Builder(this).setTitle("Select card reader").setItems(names, (dialog, which) -> {
            selectedBluetoothDevice = new Device(CommunicationType.Bluetooth, names[which], devices.get(which).getAddress());
            ingenicoSdk.connectToBluetoothReader(selectedBluetoothDevice);
            ingenicoLogin();
        }).show();
    }

    void ingenicoLogin() {
        ingenicoSdk.onLoadingStart("Logging in ...", false);
        Ingenico.getInstance().user().login(ccProcessingCompany.get_UserName(), ccProcessingCompany.get_AccountPassword(), (code, merchantId) -> {
            if (code == 0) {
                ingenicoSdk.loginSuccess(merchantId);
            } else {
                ingenicoSdk.onLoadingFinish();
                exceptionToast("Ingenico login failed: " + ingenicoSdk.getResponseCodeString(code));
            }
        });
    }

    public void doIngenicoDeviceSetup() {
        isDeviceSetupCall = !ingenicoSdk.isIngenicoLogin;
        if (isDeviceSetupCall) {
            ingenicoLogin();
            return;
        }
        ingenicoSdk.onLoadingStart("Setting up the reader ...", false);
        Ingenico.getInstance().device().setup(code -> {
            ingenicoSdk.onLoadingFinish();
            exceptionToast(code == 0 ? "Reader setup complete" : "Reader setup failed: " + ingenicoSdk.getResponseCodeString(code));
        });
    }

    /** Sells the fare and tip on the reader; an approved sale is updated with the trip number and its receipt sent. */
    public void ingencioCardSaleTransRequest() {
        int fare = Math.round(dollars(paymentView.edtTtfFare) * 100), tip = Math.round(dollars(paymentView.edtTtfTip) * 100);
        String tripNumber = currentTrip == null ? "" : currentTrip.tripNumber;
        Ingenico.getInstance().payment().processCreditSaleTransactionWithCardReader(
                ingenicoSdk.getCardSaleTransactionRequest("USD", fare, 0, tip, tripNumber, fare + tip), new TransactionCallback() {
                    @Override
                    public void updateProgress(Integer progressCode) {
                        ingenicoSdk.onLoadingStart(ingenicoSdk.getProgressMessage(progressCode), true);
                    }

                    @Override
                    public void done(Integer code, TransactionResponse response) {
                        ingenicoSdk.onLoadingFinish();
                        paymentView.tvIngenicoStatus.setText(code == 0 ? "Approved " + response.authCode + ", card " + response.last4
                                : ingenicoSdk.getResponseCodeString(code));
                        if (code == 0) ingenicoSdk.updateTransaction(response.transactionId, tripNumber);
                    }
                });
    }

    /** Reads a card on the reader into the card fields. */
    public void decryptedTrackDataRequest() {
        Ingenico.getInstance().device().readMagneticCardData((code, track) -> {
            if (code != 0) {
                exceptionToast(ingenicoSdk.getResponseCodeString(code));
                return;
            }
            String[] card = track.replaceAll("[;?]", "").split("=");
            paymentView.edtCreditcardnumber.setText(card[0]);
            paymentView.edtCreditcardexpiry.setText(card[1].substring(2, 4) + card[1].substring(0, 2));
        });
    }

    public void setLoudSpeaker(boolean on) {
        ((AudioManager) getSystemService(AUDIO_SERVICE)).setSpeakerphoneOn(on);
    }

    /** Digits as a two-decimal amount: "5" gives "0.05", "1234" gives "12.34". */
    public String getFormattedValue(String value) {
        value = value.replace(".", "");
        if (value.length() > 0 && value.charAt(0) == '0') value = value.substring(1);
        return value.length() == 1 ? "0.0" + value : value.length() == 2 ? "0." + value
                : value.length() > 2 ? value.substring(0, value.length() - 2) + "." + value.substring(value.length() - 2) : "0.00";
    }

    /**
     * The permissions dialog's return (with location granted, AVL_Service starts its location updates) and the
     * scanner's card (code 38): keyed number and expiry, or the scanned text's first two digit groups.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSIONS_REQUEST && avlService != null && AVL_Service.isPermissionAvailable(this, PermissionsDialog.locationp))
            avlService.startLocationUpdates();
        if (resultCode != 38 || data == null) return;
        String[] card = data.hasExtra("result") ? data.getStringExtra("result").replaceAll("[^0-9]+", " ").trim().split(" ")
                : new String[]{data.getStringExtra("cardNumber"), data.getStringExtra("carExpiry")};
        paymentView.edtCreditcardnumber.setText(card[0]);
        paymentView.edtCreditcardexpiry.setText(card.length > 1 ? card[1] : "");
    }

    // ---- Maps: the status tab's address and schedule, the start tab's address suggestions, the VLU socket, spoken messages ----

    SoftmeterStartTabBinding startView;
    /** The start tab's field that the suggestions fill, and whether a picked suggestion is being written into it. */
    EditText addressField;
    boolean pickingAddress;

    /**
     * Called by showMainTabs: the status tab's address and schedule button (btnMiscInfo), the softmeter
     * start tab (its pickup and destination; shown as the "Start" tab) and, on the VLU tab, the
     * websocket to the VLUSocketURL setting.
     */
    void wireMaps() {
        wireAddress();
        statusView.btnMiscInfo.setText(AVL_Service.SDMiscInfoTitle);
        statusView.btnMiscInfo.setOnClickListener(v ->
                startActivity(new Intent(this, DriverScheduleWebActivity.class).putExtra("url", AVL_Service.SDMiscInfoURL)));
        startView = SoftmeterStartTabBinding.inflate(getLayoutInflater());
        addTab("Start", startView.getRoot());
        wireAutoComplete();
        String vluUrl = pref.getString("VLUSocketURL", "");
        if (!vluUrl.isEmpty()) {
            WebSocketClient.getInstance().setSocketUrl(vluUrl);
            WebSocketClient.getInstance().setListener(this);
            WebSocketClient.getInstance().connect(true);
        }
    }

    /** Shows AVL_Service's last location on the status tab and its address from the map service; again every 30 s. */
    void wireAddress() {
        StatusViewTabLayoutNewBinding status = statusView;
        Location location = AVL_Service.lastLocation;
        if (location != null) {
            status.tvLat.setText(String.valueOf(location.getLatitude()));
            status.tvLong.setText(String.valueOf(location.getLongitude()));
            ReverseGeoCode geoCode = new ReverseGeoCode();
            geoCode.setReverseGeoCodeCallBack(address -> status.tvAddress.setText(AVL_Service.address = address.getAddressLine(0)));
            geoCode.performReverseGeoCode(this, location.getLatitude(), location.getLongitude());
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (status == statusView && !isDestroyed()) wireAddress();
        }, 30000);
    }

    /**
     * As the driver types a pickup or destination, the map service's matching addresses fill lvSuggestions (each
     * keystroke cancels the lookups still out, so only the answer for the field's text shows); a tap fills the field.
     */
    void wireAutoComplete() {
        List<Map<String, String>> rows = new ArrayList<>();
        SimpleAdapter adapter = new SimpleAdapter(this, rows, R.layout.list_item_address,
                new String[]{"main_text", "secondary_text"}, new int[]{R.id.tv_address_header, R.id.tv_complete_address});
        startView.lvSuggestions.setAdapter(adapter);
        PlaceAutoComplete autoComplete = new PlaceAutoComplete();
        autoComplete.setAutoCompleteCallBack(new PlaceAutoComplete.PlaceAutoCompleteCallBack() {
            @Override
            public void onAutoCompletePredictionsResult(List<HashMap<String, String>> predictions) {
                rows.addAll(predictions);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPlaceDetailResult(Address address) {
            }

            @Override
            public void onAutoCompletePredictionsOSRMResult(List<Address> result) {
                for (Address address : result) {
                    String[] line = address.getAddressLine(0).split(", ", 2);
                    Map<String, String> row = new HashMap<>();
                    row.put("main_text", line[0]);
                    row.put("secondary_text", line.length > 1 ? line[1] : "");
                    rows.add(row);
                }
                adapter.notifyDataSetChanged();
            }
        });
        startView.lvSuggestions.setOnItemClickListener((parent, view, position, id) -> {
            pickingAddress = true;
            addressField.setText(rows.get(position).get("main_text") + ", " + rows.get(position).get("secondary_text"));
            pickingAddress = false;
            rows.clear();
            adapter.notifyDataSetChanged();
        });
        for (EditText field : new EditText[]{startView.etPickup, startView.etDestination}) {
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable text) {
                    if (pickingAddress) return;
                    addressField = field;
                    new HttpVolleyRequests(TaxiPlexer.this, autoComplete).cancelRequestsOfTag(APIs.PLACES_AUTO_COMPLETE);
                    rows.clear();
                    adapter.notifyDataSetChanged();
                    Location at = AVL_Service.lastLocation;
                    if (text.length() > 0) autoComplete.getAutocompletePredictionsUsingOSRM(text.toString(),
                            at == null ? "" : at.getLatitude() + "," + at.getLongitude(), "PDA");
                }
            });
        }
    }

    /**
     * Speaks the text through mTTS (queueMode TextToSpeech.QUEUE_FLUSH or QUEUE_ADD). When the app
     * language (pref AppLanguage) isn't English, the dispatch backend's translation
     * (SDGetMessagesWithTranslations) is spoken in that language, or the text itself if none comes.
     */
    public void translateFromGoogleAndSpeak(String text, int queueMode) {
        String language = pref.getString("AppLanguage", "en");
        if (language.startsWith("en")) {
            speak(new IVOMessageToSpeak("en", text), queueMode);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Msg", text);
        new HttpVolleyRequests(this, (requestCode, response, statusCode, tag) -> {
            IVOMessageToSpeak message = new IVOMessageToSpeak("en", text);
            try {
                if (statusCode == 1) {
                    MessageWithTranslation.Message translated = new Gson().fromJson(response.toString(), MessageWithTranslation.class).getMessages().get(0);
                    message = new IVOMessageToSpeak(translated.getLanguage(), translated.getMessage());
                }
            } catch (Exception e) {
                exception("translateFromGoogleAndSpeak: " + e.getMessage());
            }
            speak(message, queueMode);
        }).postHttp(APIs.SDGetMessagesWithTranslations, params, false, 0, "");
    }

    void speak(IVOMessageToSpeak message, int queueMode) {
        mTTS.setLanguage(new Locale(message.getLangauge()));
        mTTS.speak(message.getMessage(), queueMode, null, null);
    }

    // ---- Screens: the login view's language and Emergency button, the status tab's driver, the VLU tab ----

    /**
     * The login view's language spinner (codes of R.array.app_languages) shows and sets the AppLanguage
     * setting; its Emergency button sends the form's driver and vehicle and the last location to dispatch
     * (AddEmergencyMsgFromDevice) and shows the answer.
     */
    void wireLanguageAndEmergency() {
        ArrayAdapter<CharSequence> languages = ArrayAdapter.createFromResource(this, R.array.app_languages, android.R.layout.simple_spinner_item);
        loginView.loginviewLangSpinner.setAdapter(languages);
        loginView.loginviewLangSpinner.setSelection(Math.max(0, languages.getPosition(pref.getString("AppLanguage", "en"))));
        loginView.loginviewLangSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pref.edit().putString("AppLanguage", languages.getItem(position).toString()).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        loginView.loginviewEmgbutton.setOnClickListener(v -> {
            Map<String, String> params = new HashMap<>();
            params.put("DriverID", loginView.loginviewEdtDriverid.getText().toString().trim());
            params.put("VehicleID", loginView.loginviewEdtVehicle.getText().toString().trim());
            Location at = AVL_Service.lastLocation;
            params.put("Latitude", at == null ? "" : String.valueOf(at.getLatitude()));
            params.put("Longitude", at == null ? "" : String.valueOf(at.getLongitude()));
            new HttpVolleyRequests(this, (code, response, status, tag) -> ShowCustomToast(response.optString("responseMessage",
                    response.optString("error")), -1, status == 1 ? R.color.dark_green : R.color.btn_red))
                    .postHttp(APIs.AddEmergencyMsgFromDevice, params, false, 0, "");
        });
    }

    /** The status tab's driver name (from the login answer), driver id and vehicle. */
    void showDriver(String driverName) {
        statusView.tvDriverNameValue.setText(driverName);
        statusView.tvDriverIdValue.setText(pref.getString("DriverID", ""));
        statusView.tvVehicleNumValue.setText(pref.getString("VehicleID", ""));
    }

    /** The VLU socket's messages so far; the VLU tab shows them under the socket's state. */
    final List<String> vluMessages = new ArrayList<>();

    @Override
    public void onConnect() {
        showVlu("Connected", null);
    }

    @Override
    public void onDisconnect() {
        showVlu("Disconnected", null);
    }

    @Override
    public void onMessage(String message) {
        showVlu("Connected", message);
    }

    void showVlu(String state, String message) {
        runOnUiThread(() -> {
            if (message != null) vluMessages.add(message);
            StringBuilder page = new StringBuilder("<p>VLU socket: " + state + "</p>");
            for (String received : vluMessages) page.append("<p>").append(TextUtils.htmlEncode(received)).append("</p>");
            vluView.webViewVluTab.loadDataWithBaseURL(null, page.toString(), "text/html", "UTF-8", null);
        });
    }

    // ---- Lists (wall, manifests, messages, accounts, extras) and the permissions dialog ----

    /** The pickup time form of the meter messages; 000000 01011900 stands for no time. */
    public static final SimpleDateFormat MRMS_DateFormat = new SimpleDateFormat("HHmmss MMddyyyy", Locale.US);
    /** Text sizes (sp) of the list rows. */
    public static float miscFont = 14, labelFont = 16;
    /** The Urdu font; none is carried (assets hold TAHOMA.TTF only), so the default one shows. */
    public static Typeface _Jameel_Noori_Nastaleeq_Kasheeda;
    /** Whether the driver may go to the device's settings (set while the device admin is asked for). */
    public static boolean ALLOW_SETTINGS_ACCESS = false;
    static final int PERMISSIONS_REQUEST = 1000;

    final ArrayList<WallTrip> wallTrips = new ArrayList<>();
    final ArrayList<ManifestWallTrip> manifestTrips = new ArrayList<>();
    final ArrayList<CannedMessage> messages = new ArrayList<>();
    WallTripAdapter wallAdapter;
    ManifestWallTripAdapter manifestAdapter;
    CannedMessagesAdapter messagesAdapter;

    interface ListAnswer {
        void accept(JSONObject response) throws Exception;
    }

    /** Opens PermissionsDialog (for result) when a permission the app needs is not granted. */
    void requestMissingPermissions() {
        boolean missing = !Settings.canDrawOverlays(this)
                || !((PowerManager) getSystemService(POWER_SERVICE)).isIgnoringBatteryOptimizations(getPackageName());
        for (String permission : new String[]{PermissionsDialog.locationp, PermissionsDialog.recordAudio,
                PermissionsDialog.camera, PermissionsDialog.phoneState, PermissionsDialog.sip}) {
            missing |= !AVL_Service.isPermissionAvailable(this, permission);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) missing |= !AVL_Service.isPermissionAvailable(this, PermissionsDialog.bluetoothScan)
                || !AVL_Service.isPermissionAvailable(this, PermissionsDialog.bluetoothConnect);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) missing |= !AVL_Service.isPermissionAvailable(this, PermissionsDialog.postNotification);
        if (missing && !PermissionsDialog.active) startActivityForResult(new Intent(this, PermissionsDialog.class), PERMISSIONS_REQUEST);
    }

    /**
     * The lists of the main tabs: the wall and the manifests under the zone tab's panel, the
     * message history in the message tab (sent with composeMsg/sendBtn), the account from the
     * status tab's accounts button.
     */
    void wireLists() {
        wallAdapter = new WallTripAdapter(this, R.layout.wall_row, wallTrips, miscFont);
        manifestAdapter = new ManifestWallTripAdapter(this, R.layout.manifestwall_row, manifestTrips);
        showRows(zoneView.zonePanel, wallAdapter);
        showRows(zoneView.zonePanel, manifestAdapter);
        messagesAdapter = new CannedMessagesAdapter(this, R.layout.message_row, messages);
        messageView.msgsListView.setAdapter(messagesAdapter);
        messageView.sendBtn.setOnClickListener(v -> sendMessage());
        statusView.btnAccounts.setOnClickListener(v -> showAccounts());
        zoneView.btnUpdateButton.setOnClickListener(v -> loadWall());
        loadWall();
        loadMessages();
    }

    /** Keeps the adapter's rows in a column added to the panel (a list in a scrolling tab). */
    private void showRows(LinearLayout panel, ArrayAdapter<?> adapter) {
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        panel.addView(rows);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rows.removeAllViews();
                for (int i = 0; i < adapter.getCount(); i++) rows.addView(adapter.getView(i, null, rows));
            }
        });
    }

    /** Posts a list's request for the driver and vehicle; a good answer goes to onAnswer, others show. */
    private void requestList(int api, Map<String, String> params, ListAnswer onAnswer) {
        params.put("DriverID", pref.getString("DriverID", ""));
        params.put("VehicleID", pref.getString("VehicleID", ""));
        new HttpVolleyRequests(this, (code, response, status, tag) -> {
            try {
                if (status != 1) throw new Exception(response.optString("responseMessage", response.optString("error")));
                onAnswer.accept(response);
            } catch (Exception e) {
                exceptionToast(APIs.getApiName(api) + ": " + e.getMessage());
            }
        }).postHttp(api, params, false, 0, "");
    }

    /** The open trips (with the vehicle's distance to each) and the manifests offered. */
    void loadWall() {
        Map<String, String> params = new HashMap<>();
        if (AVL_Service.lastLocation != null) {
            params.put("Latitude", String.valueOf(AVL_Service.lastLocation.getLatitude()));
            params.put("Longitude", String.valueOf(AVL_Service.lastLocation.getLongitude()));
        }
        requestList(APIs.GET_SPECIALIZED_WALL_TRIPS, params, response -> {
            JSONArray rows = response.getJSONArray("WallTrips");
            wallTrips.clear();
            for (int i = 0; i < rows.length(); i++) wallTrips.add(new WallTrip(rows.getJSONObject(i)));
            wallAdapter.notifyDataSetChanged();
        });
        requestList(APIs.GET_MANIFEST_SUMMARY_INFO, new HashMap<>(), response -> {
            JSONArray rows = response.getJSONArray("Manifests");
            manifestTrips.clear();
            for (int i = 0; i < rows.length(); i++) manifestTrips.add(new ManifestWallTrip(rows.getJSONObject(i)));
            manifestAdapter.notifyDataSetChanged();
        });
    }

    void loadMessages() {
        requestList(APIs.GET_MESSAGE_HISTORY, new HashMap<>(), response -> {
            JSONArray rows = response.getJSONArray("Messages");
            messages.clear();
            for (int i = 0; i < rows.length(); i++) messages.add(new CannedMessage(rows.getJSONObject(i)));
            messagesAdapter.notifyDataSetChanged();
        });
    }

    /** Sends the composed message to dispatch; the history shows it once the backend has it. */
    void sendMessage() {
        String text = messageView.composeMsg.getText().toString().trim();
        if (text.isEmpty()) return;
        Map<String, String> params = new HashMap<>();
        params.put("Message", text);
        requestList(APIs.POST_D2C_HISTORY_OUTLOAD, params, response -> {
            messageView.composeMsg.setText("");
            loadMessages();
        });
    }

    /** The driver's account entries, in a dialog. */
    void showAccounts() {
        requestList(APIs.GET_TRIP_RECEIPTS, new HashMap<>(), response -> {
            JSONArray rows = response.getJSONArray("Transactions");
            ArrayList<TransactionRow> transactions = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) transactions.add(new TransactionRow(rows.getJSONObject(i)));
            ListView list = new ListView(this);
            list.setAdapter(new TransactionAdapter(this, R.layout.transactionrow, transactions));
            new AlertDialog.Builder(this).setTitle("Accounts").setView(list).setPositiveButton("OK", null).show();
        });
    }

    /**
     * The extras the current trip may carry (as its detail gives them), to check or uncheck; OK
     * puts the checked amounts on the trip.
     */
    public void showExtrasDialog() {
        final Trip trip = currentTrip;
        if (trip == null) {
            ShowCustomToast("No current trip", -1, R.color.btn_red);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("TripNumber", trip.tripNumber);
        requestList(APIs.GET_TRIP_DETAIL, params, response -> {
            JSONArray rows = response.getJSONArray("Extras");
            ArrayList<ExtrasItem> items = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                ExtrasItem item = new ExtrasItem(rows.getJSONObject(i).getString("Name"), (float) rows.getJSONObject(i).getDouble("Price"));
                item.old_price = item._price;
                items.add(item);
            }
            ListView list = new ListView(this);
            list.setAdapter(new ExtrasListAdapter(this, trip, items));
            new AlertDialog.Builder(this).setTitle("Extras").setView(list).setNegativeButton("Cancel", null)
                    .setPositiveButton("OK", (dialog, which) -> {
                        for (ExtrasItem item : items) {
                            float amount = item.isChecked ? item._price : 0;
                            if (item._name.contains("Toll")) trip.tollAmount = amount;
                            else if (item._name.contains("Airport")) trip.airportFee = amount;
                            else if (item._name.contains("Dispatch")) trip.dispatchFee = amount;
                            else if (item._name.contains("Snow")) trip.snowEmergency = amount;
                        }
                    }).show();
        });
    }

    /** Whether the wall trip's pickup time has passed; a trip without one (1900) never expires. */
    public boolean IsSelectedTripTimeExpired(String tripNumber) {
        for (WallTrip trip : wallTrips) {
            if (trip.tripNumber.equals(tripNumber)) return trip.PUTime.getTime() > 0 && trip.PUTime.before(new Date());
        }
        return false;
    }

    /** An address shortened for an offer: its street and city (the first two parts). */
    public static String formatAddressOnOffer(String address) {
        String[] parts = address.split(",");
        return parts.length > 2 ? parts[0].trim() + ", " + parts[1].trim() : address.trim();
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
            sendMeltaroPeriod();
            meterToBackSeatAndDomeLight(mode);
            meterSwitching = false;
        }
        meterOnBtn.setChecked(isSoftMeterMON);
        timeOffBtn.setChecked(isSoftMeterTimedOFF);
        showMeterOnStartTab();
    }

    /** The start tab's meter controls work the softmeter tab's; its Clear ends the meter's trip. */
    void wireStartMeter() {
        startView.hiredButton.setOnClickListener(v -> meterOnBtn.performClick());
        startView.timeOffButton.setOnClickListener(v -> timeOffBtn.performClick());
        startView.add.setOnClickListener(v -> addimage.performClick());
        startView.sub.setOnClickListener(v -> subimage.performClick());
        startView.btnClear.setOnClickListener(v -> {
            if (isSoftMeterMON) currentTrip.softmeter.clearMeter();
            showMeterOnStartTab();
        });
        showMeterOnStartTab();
    }

    /** The start tab shows the meter as the softmeter tab does. */
    public void showMeterOnStartTab() {
        startView.meterState.setText(meterStatus.getText());
        startView.fareValue.setText(softmeterView.fareValue.getText());
        startView.extrasValue.setText(softmeterView.extrasValue.getText());
        startView.hiredButton.setChecked(isSoftMeterMON);
        startView.timeOffButton.setChecked(isSoftMeterTimedOFF);
        startView.btnClear.setChecked(false);
    }

    /** The dome light waits a second before each command: the meter's go to it off the UI thread, in order. */
    static final java.util.concurrent.ExecutorService domeLightCommands = java.util.concurrent.Executors.newSingleThreadExecutor();

    /**
     * The backseat (while its link is up) and the dome light follow the meter: Hired puts the meter
     * on and the light to occupied, Time Off stops the time, Clear ends the trip and the light goes
     * vacant.
     */
    public void meterToBackSeatAndDomeLight(String mode) {
        boolean hired = mode.equals("Hired"), cleared = mode.equals("Clear");
        if (!BackSeatService.backseat_connection_error) {
            if (hired) sendMeterONRequestToBackSeat(true);
            else if (cleared) sendClearTripRequestToBackSeat(true);
            else sendTimeOFFRequestToBackSeat(true);
        }
        if (domeLight != null && (hired || cleared)) domeLightCommands.execute(hired ? domeLight::go_Occupied : domeLight::go_Vacant);
    }

    /** Extras go up or down by the first tier's ExtrasJump, not below 0. */
    void addExtras(int sign) {
        double jump = tieredRates.isEmpty() ? 0 : tieredRates.firstEntry().getValue()._ExtrasJump;
        MeterExtras = String.format(Locale.US, "%.2f", Math.max(0, Double.parseDouble(MeterExtras) + sign * jump));
        if (currentTrip != null) currentTrip.Extras = MeterExtras;
        softmeterView.extrasValue.setText(MeterExtras);
        showMeterOnStartTab();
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
            showMeterOnStartTab();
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

    /** Records the trip's meter amounts in the Trips log. */
    public void updateLocalTripList(Trip trip) {
        WriteinLogFile("Trips", AVL_Service.get_HHMMSSsss() + " -- Trip: " + trip.ConfirmNumber + " -- Fare " + MeterFare + " Extras " + trip.Extras);
        sendMeltaroPeriod();
    }

    /** The telematics period follows the meter: hired is a picked-up trip (period 3), cleared none (period 1). */
    void sendMeltaroPeriod() {
        if (meltaroManager == null || currentTrip == null) return;
        currentTrip.state = isSoftMeterMON ? "PICKEDUP" : "";
        meltaroManager.determineAndSendPeriod(new ArrayList<>(List.of(currentTrip)), true, false);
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
