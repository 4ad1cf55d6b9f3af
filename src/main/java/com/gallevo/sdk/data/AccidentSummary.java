/*
 * Assembles one accident report from a triggering Event. The report holds the Trip, every stored
 * event over the trip's span and optional collision details, and a full report also holds sensor
 * windows around the event and the trip trail. createAccidentSummary is the entry point and pulls
 * all lists from the DataStore. asMapForUpload then nests each part's own upload map and leaves
 * out the trail and sensor data when isPartial is set. isPartOfAccidentSummary names the record
 * classes such a report draws on.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.internal.Clock;
import com.gallevo.sdk.internal.DataStore;
import com.gallevo.sdk.internal.EventType;
import com.gallevo.sdk.internal.EventUtils;
import com.gallevo.sdk.internal.Logger;
import com.gallevo.sdk.internal.UploadRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public class AccidentSummary extends UploadRecord {

  /**
   * These set the windows around the event time: GPS is read from 20 minutes before to 20 seconds
   * after, and motion and raw accelerometer data from 20 seconds before to 20 seconds after.
   */
  public static final long TWENTY_MINS_MILLIS = TimeUnit.MINUTES.toMillis(20);
  public static final long TWENTY_SECS_MILLIS = TimeUnit.SECONDS.toMillis(20);

  public Trip trip;
  public List<Event> events;
  @Nullable
  public CollisionInfo collisionInfo;
  public List<TripTrail> tripTrail;
  public boolean isPartial;
  public CollisionSensorData collisionSensorData;
  public int version;

  /**
   * A partial summary spans from the trip start to the current Clock time and skips the sensor
   * data and trail, so those fields stay null. A full summary ends at
   * trip.tripEndDecisionTimestamp.
   */
  @Nullable
  public static AccidentSummary createAccidentSummary(Event event, DataStore dataStore, Trip trip, boolean isPartial, int version) {
    // Only accidents and events accepted by EventUtils get a summary
    if (event.eventType != EventType.Accident && !EventUtils.qualifiesForAccidentSummary(event)) {
      return null;
    }
    long tripEndTime = isPartial ? Clock.now() : trip.tripEndDecisionTimestamp;
    AccidentSummary accidentSummary = new AccidentSummary();
    accidentSummary.timestamp = event.timestamp;
    accidentSummary.trip = trip;
    accidentSummary.isPartial = isPartial;

    CollisionInfo collisionInfo = CollisionInfo.createCollisionInfoForEvent(event);
    // A missing CollisionInfo is only logged: the summary is still built with a null
    // collisionInfo, which asMapForUpload then omits.
    if (collisionInfo == null) {
      Logger.log("AccidentSummary", "createAccidentSummary", "Unable to get CollisionInfo from clib for event ts: " + event.timestamp, new Object[0]);
    }
    accidentSummary.collisionInfo = collisionInfo;

    accidentSummary.events = dataStore.getEvents(trip.timestamp, tripEndTime, true);

    if (!isPartial) {
      long eventTimestamp = event.timestamp;
      CollisionSensorData collisionSensorData = new CollisionSensorData(
          dataStore.getDataList(GPS.class, eventTimestamp - TWENTY_MINS_MILLIS, eventTimestamp + TWENTY_SECS_MILLIS, -1),
          dataStore.getDataList(AccidentMotion.class, eventTimestamp - TWENTY_SECS_MILLIS, eventTimestamp + TWENTY_SECS_MILLIS, -1),
          dataStore.getDataList(AccidentRawAccelerometer.class, eventTimestamp - TWENTY_SECS_MILLIS, eventTimestamp + TWENTY_SECS_MILLIS, -1));

      accidentSummary.collisionSensorData = collisionSensorData;
      // The trail covers the whole trip up to its end decision time, while the sensor windows are
      // centred on the event.
      accidentSummary.tripTrail = dataStore.getDataList(TripTrail.class, trip.timestamp, trip.tripEndDecisionTimestamp, -1);
    }

    accidentSummary.version = version;
    return accidentSummary;
  }

  public static boolean isPartOfAccidentSummary(Class<? extends UploadRecord> cls) {
    return cls == AccidentMotion.class || cls == AccidentRawAccelerometer.class
        || cls == GPS.class || cls == Event.class || cls == Trip.class
        || cls == TripTrail.class;
  }

  @SuppressWarnings("Convert2streamapi")
  @Override
  public Map<String, Object> asMapForUpload() {
    // Starts from an empty map rather than super.asMapForUpload(), so only the keys put below are
    // sent.
    Map<String, Object> map = new HashMap<>();
    map.put("trip", trip.asMapForUpload());

    List<Object> events = new ArrayList<Object>();
    for (Event event : this.events) {
      events.add(event.asMapForUpload());
    }
    map.put("events", events);
    if (collisionInfo != null) {
      map.put("collisionInfo", collisionInfo.asMapForUpload());
    }
    map.put("isPartial", isPartial);
    // A full summary needs tripTrail and collisionSensorData set, as createAccidentSummary does; a
    // partial one never reads them.
    if (!isPartial) {
      List<Object> tripTrailList = new ArrayList<Object>();
      for (TripTrail point : tripTrail) {
        tripTrailList.add(point.asMapForUpload());
      }
      map.put("trail", tripTrailList);
      map.put("collisionSensorData", collisionSensorData.asMapForUpload());
    }
    map.put("version", version);

    return map;
  }

  @Override
  public int uploadSizeBytes() {
    // 150 kB
    return 150 * 1024;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    AccidentSummary that = (AccidentSummary) o;

    if (isPartial != that.isPartial) return false;
    if (version != that.version) return false;
    if (!Objects.equals(trip, that.trip)) return false;
    if (!Objects.equals(events, that.events)) return false;
    if (!Objects.equals(tripTrail, that.tripTrail)) return false;
    if (!Objects.equals(collisionSensorData, that.collisionSensorData)) return false;
    return Objects.equals(collisionInfo, that.collisionInfo);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (trip != null ? trip.hashCode() : 0);
    result = 31 * result + (events != null ? events.hashCode() : 0);
    result = 31 * result + (tripTrail != null ? tripTrail.hashCode() : 0);
    result = 31 * result + (isPartial ? 1 : 0);
    result = 31 * result + version;
    result = 31 * result + (collisionSensorData != null ? collisionSensorData.hashCode() : 0);
    result = 31 * result + (collisionInfo != null ? collisionInfo.hashCode() : 0);
    return result;
  }
}
