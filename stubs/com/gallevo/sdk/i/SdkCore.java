/*
 * Stand-in for the Gallevo telematics engine, not in the tree (its i/internal packages and the
 * native detector). It keeps in memory what the API reports: whether the SDK is set up, the
 * configuration (driver, key, detection mode), the receiver and notification-provider classes,
 * the insurance period with the drive it records, the pause, the session and the tagged vehicles;
 * settings errors are read from the device. Drive events go to the receiver class given at setup,
 * and a drive runs TripService in the foreground with the given notification provider. It detects
 * nothing by itself (no sensors, no detector).
 */
package com.gallevo.sdk.i;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.gallevo.sdk.ActiveDriveInfo;
import com.gallevo.sdk.DriveStartInfo;
import com.gallevo.sdk.EstimatedDriveInfo;
import com.gallevo.sdk.GallevoBeaconScanCallback;
import com.gallevo.sdk.GallevoBroadcastReceiver;
import com.gallevo.sdk.GallevoBusinessHoursOperationResult;
import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoDriveType;
import com.gallevo.sdk.GallevoErrorCode;
import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.GallevoInsurancePeriod;
import com.gallevo.sdk.GallevoInternalDriveTypePreview;
import com.gallevo.sdk.GallevoInternalDriveTypePreviewCallback;
import com.gallevo.sdk.GallevoIssueType;
import com.gallevo.sdk.GallevoMockAccidentConfiguration;
import com.gallevo.sdk.GallevoNotificationContainer;
import com.gallevo.sdk.GallevoNotificationProvider;
import com.gallevo.sdk.GallevoOperationCallback;
import com.gallevo.sdk.GallevoOperationResult;
import com.gallevo.sdk.GallevoPauseAutoTrackingResult;
import com.gallevo.sdk.GallevoRefreshBusinessHoursCallback;
import com.gallevo.sdk.GallevoResumeAutoTrackingResult;
import com.gallevo.sdk.GallevoSettingError;
import com.gallevo.sdk.GallevoSettings;
import com.gallevo.sdk.GallevoSettingsCallback;
import com.gallevo.sdk.GallevoState;
import com.gallevo.sdk.GallevoStateCallback;
import com.gallevo.sdk.GallevoUserMode;
import com.gallevo.sdk.GallevoVehicleInfo;
import com.gallevo.sdk.GallevoVehicleTaggingOperationResult;
import com.gallevo.sdk.feedback.GallevoFeedback;
import com.gallevo.sdk.database.ActivityDatabase;
import com.gallevo.sdk.manager.GeofenceManager;
import com.gallevo.sdk.services.TripService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class SdkCore {
  public static final Object tripLock = new Object();
  public static final Object gallevoLock = new Object();

  private static SdkCore instance;
  static GallevoConfiguration config;
  static GallevoDriveDetectionMode mode;
  static Class<? extends GallevoBroadcastReceiver> receiverClass;
  static Class<? extends GallevoNotificationProvider> providerClass;
  static GallevoInsurancePeriod period;
  static ActiveDriveInfo activeDrive;
  static String sessionId;
  static long pausedTill = -1;
  static final List<GallevoVehicleInfo> vehicles = new ArrayList<>();
  static Context appContext;

  private final TaskScheduler taskScheduler = new TaskScheduler();
  private final BreachTracker breachTracker = new BreachTracker();
  private final StateStore stateStore = new StateStore();
  private final SessionManager sessionManager = new SessionManager();
  private final CoroutineProvider coroutineProvider = new CoroutineProvider();
  private TripState tripState;
  private TripStartRequest tripStartRequest;

  protected SdkCore() {
  }

  public static synchronized SdkCore getInstance() {
    return instance;
  }

  public static SdkCore getInstance(Context context) {
    return getInstance();
  }

  public static SdkCore fromContext(Context context) {
    return getInstance();
  }

  public static SdkCore current() {
    return getInstance();
  }

  public static synchronized GallevoConfiguration configuration() {
    return config;
  }

  public static synchronized GallevoDriveDetectionMode driveDetectionMode() {
    return mode;
  }

  public static synchronized Class<? extends GallevoBroadcastReceiver> receiverClass() {
    return receiverClass;
  }

  public static synchronized Class<? extends GallevoNotificationProvider> providerClass() {
    return providerClass;
  }

  /** Starts TripService in the foreground with a command (what called it). */
  public boolean startTripService(Context context, int command) {
    Class<? extends GallevoNotificationProvider> provider = providerClass;
    if (provider == null) return false;
    ContextCompat.startForegroundService(context, new Intent(context, TripService.class)
        .putExtra("calledFrom", command)
        .putExtra("notificationProviderClassName", provider.getName()));
    return true;
  }

  public boolean startService(Context context, int command) {
    return startTripService(context, command);
  }

  /** Records the state a detector asks for; the engine keeps no trip service state by itself. */
  public synchronized TripState startTrip(TripState state, Object data, TripStartRequest request) {
    Logger.log("SdkCore", "startTrip", "%s from %s", state, request.getSource());
    tripState = state;
    tripStartRequest = request;
    return state;
  }

  public TripState setTripState(TripState state, Object data, TripStartRequest request) {
    return startTrip(state, data, request);
  }

  public synchronized TripState getTripState() {
    return tripState;
  }

  /** No trip service state: the engine runs no detection while a trip is on. */
  public TripServiceState tripServiceState() {
    return null;
  }

  /** No trip manager: see tripServiceState. */
  public TripManager getTripManager() {
    return null;
  }

  public ActivityDatabase getActivityDatabase() {
    return ActivityDatabase.getInstance(appContext);
  }

  public void tearDown(Context context) {
    teardown(context, null);
  }

  public TaskScheduler getTaskScheduler() {
    return taskScheduler;
  }

  public void setupConnections() {
    Logger.log("SdkCore", "setupConnections", "Connections set up");
  }

  public boolean canDetectTrip() {
    return FeatureFlags2.isEnabled() && !isAutoTripTrackingPaused(appContext);
  }

  public boolean isGeofenceEnabled() {
    return FeatureFlags2.isEnabled();
  }

  public BreachTracker breachTracker() {
    return breachTracker;
  }

  /** No geofence manager: geofences are off (isGeofenceEnabled). */
  public GeofenceManager geofenceManager() {
    return null;
  }

  public DataStore dataStore() {
    return DataStore.getInstance();
  }

  public synchronized ActiveDriveInfo currentTrip() {
    return activeDrive;
  }

  public PermissionNotifier permissionNotifier() {
    return new PermissionNotifier();
  }

  public StateStore stateStore() {
    return stateStore;
  }

  public SessionManager getSessionManager() {
    return sessionManager;
  }

  public CoroutineProvider getCoroutineProvider() {
    return coroutineProvider;
  }

  public static void validateContext(Context context) {
    if (context == null) throw new IllegalArgumentException("context is null");
  }

  public static void checkSetup(Context context) {
    validateContext(context);
  }

  public static void ensureInitialized(Context context) {
    validateContext(context);
  }

  public static synchronized boolean isSdkSetup(Context context) {
    return instance != null;
  }

  public static synchronized void setupSdk(Context context, GallevoConfiguration configuration,
      Class<? extends GallevoBroadcastReceiver> receiver,
      Class<? extends GallevoNotificationProvider> provider, GallevoOperationCallback callback) {
    if (configuration.getSdkKey() == null || configuration.getSdkKey().trim().isEmpty()) {
      report(callback, GallevoErrorCode.INVALID_SDK_KEY, "Invalid Gallevo SDK key.");
      return;
    }
    if (!VehicleTypeMapper.isValid(configuration.getDriverId())) {
      report(callback, GallevoErrorCode.INVALID_DRIVER_ID, "Invalid driver id.");
      return;
    }
    if (provider == null) {
      report(callback, GallevoErrorCode.NOTIFICATION_PROVIDER_ERROR, "No notification provider.");
      return;
    }
    instance = new com.gallevo.sdk.internal.SdkCore();
    appContext = context.getApplicationContext();
    config = configuration;
    mode = configuration.getGallevoDriveDetectionMode();
    receiverClass = receiver;
    providerClass = provider;
    report(callback, null, null);
    GallevoSettings settings = settings(context);
    if (!settings.errors.isEmpty() || !settings.warnings.isEmpty()) {
      send(context, new Intent("com.gallevo.sdk.settings")
          .putExtra("data", !settings.errors.isEmpty())
          .putExtra("warning", !settings.warnings.isEmpty()));
    }
  }

  public static synchronized void teardown(Context context, GallevoOperationCallback callback) {
    endDrive(context);
    instance = null;
    config = null;
    period = null;
    sessionId = null;
    pausedTill = -1;
    report(callback, null, null);
  }

  public static synchronized void wipeOut(Context context, GallevoOperationCallback callback) {
    vehicles.clear();
    TripStore.INSTANCE.clear();
    teardown(context, callback);
  }

  public static synchronized void setDriveDetectionMode(Context context,
      GallevoDriveDetectionMode driveDetectionMode, GallevoOperationCallback callback) {
    if (notSetup(callback)) return;
    mode = driveDetectionMode;
    report(callback, null, null);
  }

  public static synchronized void startManualDrive(Context context, String trackingId,
      GallevoOperationCallback callback) {
    if (notSetup(callback)) return;
    if (!VehicleTypeMapper.isValid(trackingId)) {
      report(callback, GallevoErrorCode.INVALID_TRACKING_ID, "Invalid tracking id.");
      return;
    }
    startDrive(context, trackingId, period);
    report(callback, null, null);
  }

  public static synchronized void stopManualDrive(Context context,
      GallevoOperationCallback callback) {
    if (activeDrive == null) {
      report(callback, GallevoErrorCode.NO_MANUAL_DRIVE, "No drive in progress.");
      return;
    }
    endDrive(context);
    report(callback, null, null);
  }

  public static synchronized void startPeriod(Context context, InsurancePeriod insurancePeriod,
      GallevoOperationCallback callback) {
    if (notSetup(callback)) return;
    endDrive(context);
    period = GallevoInsurancePeriod.valueOf(insurancePeriod.name());
    report(callback, null, null);
  }

  public static synchronized void startDriveWithPeriod(Context context, String trackingId,
      InsurancePeriod insurancePeriod, GallevoOperationCallback callback) {
    if (notSetup(callback)) return;
    if (insurancePeriod != InsurancePeriod.Period1 && !VehicleTypeMapper.isValid(trackingId)) {
      report(callback, GallevoErrorCode.INVALID_TRACKING_ID, "Invalid tracking id.");
      return;
    }
    period = GallevoInsurancePeriod.valueOf(insurancePeriod.name());
    startDrive(context, trackingId, period);
    report(callback, null, null);
  }

  public static synchronized void stopPeriod(Context context, GallevoOperationCallback callback) {
    if (notSetup(callback)) return;
    endDrive(context);
    period = null;
    report(callback, null, null);
  }

  public static synchronized ActiveDriveInfo getActiveDrive(Context context) {
    return activeDrive;
  }

  public static synchronized void fetchState(Context context, GallevoStateCallback callback) {
    GallevoState state = new GallevoState();
    state.gallevoConfiguration = config;
    state.isDriveInProgress = activeDrive != null;
    state.isForegroundService = activeDrive != null;
    state.pausedTillTimestamp = pausedTill;
    callback.onComplete(state);
  }

  public static void fetchSettings(Context context, GallevoSettingsCallback callback) {
    callback.onComplete(settings(context));
  }

  public static synchronized boolean isAutoTripTrackingPaused(Context context) {
    return pausedTill > Clock.now();
  }

  public static synchronized GallevoPauseAutoTrackingResult pauseTracking(Context context,
      Long autoResumeTimeElapsedSeconds) {
    if (instance == null) return GallevoPauseAutoTrackingResult.SDK_NOT_SETUP;
    if (autoResumeTimeElapsedSeconds != null && autoResumeTimeElapsedSeconds <= 0) {
      return GallevoPauseAutoTrackingResult.EXPIRED_RESUMPTION_TIME_STAMP;
    }
    pausedTill = autoResumeTimeElapsedSeconds == null ? Long.MAX_VALUE
        : Clock.now() + autoResumeTimeElapsedSeconds * 1000;
    return GallevoPauseAutoTrackingResult.SUCCESS;
  }

  public static synchronized GallevoResumeAutoTrackingResult resumeTracking(Context context) {
    if (instance == null) return GallevoResumeAutoTrackingResult.SDK_NOT_SETUP;
    pausedTill = -1;
    return GallevoResumeAutoTrackingResult.SUCCESS;
  }

  public static void refreshBusinessHours(Context context,
      GallevoRefreshBusinessHoursCallback callback) {
    // No business hours are configured for this engine.
    callback.onCompletion(null, GallevoBusinessHoursOperationResult.BUSINESS_HOURS_NOT_ENABLED);
  }

  public static synchronized GallevoOperationResult startSession(Context context, String id) {
    if (!VehicleTypeMapper.isValid(id)) {
      return GallevoOperationResult.createError(GallevoErrorCode.INVALID_SESSION_ID,
          "Invalid session id.");
    }
    sessionId = id;
    return GallevoOperationResult.createSuccess();
  }

  public static synchronized GallevoOperationResult stopSession(Context context) {
    sessionId = null;
    return GallevoOperationResult.createSuccess();
  }

  public static GallevoOperationResult uploadDebugData(Context context) {
    return GallevoOperationResult.createError(GallevoErrorCode.GALLEVO_DEBUG_UPLOAD_ERROR,
        "No debug data is recorded.");
  }

  public static void uploadAllData(Context context, GallevoConfiguration configuration,
      GallevoNotificationContainer notificationContainer, GallevoOperationCallback callback) {
    report(callback, GallevoErrorCode.GALLEVO_DEBUG_UPLOAD_ERROR, "No debug data is recorded.");
  }

  public static void addDriveCategory(Context context, String driveId,
      GallevoFeedback.DriveCategory driveCategory) {
    Logger.log("SdkCore", "addDriveCategory", "Drive %s: %s", driveId, driveCategory);
  }

  public static void addEventOccurrence(Context context, String driveId, long eventTimestamp,
      GallevoEventType eventType, boolean isFalseEvent) {
    Logger.log("SdkCore", "addEventOccurrence", "Drive %s, event %s at %d: %s", driveId,
        eventType, eventTimestamp, isFalseEvent ? "false" : "true");
  }

  public static void triggerMockAccident(Context context,
      GallevoMockAccidentConfiguration configuration, GallevoOperationCallback callback) {
    report(callback, GallevoErrorCode.ACCIDENT_DETECTION_NOT_AVAILABLE_FOR_DEVICE,
        "Accident detection is not available.");
  }

  public static synchronized void fetchInternalDriveType(Context context, long startTime,
      GallevoInternalDriveTypePreviewCallback callback) {
    boolean known = (activeDrive != null && activeDrive.startTimeMillis == startTime)
        || TripStore.INSTANCE.getDriveInfo(startTime, null, TripEventType.TRIP_END) != null;
    callback.onCompletion(known ? GallevoInternalDriveTypePreview.Drive : null);
  }

  public static synchronized GallevoVehicleTaggingOperationResult associateVehicle(
      Context context, GallevoVehicleInfo vehicleInfo) {
    if (instance == null) return GallevoVehicleTaggingOperationResult.SDK_NOT_SETUP;
    if (vehicleInfo == null || !VehicleTypeMapper.isValid(vehicleInfo.getVehicleId())
        || vehicleInfo.getVehicleId().length() > 64) {
      return GallevoVehicleTaggingOperationResult.INVALID_VEHICLE_ID;
    }
    vehicles.add(vehicleInfo);
    return GallevoVehicleTaggingOperationResult.SUCCESS;
  }

  public static synchronized GallevoVehicleTaggingOperationResult dissociateVehicle(
      Context context, String vehicleId) {
    if (instance == null) return GallevoVehicleTaggingOperationResult.SDK_NOT_SETUP;
    for (GallevoVehicleInfo v : vehicles) {
      if (v.getVehicleId().equals(vehicleId)) {
        vehicles.remove(v);
        return GallevoVehicleTaggingOperationResult.SUCCESS;
      }
    }
    return GallevoVehicleTaggingOperationResult.VEHICLE_NOT_ASSOCIATED;
  }

  public static synchronized List<GallevoVehicleInfo> getAssociatedVehicles(Context context) {
    return instance == null ? null : new ArrayList<>(vehicles);
  }

  public static void startBeaconScan(Context context, UUID proximityUUID, Integer major,
      Integer minor, GallevoBeaconScanCallback callback) {
    // The engine has no scanner: a device with BLE gets an internal error, one without is told so.
    callback.onComplete(instance == null ? GallevoVehicleTaggingOperationResult.SDK_NOT_SETUP
        : BeaconParser.isBleScanSupported(context)
            ? GallevoVehicleTaggingOperationResult.BLE_SCAN_INTERNAL_ERROR
            : GallevoVehicleTaggingOperationResult.BLE_SCAN_NOT_SUPPORTED,
        Collections.emptyList());
  }

  static GallevoSettings settings(Context context) {
    List<GallevoSettingError> errors = new ArrayList<>();
    if (!granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
        || !granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
      errors.add(new GallevoSettingError(GallevoIssueType.LOCATION_PERMISSION_DENIED));
    }
    PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    if (power != null && power.isPowerSaveMode()) {
      errors.add(new GallevoSettingError(GallevoIssueType.POWER_SAVER_MODE_ENABLED));
    }
    return new GallevoSettings(errors, new ArrayList<>());
  }

  private static boolean granted(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED;
  }

  private static void startDrive(Context context, String trackingId,
      GallevoInsurancePeriod insurancePeriod) {
    endDrive(context);
    long start = Math.max(Clock.now(), TripStore.INSTANCE.lastStart + 1);
    TripStore.INSTANCE.lastStart = start;
    activeDrive = new ActiveDriveInfo();
    activeDrive.driveId = String.valueOf(start);
    activeDrive.startTimeMillis = start;
    activeDrive.trackingId = trackingId;
    activeDrive.sessionId = sessionId;
    activeDrive.insurancePeriod = insurancePeriod;
    DriveStartInfo info = new DriveStartInfo();
    info.driveId = activeDrive.driveId;
    info.startTimeMillis = start;
    info.trackingId = trackingId;
    info.sessionId = sessionId;
    info.insurancePeriod = insurancePeriod;
    send(context, new Intent("com.gallevo.sdk.drive_start").putExtra("data", info));
    ContextCompat.startForegroundService(context, new Intent(context, TripService.class)
        .putExtra("calledFrom", 1)
        .putExtra("notificationProviderClassName", providerClass.getName()));
  }

  private static void endDrive(Context context) {
    if (activeDrive == null) return;
    EstimatedDriveInfo info = new EstimatedDriveInfo();
    info.driveId = activeDrive.driveId;
    info.startTimeMillis = activeDrive.startTimeMillis;
    info.endTimeMillis = Clock.now();
    info.driveType = GallevoDriveType.DRIVE;
    info.userMode = GallevoUserMode.DRIVER;
    info.trackingId = activeDrive.trackingId;
    info.sessionId = activeDrive.sessionId;
    info.insurancePeriod = activeDrive.insurancePeriod;
    TripStore.INSTANCE.put(activeDrive.startTimeMillis, info);
    activeDrive = null;
    send(context, new Intent("com.gallevo.sdk.drive_end").putExtra("data", info.startTimeMillis)
        .putExtra("driver_id", config.getDriverId()));
    context.stopService(new Intent(context, TripService.class));
  }

  // Delivers an event to the receiver class given at setup, on the main thread.
  private static void send(Context context, Intent intent) {
    Class<? extends GallevoBroadcastReceiver> receiver = receiverClass;
    if (receiver == null) return;
    new Handler(Looper.getMainLooper()).post(() -> {
      try {
        receiver.newInstance().onReceive(context, intent);
      } catch (ReflectiveOperationException e) {
        Logger.log("SdkCore", "send", "No receiver: %s", e);
      }
    });
  }

  private static boolean notSetup(GallevoOperationCallback callback) {
    if (instance != null) return false;
    report(callback, GallevoErrorCode.SDK_NOT_SETUP, "Gallevo SDK is not set up.");
    return true;
  }

  private static void report(GallevoOperationCallback callback, GallevoErrorCode error,
      String message) {
    GallevoOperationResult result = error == null ? GallevoOperationResult.createSuccess()
        : GallevoOperationResult.createError(error, message);
    VehicleTypeMapper.reportResult(result);
    if (callback != null) callback.onCompletion(result);
  }
}
