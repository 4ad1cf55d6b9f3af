/*
 * Watches passive location results for signs of a drive, but only while detection mode is AUTO_ON
 * and the fallback no-power-location reason is enabled in the SDK config. Each fresh fix is
 * converted to GPS and given to a LocationSampler, which is built with a LocationListenerAdapter
 * around this receiver. checkForTripStart takes the receiver and a GPS point. It accumulates
 * displacement and, when both the displacement and speed thresholds are met, starts the trip
 * service and moves the SDK to MAYBE_IN_DRIVE.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.database.ActivityDatabase;
import com.gallevo.sdk.i.Logger;
import com.gallevo.sdk.i.LocationConverter;
import com.gallevo.sdk.i.DriveDetectionReason;
import com.gallevo.sdk.i.AutoTripSource;
import com.gallevo.sdk.i.DisplacementTracker;
import com.gallevo.sdk.i.SdkConfigUtils;
import com.gallevo.sdk.i.TripStartRequest;
import com.gallevo.sdk.i.AsyncRunner;
import com.gallevo.sdk.i.TripState;
import com.gallevo.sdk.i.LocationSampler;
import com.gallevo.sdk.i.SdkCore;
import com.gallevo.sdk.i.DeviceStateUtil;
import com.gallevo.sdk.i.Clock;

public class NoPowerLocationUpdateReceiver extends BaseActivityReceiver {

  /**
   * Created from the first point's timestamp and not reset in this class, so displacement is
   * measured from that point on.
   */
  private DisplacementTracker displacementTracker;
  /**
   * Timestamp of the last accepted fix; it is 0 until a fix is accepted, so the first fix passes
   * the ordering check.
   */
  private long lastFixTimestamp = 0;
  private LocationSampler sampler;
  private Context appContext;

  private void handleLocationUpdate(Context context, Intent intent) {

    appContext = context.getApplicationContext();
    ActivityDatabase activityDatabase = ActivityDatabase.getInstance(context);
    final boolean autoOn =
        (activityDatabase.getDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON
            && SdkConfigUtils.isEnabled(activityDatabase.getSdkConfig(),
            DriveDetectionReason.FallbackNoPowerLocation));

    if (!autoOn) {
      return;
    }

    final Location location;
    if (LocationResult.hasResult(intent)) {
      LocationResult locationResult = LocationResult.extractResult(intent);
      location = locationResult.getLastLocation();
    } else {
      location = null;
    }

    if (location == null) {
      return;
    }

    // Elapsed-realtime nanoseconds divided by 1,000,000 give milliseconds, which Clock converts to
    // a wall-clock timestamp comparable with Clock.now.
    long fixTimeMilliSec = location.getElapsedRealtimeNanos() / 1000000L;
    long fixTimestamp = Clock.fromElapsedRealtime(fixTimeMilliSec);
    long currentSystemTimeMillisec = Clock.now();

    // Rejects fixes older than the last accepted one, fixes later than now, and fixes more than 2
    // seconds old, e.g. with now at 10,000 a fix at 7,500 is 2,500 ms old and dropped.
    if (fixTimestamp < lastFixTimestamp
        || fixTimestamp > currentSystemTimeMillisec
        || currentSystemTimeMillisec - fixTimestamp > 2 * 1000L) {
      return;
    }

    lastFixTimestamp = fixTimestamp;

    // The sampler is created on the first accepted fix and reused for later updates on this
    // receiver instance.
    if (sampler == null) {
      sampler = new LocationSampler(new LocationListenerAdapter(this));
    }

    sampler.process(LocationConverter.toGps(location));
  }

  @Override
  protected final void handleBroadcastWithFlags(final Context context, Intent intent,
      boolean isSamsungLegacy, boolean isSamsung) {

    // Restricted Samsung devices and legacy Samsung devices drop the update. Otherwise it is
    // handled on the calling thread, whereas handleBroadcast posts it to AsyncRunner.
    if (isSamsung && DeviceStateUtil.isRestricted(context)) {
      return;
    }

    // noOp
    if (isSamsungLegacy) {
      return;
    }

    handleLocationUpdate(context, intent);
  }

  @Override
  protected final void handleBroadcast(final Context context, final Intent intent) {

    if (DeviceStateUtil.isRestricted(context)) {
      return;
    }

    if (shouldIgnore(context)) {
      return;
    }

    AsyncRunner.post(context, new Runnable() {
      @Override
      public void run() {
        handleLocationUpdate(context, intent);
      }
    });
  }

  static void checkForTripStart(NoPowerLocationUpdateReceiver self, GPS gps) {
    if (self.displacementTracker == null) {
      self.displacementTracker = new DisplacementTracker(gps.timestamp);
    }

    self.displacementTracker.add(gps);

    double displacement = self.displacementTracker.getDisplacement();
    // Displacement must exceed 500, and then more than 2 points must have an estimated speed of at
    // least 4, e.g. speeds 5, 3, 4, 6 reach three qualifying points at the fourth point.
    boolean displacementMet = displacement > 500.;
    boolean speedMet = false;

    if (displacementMet) {
      int speedPoints = 0;
      for (GPS gpsPoint : self.displacementTracker.getPoints()) {
        // Count points whose estimated speed is at least 4
        if (gpsPoint.estimatedSpeed >= 4.) {
          speedPoints++;

          // more than 2 such points are needed
          if (speedPoints > 2) {
            speedMet = true;
            break;
          }
        }
      }

      if (!speedMet) {
        Logger.debug("NoPowerLocationUpdateReceiver", "isMaybeTripStart",
            "Trip not started despite displacement as only %d speed points",
            speedPoints);
      }
    }

    if (speedMet) {
      Logger.debug("NoPowerLocationUpdateReceiver", "doTripDetection",
          "Detected potential auto trip using NoPowerUpdate");

      final SdkCore zsdk = SdkCore.fromContext(self.appContext);
      if (zsdk == null) {
        return;
      }

      // The trip state changes only after the service start succeeds.
      final boolean started =
          zsdk.startService(self.appContext, 4);

      if (started) {
        TripStartRequest request =
            new TripStartRequest(AutoTripSource.NoPowerLocationDisplacement);
        zsdk.setTripState(TripState.MAYBE_IN_DRIVE, null, request);

        // A second MAYBE_IN_DRIVE request is sent when shouldIgnore returns false for the
        // application context.
        if (!self.shouldIgnore(self.appContext)) {
          zsdk.setTripState(TripState.MAYBE_IN_DRIVE, null,
              new TripStartRequest(AutoTripSource.NoPowerLocationDisplacement));
        }
      } else {
        Logger.debug("NoPowerLocationUpdateReceiver", "startTripManager",
            "Failed to start the trip service. Not starting the trip manager.");
      }
    }
  }
}
