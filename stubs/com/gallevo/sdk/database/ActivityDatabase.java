/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.database;

import android.content.Context;

import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoVehicleInfo;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.i.PauseReason;
import com.gallevo.sdk.i.SdkCore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The engine's settings and activity store, in memory; the configuration is SdkCore's. */
public class ActivityDatabase {
  private static ActivityDatabase instance;
  private final Context context;
  private JSONObject deviceMap = new JSONObject();
  private final JSONObject addressMap = new JSONObject();
  private String connectedVehicle;
  private RecognizedActivity lastActivity;
  private RecognizedActivity lastHmsActivity;
  private long lastGeofenceTime = -1;

  private ActivityDatabase(Context context) {
    this.context = context;
  }

  public static synchronized ActivityDatabase getInstance(Context context) {
    if (instance == null) instance = new ActivityDatabase(context.getApplicationContext());
    return instance;
  }

  /** USER while auto tracking is paused (the engine keeps no business hours), else null. */
  public PauseReason getPauseReason() {
    return SdkCore.isAutoTripTrackingPaused(context) ? PauseReason.USER : null;
  }

  public GallevoConfiguration getSdkConfig() {
    return SdkCore.configuration();
  }

  /** The device's settings for tracking: the configuration given at setup. */
  public GallevoConfiguration deviceSettings() {
    return getSdkConfig();
  }

  public GallevoDriveDetectionMode getDriveDetectionMode() {
    return SdkCore.driveDetectionMode();
  }

  public String getDriverId() {
    GallevoConfiguration config = getSdkConfig();
    return config == null ? null : config.getDriverId();
  }

  public List<GallevoVehicleInfo> vehicleInfos() {
    List<GallevoVehicleInfo> vehicles = SdkCore.getAssociatedVehicles(context);
    return vehicles == null ? new ArrayList<>() : vehicles;
  }

  public synchronized JSONObject deviceMap() {
    return deviceMap;
  }

  public synchronized void saveDeviceMap(JSONObject map) {
    deviceMap = map;
  }

  public synchronized JSONObject addressMap() {
    return addressMap;
  }

  public synchronized void setConnectedVehicle(String vehicleId) {
    connectedVehicle = vehicleId;
  }

  public synchronized String getConnectedVehicle() {
    return connectedVehicle;
  }

  public synchronized RecognizedActivity getLastActivity() {
    return lastActivity;
  }

  public synchronized void saveActivity(RecognizedActivity activity) {
    lastActivity = activity;
  }

  public synchronized RecognizedActivity getLastHmsActivity() {
    return lastHmsActivity;
  }

  public synchronized void saveHmsActivity(RecognizedActivity activity) {
    lastHmsActivity = activity;
  }

  public synchronized void setLastGeofenceTime(long timestamp) {
    lastGeofenceTime = timestamp;
  }

  public boolean canInstantiateBroadcastReceiver() {
    return canInstantiate(SdkCore.receiverClass());
  }

  public boolean canInstantiateNotificationProvider(Context context) {
    return canInstantiate(SdkCore.providerClass());
  }

  private static boolean canInstantiate(Class<?> type) {
    try {
      return type != null && type.getDeclaredConstructor().newInstance() != null;
    } catch (ReflectiveOperationException | RuntimeException e) {
      return false;
    }
  }
}
