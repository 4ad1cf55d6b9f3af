/*
 * Keeps the Meltaro telematics SDK told which period a driver is in, and queues a matching record
 * for the dispatch backend. The constructor reloads the unsent record queue from
 * MeltaroPreferences and starts SDK setup, which retries every three seconds until it succeeds.
 * determineAndSendPeriod maps the current trips to period 1, 2 or 3 and, on a change, calls the
 * matching StartDriveWithPeriod method or StopPeriod. Each of these tells the SDK, updates
 * _lastPeriod and _lastServiceID, and appends a record through meltaroAPI. Records are posted one
 * at a time, oldest first, and leave the stored queue only after the backend answers with a
 * positive status.
 */
package ralleren.ncs.meltaro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.meltaro.sdk.Meltaro;
import com.meltaro.sdk.classes.MeltaroConfiguration;
import com.meltaro.sdk.classes.MeltaroDriverAttributes;
import com.meltaro.sdk.classes.MeltaroOperationResult;
import com.meltaro.sdk.utilities.Network;
import com.google.gson.Gson;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.CabDispatch;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.classes.APIs;
import ralleren.ncs.classes.HttpVolleyRequests;
import ralleren.ncs.utils.Extension_functionsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeltaroManager {
    Context _contex;
    /**
     * Set only by a successful setup callback; until then every period and stop call does nothing.
     */
    boolean isSDKSetup = false;
    String _companyName;
    String _meltaroKey;
    String _driverNum;
    String _driverName;
    /**
     * 0 means stopped or not yet set up, -1 means set up with nothing sent yet, and 1 to 3 is the
     * last period sent; determineAndSendPeriod acts only when the new period differs from this
     * value.
     */
    int _lastPeriod;
    /**
     * Trip number of the last period 2 or 3 sent, and "-1" after period 1 or a stop; a later
     * pickup is compared against it to spot a different trip.
     */
    String _lastServiceID;
    /**
     * Queue of JSON records not yet accepted by the backend, oldest first; it is written back to
     * preferences after each change, so it survives a restart.
     */
    ArrayList<String> pendingPeriods = new ArrayList<>();
    MeltaroPreferences MeltaroPrefrences;
    /**
     * False at start, so the first determineAndSendPeriod call retries any queue loaded from
     * preferences; it is set false again whenever a post is answered with a non-positive status.
     */
    boolean isLastRequestSuccessful = false;
    /**
     * True while a post is in flight, so sendPendingPeriods never starts a second one; the
     * response callback clears it. Volatile so that a change made in the callback is seen by later
     * calls.
     */
    volatile boolean isPeriodPostPending = false;

    public MeltaroManager(Context context, String driverName, String driverNum, String companyName, String meltaroKey) {
        _contex = context;
        _companyName = companyName;
        _driverNum = driverNum;
        _driverName = driverName;
        _meltaroKey = meltaroKey;
        _lastPeriod = 0;
        _lastServiceID = "-1";
        MeltaroPrefrences = new MeltaroPreferences();
        // Records left unsent when the app last stopped are reloaded here and go out on the next
        // determineAndSendPeriod call.
        pendingPeriods = MeltaroPrefrences.getArrayList(_contex);
        initializeSDK();
    }

    public void set_lastPeriod(int _lastPeriod) {
        this._lastPeriod = _lastPeriod;
    }

    public int get_lastPeriod() {
        return _lastPeriod;
    }

    public void initializeSDK() {
        // The setup service and its reachability host: settings (AVLPrefsFile), the SDK's values the defaults
        Network.SETUP_URL = AVL_Service.prefs.getString("MeltaroSetupURL", Network.SETUP_URL);
        Network.REACHABILITY_HOST = AVL_Service.prefs.getString("MeltaroReachabilityHost", Network.REACHABILITY_HOST);
        Network.REACHABILITY_PORT = AVL_Service.prefs.getInt("MeltaroReachabilityPort", Network.REACHABILITY_PORT);

        MeltaroDriverAttributes driverAttributes = new MeltaroDriverAttributes(
                _driverName,
                _driverName.replace(" ", "") + "@" + _companyName.replace(" ", "") + ".com",
                ""
        );

        // The driver id is the company and the driver number joined by a dash, with all spaces
        // removed; for example, "Cab Co" and "12" give "CabCo-12".
        MeltaroConfiguration configuration = new MeltaroConfiguration(
                _meltaroKey, // yourPublicKey,
                (_companyName + "-" + _driverNum).replaceAll(" ", ""),  //yourDriverId,
                driverAttributes
        );


        // The log writes are wrapped so that a serialisation or logging failure cannot stop the
        // setup call below.
        try {
            Gson gson = new Gson();
            TaxiPlexer.WriteinLogFile("MeltaroManager", "\n" + AVL_Service.get_HHMMSSsss() + " - Request: Meltaro Insurance: Setup Request");
            TaxiPlexer.WriteinLogFile("MeltaroManager", AVL_Service.get_HHMMSSsss() + " - Result :" + gson.toJson(configuration));
        } catch (Exception e) {
            String exception = "[Exception in " + "MainActivity" + ":" + "writeLogForMeltaro" + "] \n[" + e.getLocalizedMessage() + "]";
            TaxiPlexer.taxiPlexer.exception("writeLogForMeltaro\n" + exception.toString());
            e.printStackTrace();
        }
        // Setup finishes asynchronously; the SDK is handed the receiver and notification provider
        // classes, and the callback records the outcome.
        Meltaro.INSTANCE.setup(
                _contex,
                configuration,
                MyMeltaroBroadcastReceiver.class,
                MyMeltaroNotificationProvider.class,
                result -> {

                    TaxiPlexer.WriteinLogFile("MeltaroManager", AVL_Service.get_HHMMSSsss() + " Response: Meltaro Insurance Setup Response, success: " + (result instanceof MeltaroOperationResult.Success) + ", error:" + result.toString());

                    if (result instanceof MeltaroOperationResult.Success) {
                        isSDKSetup = true;
                        // -1 differs from every period 1 to 3, so the first determineAndSendPeriod
                        // call after setup always sends a period.
                        _lastPeriod = -1;
                        Log.d("Meltaro", "MeltaroSDK setup success");
                    } else {
                        // Retry the setup after a short pause
                        new Thread("MeltaroManager") {

                            @Override
                            public void run() {
                                try {
                                    Log.d("Meltaro", String.format("MeltaroSDK setup failed %s", result.toString()));
                                    // Each failure schedules exactly one new attempt, three
                                    // seconds later on a fresh thread, so attempts repeat until
                                    // one succeeds; each attempt also re-reads the network
                                    // settings.
                                    Thread.sleep(3000);
                                    initializeSDK();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }
        );
    }

    // Works out the Meltaro period from the active trips and sends it when it changed.
    // Period 1 : no trip in progress
    // Period 2 : driver heading to or waiting at a pickup (IRTPU, ATLOCATION, NOSHOWREQ, CALLOUT)
    // Period 3 : passenger picked up
    // isPeriodStop ends the current period instead.
    public void determineAndSendPeriod(ArrayList<TaxiPlexer.Trip> trips, boolean isPeriodEnable, boolean isPeriodStop) {
        try {
            // A failed post is retried here rather than on a timer, so the queue only moves when
            // periods are next evaluated; this runs even when periods are disabled.
            if (!isLastRequestSuccessful) {
                sendPendingPeriods();
            }
            if (!isPeriodEnable) {
                return;
            }
            // Stopping skips the trip scan, and StopPeriod itself does nothing if no period is
            // active.
            if (isPeriodStop) {
                StopPeriod(_contex);
            } else {
                int newPeriod = 1;
                String serviceID = "";
                if (trips != null) {
                    for (TaxiPlexer.Trip trip : trips) {
                        // Trips with SharedKey "B", a call type ending in "B", or call type O-DS
                        // or O-DE play no part in the period.
                        if (trip.SharedKey.equals("B") || trip.callType.endsWith("B") || trip.callType.trim().equalsIgnoreCase("O-DS") || trip.callType.trim().equalsIgnoreCase("O-DE")) {
                            continue;
                        }

                        // A picked-up trip wins at once: the loop stops, so its number becomes the
                        // service ID even if an earlier trip was heading to a pickup.
                        if (trip.state.equalsIgnoreCase("PICKEDUP")) {
                            serviceID = trip.tripNumber;
                            newPeriod = 3;
                            break;
                        } else if (trip.state.equalsIgnoreCase("IRTPU") || trip.state.equalsIgnoreCase("ATLOCATION") || trip.state.equalsIgnoreCase("NOSHOWREQ") || trip.state.equalsIgnoreCase("CALLOUT")) {
                            // Only the first pickup-bound trip's number is kept; later
                            // pickup-bound trips do not overwrite it.
                            if (newPeriod != 2) {
                                serviceID = trip.tripNumber;
                            }
                            newPeriod = 2;
                        }
                    }
                }

                // Nothing is sent while the period number stays the same, so moving from one
                // pickup-bound trip to another within period 2 sends nothing new.
                if (_lastPeriod != newPeriod) {
                    // If the picked-up trip differs from the one held in period 2, this call sends
                    // period 1 first; _lastPeriod then becomes 1, so the next call sends period 3.
                    // Example: last period 2 for trip 100, and trip 200 is now PICKEDUP, so this
                    // call sends p01 and the next sends p03 with 200.
                    if (newPeriod == 3 && _lastPeriod == 2 && !serviceID.equalsIgnoreCase(_lastServiceID)) {
                        StartDriveWithPeriod1(_contex);
                    } else if (newPeriod == 1) {
                        StartDriveWithPeriod1(_contex);
                    } else if (newPeriod == 2) {
                        StartDriveWithPeriod2(_contex, serviceID);
                    } else if (newPeriod == 3) {
                        StartDriveWithPeriod3(_contex, serviceID);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void StartDriveWithPeriod1(Context context) {

        try {
            // Before setup nothing is sent and _lastPeriod keeps its value, so
            // determineAndSendPeriod tries again on a later call.
            if (isSDKSetup) {
                Log.d("Meltaro", "Request: MeltaroManager: Period 1");
                TaxiPlexer.WriteinLogFile("MeltaroManager", "\n" + AVL_Service.get_HHMMSSsss() + " - Request:: startDriveWithPeriod1");
                Meltaro.INSTANCE.startDriveWithPeriod1(context, result -> {
                    Log.d("Meltaro", "Response:: Period 1: " + (result instanceof MeltaroOperationResult.Success ? "SUCCESS" : "ERROR:" + result));
                    TaxiPlexer.WriteinLogFile("MeltaroManager", AVL_Service.get_HHMMSSsss() + " - Response: MeltaroManager: Period 1: " + ((result instanceof MeltaroOperationResult.Success) ? "SUCCESS" : "ERROR:" + result));

                });
                // _lastPeriod is set right after the request rather than on the SDK reply, so an
                // SDK error does not cause a resend; the backend record is queued whatever that
                // reply is.
                _lastPeriod = 1;
                _lastServiceID = "-1";
                meltaroAPI("-1", "p01", null);
            }
        } catch (Exception e) {
            TaxiPlexer.WriteinLogFile("MeltaroManager", AVL_Service.get_HHMMSSsss() + "Exception in MeltaroManagerFunctions:StartDriveWithPeriod1\n" + e.getMessage());
        }

    }

    public void StartDriveWithPeriod2(Context context, String _serviceID) {

        try {

            /*
                p01 - period 1, trip id = -1
                p02 - period 2, trip id = some trip id
                p03 - period 3, trip id = some trip id
                p0 - period stopped, trip id = -1
            */
            if (isSDKSetup) {
                Log.d("Meltaro", "Request: MeltaroManager: Period 2");
                TaxiPlexer.WriteinLogFile("MeltaroManager", "\n" + AVL_Service.get_HHMMSSsss() + " - Request: MeltaroManager: startDriveWithPeriod2, trackingId:" + _serviceID);

                // The trip number goes to the SDK as its tracking ID, and the reply is only
                // logged.
                Meltaro.INSTANCE.startDriveWithPeriod2(context, _serviceID, result -> {

                    Log.d("Meltaro", "Response:: Period 2: " + (result instanceof MeltaroOperationResult.Success ? "SUCCESS" : "ERROR:" + result));
                    TaxiPlexer.WriteinLogFile("MeltaroManager", AVL_Service.get_HHMMSSsss() + " - Response: MeltaroManager: Period 2: " + ((result instanceof MeltaroOperationResult.Success) ? "SUCCESS" : "ERROR:" + result));
                });
                _lastPeriod = 2;
                // determineAndSendPeriod compares a later pickup's trip number against this value.
                _lastServiceID = _serviceID;
                meltaroAPI(_serviceID, "p02", null);
            }
        } catch (Exception e) {
            TaxiPlexer.WriteinLogFile("MeltaroManager", AVL_Service.get_HHMMSSsss() + "Exception in MeltaroManagerFunctions:StartDriveWithPeriod2\n" + e.getMessage());
        }

    }

    public void StartDriveWithPeriod3(Context context, String _serviceID) {

        try {
            if (isSDKSetup) {
                Log.d("Meltaro", "Request: MeltaroManager: Period 3");
                TaxiPlexer.WriteinLogFile("MeltaroManager", "\n" + AVL_Service.get_HHMMSSsss() + " - Request: MeltaroManager: startDriveWithPeriod3, trackingId:" + _serviceID);
                // Same steps as period 2, with state code p03 in the backend record.
                Meltaro.INSTANCE.startDriveWithPeriod3(context, _serviceID, result -> {

                    Log.d("Meltaro", "Response:: Period 3: " + (result instanceof MeltaroOperationResult.Success ? "SUCCESS" : "ERROR:" + result));
                    TaxiPlexer.WriteinLogFile("MeltaroManager", AVL_Service.get_HHMMSSsss() + " - Response: MeltaroManager: Period 3: " + ((result instanceof MeltaroOperationResult.Success) ? "SUCCESS" : "ERROR:" + result));
                });
                _lastPeriod = 3;
                _lastServiceID = _serviceID;
                meltaroAPI(_serviceID, "p03", null);
            }
        } catch (Exception e) {
            TaxiPlexer.WriteinLogFile("MeltaroManager", AVL_Service.get_HHMMSSsss() + "Exception in MeltaroManagerFunctions:StartDriveWithPeriod3\n" + e.getMessage());
        }

    }

    public void StopPeriod(Context context) {

        try {

            // A _lastPeriod of 0 means there is nothing to stop; a stop right after setup, while
            // it is still -1, still goes through.
            if (isSDKSetup && _lastPeriod != 0) {
                Log.d("Meltaro", "Request: MeltaroManager: Period 0");
                TaxiPlexer.WriteinLogFile("MeltaroManager", "\n" + AVL_Service.get_HHMMSSsss() + " - Sent -- Meltaro Insurance -  stopPeriod ");

                Meltaro.INSTANCE.stopPeriod(context, result -> {
                    // _lastPeriod is cleared only when the SDK answers, with success or error;
                    // until then a further stop call passes the guard again.
                    _lastPeriod = 0;
                    Log.d("Meltaro", "Response:: Period 0: " + (result instanceof MeltaroOperationResult.Success ? "SUCCESS" : "ERROR:" + result));
                    TaxiPlexer.WriteinLogFile("MeltaroManager", AVL_Service.get_HHMMSSsss() + " - Response: MeltaroManager: stopPeriod: " + ((result instanceof MeltaroOperationResult.Success) ? "SUCCESS" : "ERROR:" + result));
                });

                // The stop record is queued at once, without waiting for the SDK reply.
                meltaroAPI("-1", "p0", null);
                _lastServiceID = "-1";
            }
        } catch (Exception e) {
            TaxiPlexer.WriteinLogFile("MeltaroManager", AVL_Service.get_HHMMSSsss() + "Exception in MeltaroManagerFunctions:StopPeriod\n" + e.getMessage());
        }

    }

    public void sendPendingPeriods() {
        // Only the head of the queue is sent; the next record goes out from the success callback,
        // which keeps records in order with one post in flight.
        if (!pendingPeriods.isEmpty() && !isPeriodPostPending) {
            try {
                // The stored JSON string is turned back into a string map for the post body; the
                // empty service and state arguments are not used on this path.
                meltaroAPI("", "", Extension_functionsKt.stringToHashMap(pendingPeriods.get(0)));
            } catch (Exception e) {
                Extension_functionsKt.showToast(_contex, "Error while convert string to Json", Toast.LENGTH_LONG);
                TaxiPlexer.WriteinLogFile("Exception", "Error while convert string to Json" + "\n" + e);
            }
        }

    }

    // With a map the stored period is posted; without one a new period is queued and the queue is sent.
    private void meltaroAPI(String serviceID, String meltaroState, Map<String, String> fair_hashMap) {
        try {
            if (fair_hashMap != null) {
                // The head string is captured now, so the response removes that exact record even
                // if new records were appended in the meantime.
                String sentPeriod = pendingPeriods.get(0);
                HttpVolleyRequests service = new HttpVolleyRequests(_contex, (apiCode, response, StatusCode, ErrorMessage) -> {
                    // Cleared first, so the queue can move again whatever the outcome.
                    isPeriodPostPending = false;
                    try {
                        Log.d("Volley Response", APIs.getApiName(apiCode) + " Response\n" + response.toString(3));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String fairjsonresponse = response.toString();

                    // Only responses for request code 47, the code posted below, change the queue.
                    if (apiCode == 47) {
                        // A positive status means the record was accepted: it is dropped, the
                        // queue is saved and the next record is sent. Otherwise the record stays
                        // at the head, and the failure flag makes determineAndSendPeriod retry it.
                        if (StatusCode > 0) {
                            try {
                                if (!pendingPeriods.isEmpty()) {
                                    pendingPeriods.remove(sentPeriod);
                                    MeltaroPrefrences.storeArrayList(_contex, pendingPeriods);
                                    sendPendingPeriods();
                                    isLastRequestSuccessful = true;
                                }
                            } catch (Exception e) {
                                Extension_functionsKt.showToast(_contex, "Error while parsing json", Toast.LENGTH_LONG);
                            }
                        } else {
                            isLastRequestSuccessful = false;
                        }
                    }

                });
                // Set before posting, so a sendPendingPeriods call made meanwhile does not post
                // the same head twice.
                isPeriodPostPending = true;
                service.postHttp(47, fair_hashMap, false, 0, Long.toString(System.currentTimeMillis()));
            } else {
                // Builds a new record with the device, affiliate, vehicle and driver numbers, the
                // trip number and the state code p01, p02, p03 or p0; the vehicle defaults to "0"
                // and the driver to "unknown" when missing from settings.
                HashMap<String, Object> meltaroListMap = new HashMap<>();
                meltaroListMap.put("DeviceID", AVL_Service.deviceID);
                meltaroListMap.put("AffiliateId", CabDispatch.AFFID);
                meltaroListMap.put("VehicleNO", AVL_Service.prefs.getString("VehicleID", "0"));
                meltaroListMap.put("DriverNo", AVL_Service.prefs.getString("DriverID", "unknown"));
                meltaroListMap.put("ServiceID", serviceID);
                meltaroListMap.put("MeltaroState", meltaroState);
                // Event time is device local time with milliseconds, formatted with a fixed US
                // locale so the digits do not depend on the device language.
                meltaroListMap.put("EventTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
                try {
                    // Persisted before the send attempt, so the record survives a restart even if
                    // the post never completes.
                    pendingPeriods.add(new JSONObject(meltaroListMap).toString());
                    MeltaroPrefrences.storeArrayList(_contex, pendingPeriods);
                    sendPendingPeriods();
                } catch (Exception e) {
                    Extension_functionsKt.showToast(_contex, "Error while convert json to string", Toast.LENGTH_LONG);
                    TaxiPlexer.WriteinLogFile("Exception", "Error while convert json to string" + "\n" + e);
                }
            }


        } catch (Exception e) {
            TaxiPlexer.WriteinLogFile("MeltaroManager", AVL_Service.get_HHMMSSsss() + "Exception in MeltaroManagerFunctions:meltaroAPI\n" + e.getMessage());
        }
    }

    public void showDialog(String title, String msg, Context context,
                           DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // The message text is parsed as HTML, and the single OK button calls clickListener.
        builder.setMessage(Html.fromHtml(msg));
        builder.setPositiveButton(android.R.string.ok, clickListener);
        builder.show();
    }


}
