/*
 * Receives callbacks from the native trip detector and turns them into stored records: events,
 * trip trail points and left and right turn counts on the current partial trip. setTripProcessor
 * must be called before any detector callback, since each handler queries the TripProcessor.
 * processTripStart sets the per-trip state: the start timestamp, a fresh accident list, and, from
 * events already stored for the trip, the latest end timestamp per detector, which saveEvent uses
 * to drop repeated events. processTripEnd clears most of that state.
 */
package com.gallevo.sdk.manager;

import com.gallevo.sdk.cdetectorlib.CEvent;
import com.gallevo.sdk.cdetectorlib.CTripProcessorCallbackIf;
import com.gallevo.sdk.cdetectorlib.CTripTrailPoint;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.PartialTrip;
import com.gallevo.sdk.data.TripTrail;
import com.gallevo.sdk.i.Logger;
import com.gallevo.sdk.i.DataStore;
import com.gallevo.sdk.i.SdkCore;
import com.gallevo.sdk.i.EventUtils;
import com.gallevo.sdk.i.EventType;
import com.gallevo.sdk.i.Clock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class JTripProcessorCallback extends CTripProcessorCallbackIf {
  private enum TurnDirection {
    LEFT,
    RIGHT,
  }

  private DataStore dataStore;

  private long tripStartTimestamp;

  private List<Event> accidentEvents;

  private PartialTrip partialTrip;
  /**
   * -1 means no accident has been seen in this trip; otherwise it holds the latest accident start
   * timestamp.
   */
  private long lastCollisionTimestamp = -1;
  /**
   * Maps each event detector id to the greatest end timestamp among the events stored for the
   * trip. It is null when none were found at trip start, or after processTripEnd.
   */
  private HashMap<String, Long> lastKnownTimestampForEventDetectors;

  private TripProcessor tripProcessor;

  JTripProcessorCallback(DataStore dataStore) {
    super();
    this.dataStore = dataStore;
  }

  /**
   * Parses the event's JSON data and adds an accidentId built from the event timestamp and the
   * driver id. It returns a new Event built from the original with the updated data; if the data
   * cannot be parsed, the original event is returned unchanged.
   */
  private Event appendAccidentIdToEvent(Event event) {
    try {
      JSONObject jsonEventData = new JSONObject(event.data);
      jsonEventData.put("accidentId",
          EventUtils.generateAccidentId(event.timestamp, SdkCore.getInstance().getActivityDatabase().getDriverId()));
      return new Event.Builder(event).setData(jsonEventData.toString()).build();
    } catch (JSONException e) {
      Logger.debug("JTripProcessorCallback", "appendAccidentIdToEvent",
          "Cannot add accidentId, error in event data json parsing");
      return event;
    }
  }

  /**
   * The flag passed to EventUtils.toEvent is false for near-accidents and for detectors that the
   * TripProcessor reports as disabled.
   */
  private Event getEventFromCEvent(CEvent event) {
    EventType eventType = EventUtils.toEventType(event.getEventType());
    String eventDetectorId = event.getEventDetectorId();
    return EventUtils.toEvent(event,
        eventType != EventType.NearAccident && tripProcessor.isDetectorEnabled(eventDetectorId));
  }

  private TripTrail getTripTrailFromCTripTrail(CTripTrailPoint tripTrailPoint) {
    TripTrail tripTrail = new TripTrail();
    tripTrail.latitude = tripTrailPoint.getLatitude();
    tripTrail.longitude = tripTrailPoint.getLongitude();
    tripTrail.course = tripTrailPoint.getCourse();
    tripTrail.isSpeedLimitPoint = tripTrailPoint.isSpeedLimitMark();
    tripTrail.timestamp = tripTrailPoint.getTimestamp();
    return tripTrail;
  }

  /**
   * Does nothing in replay mode or when no trip is in progress. Otherwise it increments the
   * matching counter on the trip's partial trip and writes the record back.
   */
  private void incrementLeftOrRightTurns(TurnDirection turnDirection) {
    if (tripProcessor.isReplayMode()) {
      Logger.debug("JTripProcessorCallback", "incrementLeftOrRightTurns",
          "Trip Processor in replay mode, Ignoring any detected Turn");
      return;
    }

    if (!tripProcessor.isTripInProgress()) {
      maybeLogError("Left or Right turn detected without Trip start in TripProcessor");
      return;
    }

    // Reloads from the store when nothing is cached or the cached record belongs to another trip,
    // e.g. a cached timestamp of 1000 while the trip started at 5000.
    if (partialTrip == null || partialTrip.timestamp != tripStartTimestamp) {
      partialTrip = dataStore.getRecord(PartialTrip.class, tripStartTimestamp);
    }

    if (partialTrip == null) {
      maybeLogError("TripProcessor running without a partial trip in progress");
      return;
    }

    switch (turnDirection) {
      case LEFT:
        partialTrip.numLeftTurns++;
        break;
      case RIGHT:
        partialTrip.numRightTurns++;
        break;
    }

    dataStore.update(partialTrip);
  }

  private void maybeLogError(String error) {
    Logger.debug("JTripProcessorCallback", "maybeLogError", error);
  }

  public List<Event> getAccidentEvents() {
    return accidentEvents;
  }

  public long getLastCollisionTimestamp() {
    return lastCollisionTimestamp;
  }

  /**
   * Turns reported by disabled detectors are ignored.
   */
  public void leftTurnDetected(String eventDetectorId) {
    if (tripProcessor.isDetectorEnabled(eventDetectorId)) {
      incrementLeftOrRightTurns(TurnDirection.LEFT);
    }
  }

  /**
   * accidentEvents and tripStartTimestamp are kept until the next processTripStart replaces them.
   */
  void processTripEnd() {
    lastKnownTimestampForEventDetectors = null;
    partialTrip = null;
    lastCollisionTimestamp = -1;
  }

  /**
   * Reads the events already stored from the trip start up to now, so that saveEvent can skip
   * detector output that is already stored.
   */
  void processTripStart(long tripStartTimestamp) {
    this.tripStartTimestamp = tripStartTimestamp;
    this.accidentEvents = new ArrayList<>();

    ArrayList<Event> eventsForTrip = dataStore
        .getEvents(tripStartTimestamp, Clock.now(), false);

    Logger.debug("JTripProcessorCallback", "processTripStart",
        "No. of events found in db: " + eventsForTrip.size());

    // Returns before the detector map is built; saveEvent filters repeated events only while that
    // map is non-null.
    if (eventsForTrip.isEmpty()) {
      return;
    }

    this.lastKnownTimestampForEventDetectors =
        new HashMap<String, Long>(4);

    for (Event event : eventsForTrip) {
      long eventEndTimestamp = event.timestampEnd;
      String eventDetectorId = event.eventDetectorId;

      if (event.eventType == EventType.Accident) {
        // Keeps the latest accident start, e.g. accidents at 100 and 250 leave 250.
        lastCollisionTimestamp = Math.max(lastCollisionTimestamp, event.timestamp);
      }

      if (event.eventType == EventType.Accident ||
          event.eventType == EventType.NearAccident) {
        accidentEvents.add(event);
      }

      // Keeps the greatest end timestamp per detector, e.g. ends of 300 and then 200 for the same
      // detector store 300.
      Long lastKnownTimestamp = lastKnownTimestampForEventDetectors.get(eventDetectorId);
      if (lastKnownTimestamp != null) {
        eventEndTimestamp = Math.max(lastKnownTimestamp, eventEndTimestamp);
      }

      lastKnownTimestampForEventDetectors.put(eventDetectorId, eventEndTimestamp);
    }
  }

  public void rightTurnDetected(String eventDetectorId) {
    if (tripProcessor.isDetectorEnabled(eventDetectorId)) {
      incrementLeftOrRightTurns(TurnDirection.RIGHT);
    }
  }

  /**
   * Drops the callback when no trip is in progress. Otherwise the native event is converted, and
   * collision tracking and storage depend on its type.
   */
  public void saveEvent(CEvent cEvent) {
    if (!tripProcessor.isTripInProgress()) {
      maybeLogError("Event callback without any active trip");
      return;
    }

    // Skips the event when its end timestamp is not later than the stored end for the same
    // detector, e.g. a stored 300 skips an incoming end of 300 and keeps 301.
    if (lastKnownTimestampForEventDetectors != null) {
      String eventDetectorId = cEvent.getEventDetectorId();
      if (lastKnownTimestampForEventDetectors.containsKey(eventDetectorId) &&
          lastKnownTimestampForEventDetectors.get(eventDetectorId) >= cEvent.getTimestampEnd()) {
        return;
      }
    }

    Event event = getEventFromCEvent(cEvent);
    Logger.debug("JTripProcessorCallback", "saveEvent",
        "Event callback from clib: " + event.toString());
    if (event.eventType == EventType.Accident) {
      lastCollisionTimestamp = Math.max(lastCollisionTimestamp, event.timestamp);
    }

    // Accidents and near-accidents join the accident list and go, with an accidentId added, to
    // TripProcessor.processAccidentEvent. Other events are inserted directly and the data is
    // marked pending.
    if (event.eventType == EventType.Accident ||
        event.eventType == EventType.NearAccident) {
      accidentEvents.add(event);
      Event eventToWrite = appendAccidentIdToEvent(event);
      tripProcessor.processAccidentEvent(eventToWrite);
    } else {
      dataStore.insert(event);
      dataStore.setDataPending(true);
    }
  }

  /**
   * While a trip is in progress, stores a TripTrail copied from the native point's position,
   * course, speed limit mark and timestamp.
   */
  public void saveTripTrailPoint(CTripTrailPoint cTripTrailPoint) {
    if (!tripProcessor.isTripInProgress()) {
      maybeLogError("Trip trail callback without any active trip");
      return;
    }

    dataStore.insert(getTripTrailFromCTripTrail(cTripTrailPoint));
  }

  void setTripProcessor(TripProcessor tripProcessor) {
    this.tripProcessor = tripProcessor;
  }

  /**
   * The walking callbacks only set the TripProcessor's walking flag; the timestamps they receive
   * are not used.
   */
  public void walkingDetected(long walkingTimestamp) {
    if (!tripProcessor.isTripInProgress()) {
      maybeLogError("Trip trail callback without any active trip");
      return;
    }
    tripProcessor.setWalking(true);
  }

  public void walkingStopped(long walkingStoppedTimestamp) {
    if (!tripProcessor.isTripInProgress()) {
      maybeLogError("Trip trail callback without any active trip");
      return;
    }
    tripProcessor.setWalking(false);
  }
}
