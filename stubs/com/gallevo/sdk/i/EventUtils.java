/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import com.gallevo.sdk.cdetectorlib.CCollisionEvent;
import com.gallevo.sdk.cdetectorlib.CEvent;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.internal.CollisionSeverity;
import com.gallevo.sdk.internal.DirectionOfImpact;
import com.gallevo.sdk.internal.VehicleType;

import java.util.UUID;

/** Conversions between the detector's events and the engine's records. */
public class EventUtils {
  public static String generateAccidentId(long timestamp, String driverId) {
    return UUID.nameUUIDFromBytes((driverId + ":" + timestamp).getBytes()).toString();
  }

  public static EventType toEventType(com.gallevo.sdk.internal.EventType type) {
    return type;
  }

  public static Event toEvent(CEvent event, boolean prod) {
    return new Event.Builder(toEventType(event.getEventType()), event.getEventDetectorId(),
        event.getTimestamp(), prod)
        .setTimestampEnd(event.getTimestampEnd())
        .setStartLocation(event.getLatitudeStart(), event.getLongitudeStart())
        .setEndLocation(event.getLatitudeEnd(), event.getLongitudeEnd())
        .setSeverity(event.getSeverity().swigValue())
        .setData(event.getData())
        .build();
  }

  /** Collision readings come from the native detector, which is not in the tree: none. */
  public static boolean hasCollisionData(Event event) {
    return false;
  }

  /** Near accidents get a summary too (accidents always do). */
  public static boolean qualifiesForAccidentSummary(Event event) {
    return event.eventType == EventType.NearAccident;
  }

  public static CCollisionEvent toCollisionEvent(Event event) {
    throw new UnsupportedOperationException("The native detector is not in the tree.");
  }

  public static VehicleType toVehicleType(VehicleType type) {
    return type;
  }

  public static CollisionSeverity toCollisionSeverity(CCollisionEvent.CollisionSeverity severity) {
    return CollisionSeverity.valueOf(severity.name());
  }

  public static DirectionOfImpact toDirectionOfImpact(CCollisionEvent.ImpactDirection direction) {
    return DirectionOfImpact.valueOf(direction.name());
  }
}
