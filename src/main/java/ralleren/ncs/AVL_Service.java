package ralleren.ncs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import ralleren.ncs.banner.BackSeatStatus;
import ralleren.ncs.softmeter.OBDII_Bluetooth;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The vehicle-location service: keeps the device's last location and the driver's session
 * settings (the SD* values the dispatch backend gives at login), and hands the screens that bind
 * it an IAVL_Service.
 */
public class AVL_Service extends Service implements LocationListener {

    /** The app's settings file; pref is the same file under the name some screens read. */
    public static SharedPreferences prefs, pref;
    public static final Map<String, IMessageListener> msg_listeners = new ConcurrentHashMap<>();
    public static boolean isloggedIn = false;
    public static Location lastLocation;
    public static String deviceID = "";
    public static String address = "";

    // Where the app finds its backends (settings, see loadSettings)
    public static String SDHS_API_URL = "";
    public static String InLoadAPI_URL = "";
    public static String ITCMapServiceURL = "";
    public static String ITCMapServiceUserName = "";
    public static String ITCMapServicePassword = "";

    // Session settings from the dispatch backend's login answer
    public static String SDUnitOfDistance = "MI";
    public static String SDUnitOfCurrency = "$";
    public static String SDAsteriskServer = "";
    public static String SDAsteriskDispatcherExt = "";
    public static boolean SDEnableAsteriskExtension = false;
    public static String SIPExtPattern = "";
    public static String SIPPwdPattern = "";
    public static String TSPID = "";
    public static String ASCS_HelpLine_Number = "";
    public static boolean SDEnableMeterLocking = false;
    public static boolean SDEnableOBD = false;
    public static boolean SDEnableGPSSoftmeter = true;
    public static boolean SDHideTimeTickBtn = false;
    public static boolean SDHideDistOffBtn = false;
    public static boolean SDShowPassengerNameOnWall = false;
    public static int SDTimeCallWallColorMinutes = 0;
    public static String SDSoftmeterSealingUrl = "";
    public static String SDMiscInfoTitle = "";
    /** The page DriverScheduleWebActivity opens for the status tab's btnMiscInfo. */
    public static String SDMiscInfoURL = "";
    public static boolean SoftmeterAutoStartup = false;
    public static boolean AllowSoftmeterSealing = false;
    public static boolean AllowBanner = false;
    public static boolean ShowAddressOnWall = false;
    public static boolean ShowSDBackSeatOnStatus = false;
    public static String TollsLabel = "Tolls";
    public static String AirportFeeLabel = "Airport Fee";
    public static String DispatchFeeLabel = "Dispatch Fee";
    public static String SnowEmergencyLabel = "Snow Emergency";

    // Meter distances (metres) and speed, kept for the softmeter and its calibration
    public static boolean TIME_CHANGED = false;
    public static double calDistanceGPS = 0, calDistanceOBD = 0;
    public static double lastBookmarkedDistanceGPS = 0, lastBookmarkedDistanceOBD = 0;
    public static double kilometerSpeedOBD = 0;
    /** The OBD-II adapter's link, while OBD is enabled (TaxiPlexer starts it). */
    public static OBDII_Bluetooth obd;

    private final IBinder binder = new AVLBinder();

    public class AVLBinder extends Binder implements IAVL_Service {
        @Override
        public boolean loggedIn() {
            return isloggedIn;
        }

        @Override
        public void startLocationUpdates() {
            AVL_Service.this.startLocationUpdates();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = pref = getSharedPreferences("AVLPrefsFile", 0);
        deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        loadSettings(prefs);
        startLocationUpdates();
        TaxiPlexer.WriteinLogFile("Services", get_HHMMSSsss() + " -- CREATED -- AVL_SERVICE");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    /** The backend addresses are settings: prefs keys of the same names (BackSeatStatus.serverIP: BackSeatServerIP). */
    static void loadSettings(SharedPreferences p) {
        SDHS_API_URL = p.getString("SDHS_API_URL", SDHS_API_URL);
        InLoadAPI_URL = p.getString("InLoadAPI_URL", InLoadAPI_URL);
        ITCMapServiceURL = p.getString("ITCMapServiceURL", ITCMapServiceURL);
        ITCMapServiceUserName = p.getString("ITCMapServiceUserName", ITCMapServiceUserName);
        ITCMapServicePassword = p.getString("ITCMapServicePassword", ITCMapServicePassword);
        BackSeatStatus.serverIP = p.getString("BackSeatServerIP", BackSeatStatus.serverIP);
    }

    /**
     * Copies each value of the login answer into the static setting of the same name, converted
     * to the field's type; keys without such a field are skipped.
     */
    public static void applySettings(JSONObject settings) {
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                Field field = AVL_Service.class.getField(key);
                if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
                Class<?> type = field.getType();
                if (type == String.class) field.set(null, settings.getString(key));
                else if (type == boolean.class) field.setBoolean(null, settings.getBoolean(key));
                else if (type == int.class) field.setInt(null, settings.getInt(key));
                else if (type == double.class) field.setDouble(null, settings.getDouble(key));
            } catch (NoSuchFieldException ignored) {
            } catch (Exception e) {
                Log.e("AVL_Service", "Setting " + key + ": " + e.getMessage());
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        if (!isPermissionAvailable(this, Manifest.permission.ACCESS_FINE_LOCATION)) return;
        try {
            LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
        } catch (Exception e) {
            TaxiPlexer.WriteinLogFile("Exception", get_HHMMSSsss() + " AVL_Service location updates: " + e.getMessage());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (lastLocation != null) {
            calDistanceGPS += lastLocation.distanceTo(location);
        }
        lastLocation = location;
    }

    public static boolean isPermissionAvailable(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The IPv4 address of the device's Wi-Fi (or hotspot) interface, or null. */
    public static String getWifiApIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().contains("wlan") && !nif.getName().startsWith("ap")) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("AVL_Service", "getWifiApIpAddress: " + e.getMessage());
        }
        return null;
    }

    /** The time now as HH:mm:ss.SSS, for log lines. */
    public static String get_HHMMSSsss() {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /** The date and time now, as the backend's MsgTag. */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
