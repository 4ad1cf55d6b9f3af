package ralleren.ncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import ralleren.ncs.banner.StatusHeadService;
import ralleren.ncs.databinding.LoginViewLayoutNewBinding;
import ralleren.ncs.databinding.StatusViewTabLayoutNewBinding;
import ralleren.ncs.databinding.ToastLayoutBinding;
import ralleren.ncs.taximeter.messages.MeterMessage;
import ralleren.ncs.itc.backseat.BackSeatMessageType;
import ralleren.ncs.itc.backseat.BackSeatService;
import ralleren.ncs.taxiride.PIM_TaxiRide;

import java.util.Locale;

/**
 * The driver's main screen: it starts the log writer and AVL_Service, shows the login view, and
 * hears the services and devices as an IMessageListener.
 */
public class TaxiPlexer extends Activity implements IAVLServiceStatusListener, IMessageListener {

    public static TaxiPlexer taxiPlexer;
    public static Trip currentTrip;
    private static FileWriter_ITC fileWriter;

    public SharedPreferences pref;
    CabDispatch cabDispatch;
    IAVL_Service avlService;
    LoginViewLayoutNewBinding loginView;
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
        setContentView(loginView.getRoot());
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

    @Override
    public void receivedMeterMessage(MeterMessage message) {
    }

    @Override
    public void receivedTaxiRideData(PIM_TaxiRide data) {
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
}
