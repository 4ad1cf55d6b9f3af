/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import android.content.Context;

import com.gallevo.sdk.GallevoEventType;

import java.util.EnumMap;
import java.util.Map;

public class EventSupportChecker {
  /** The engine has no detector, so it reports no event type as supported. */
  public static Map<GallevoEventType, Boolean> getSupportedEvents(Context context) {
    Map<GallevoEventType, Boolean> events = new EnumMap<>(GallevoEventType.class);
    for (GallevoEventType type : GallevoEventType.values()) events.put(type, false);
    return events;
  }
}
