/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.data.GeofenceBreachEvent;
import com.google.android.gms.location.GeofencingEvent;

public class FeatureFlags {
  /** The geofence breach a geofencing intent carries (Google's; HMS is not in the tree). */
  public static GeofenceBreachEvent parseBreachEvent(Intent intent, boolean isHms) {
    GeofencingEvent event = isHms ? null : GeofencingEvent.fromIntent(intent);
    if (event == null) return null;
    if (event.hasError()) {
      return new GeofenceBreachEvent(false, null, null, "error " + event.getErrorCode(), null);
    }
    return new GeofenceBreachEvent(true, event.getTriggeringLocation(),
        event.getGeofenceTransition(), null, String.valueOf(event.getTriggeringGeofences()));
  }

  /** HMS activities go to the trip manager only with a drive being detected: never here. */
  public static boolean shouldForwardHmsActivity(Context context) {
    return FeatureFlags2.isEnabled();
  }
}
