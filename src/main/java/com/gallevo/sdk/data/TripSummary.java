/*
 * Gathers one trip's record, events, trail points, optional insight, detectors, vehicle and
 * optional sensor lists into a single upload record, and flattens them into a nested map for
 * upload. Each child record contributes its own asMapForUpload output, and these are collected
 * into lists under fixed keys. The static checks tell whether a record class belongs in a summary,
 * either alone or joined with sensor data. equals and hashCode cover every field and compare the
 * speed-limit byte array by content.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.SpeedLimitQueryPoint;
import com.gallevo.sdk.internal.UploadRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TripSummary extends UploadRecord {
  public int tripSummaryVersion;
  public Trip trip;
  public List<Event> events;
  public List<TripTrail> tripTrail;
  public TripInsight tripInsight;
  public List<SpeedLimitQueryPoint> speedLimitQueryPoints;
  public boolean summaryOnly;
  public String experimentId;
  public byte[] speedLimitData;
  public List<DetectorInfo> prodDetectors;
  public List<DetectorInfo> nonProdDetectors;
  public Vehicle vehicle;

  public boolean isSensorDataIncluded;
  public boolean isTrimmed;
  public List<HighFreqGps> gpsList;
  public List<Motion> motionList;
  public List<DistractedDrivingPhoneState> distractedDrivingPhoneStateList;

  /**
   * Compares exact classes with ==, so a subclass of any listed type is not counted as part of the
   * summary.
   */
  public static boolean isPartOfTripSummary(final Class<? extends UploadRecord> recordType) {
    return
        recordType == TripSummary.class ||
        recordType == Trip.class ||
        recordType == Event.class ||
        recordType == TripInsight.class ||
        recordType == TripTrail.class ||
        recordType == GPSDerivedFeature.class ||
        recordType == SpeedLimitDataPoint.class ||
        recordType == DetectorInfo.class ||
        recordType == Vehicle.class;
  }

  /**
   * Widens the summary set with the three sensor record types, whose lists asMapForUpload emits
   * only when isSensorDataIncluded is true.
   */
  public static boolean isPartOfTripSummarySensorJoin(
      final Class<? extends UploadRecord> recordType) {
    return isPartOfTripSummary(recordType) ||
           HighFreqGps.class == recordType ||
           Motion.class == recordType ||
           DistractedDrivingPhoneState.class == recordType;
  }

  /**
   * Fixed caps that do not depend on this summary's contents; nothing in this class trims events
   * or tripTrail to them.
   */
  public int getMaxNumTripTrailsToUpload() {
    return 6666;
  }

  public int getMaxNumEventsToUpload() {
    return 600;
  }

  /**
   * trip, events and tripTrail are dereferenced unconditionally, so all three must be non-null
   * before calling; an empty list yields an empty list under its key.
   */
  @Override
  public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = new HashMap<>();

    map.put("trip", trip.asMapForUpload());

    final List<Map> events = new ArrayList<>();
    for (final Event event : this.events) {
      events.add(event.asMapForUpload());
    }
    map.put("events", events);

    final List<Map> trail = new ArrayList<>();
    for (final TripTrail tripTrail : this.tripTrail) {
      trail.add(tripTrail.asMapForUpload());
    }
    map.put("trail", trail);

    // The key is left out both when the list is null and when it is empty.
    if (speedLimitQueryPoints != null && !speedLimitQueryPoints.isEmpty()) {
      List<Map> smoothRawSpeeds = new ArrayList<>();
      for (final SpeedLimitQueryPoint smoothRawSpeedMessage : this.speedLimitQueryPoints) {
        // Each point becomes a flat map; rawSpeed is multiplied by 1e6 and cast to int, which
        // truncates toward zero (12.3456789 becomes 12345678) and saturates at Integer.MAX_VALUE
        // for speeds above about 2147.48.
        final Map<String, Object> pointMap = new HashMap<>();
        pointMap.put("speedLimitBeginTimestamp", smoothRawSpeedMessage.speedLimitBeginTimestamp);
        pointMap.put("latitude", smoothRawSpeedMessage.latitude);
        pointMap.put("longitude", smoothRawSpeedMessage.longitude);
        // speed is uploaded as a fixed-point integer scaled by 1e6
        pointMap.put("rawSpeed", (int) (smoothRawSpeedMessage.rawSpeed * 1E06));
        pointMap.put("course", smoothRawSpeedMessage.course);
        smoothRawSpeeds.add(pointMap);
      }
      map.put("speed_limit_query_points", smoothRawSpeeds);
    }

    if (tripInsight != null) {
      map.put("trip_insight", tripInsight.asMapForUpload());
    }

    // These four keys are written even when their values are null or default, so the map can carry
    // null for experimentId and speed_limit_data.
    map.put("summary_only", summaryOnly);
    map.put("experimentId", experimentId);
    map.put("trip_summary_version", tripSummaryVersion);
    map.put("speed_limit_data", speedLimitData);

    // Unlike the speed-limit points, a non-null but empty detector list still produces an empty
    // list under its key.
    if (prodDetectors != null) {
      final List<Map> prodDetectorsMap = new ArrayList<>();
      for (final DetectorInfo detectorInfo : this.prodDetectors) {
        prodDetectorsMap.add(detectorInfo.asMapForUpload());
      }
      map.put("prod_detectors", prodDetectorsMap);
    }

    if (nonProdDetectors != null) {
      final List<Map> nonProdDetectorsMap = new ArrayList<>();
      for (final DetectorInfo detectorInfo : this.nonProdDetectors) {
        nonProdDetectorsMap.add(detectorInfo.asMapForUpload());
      }
      map.put("non_prod_detectors", nonProdDetectorsMap);
    }

    if (vehicle != null) {
      map.put("vehicle_info", vehicle.asMapForUpload());
    }

    map.put("is_trimmed", isTrimmed);
    map.put("is_sensor_included", isSensorDataIncluded);
    // When the flag is set, gpsList, motionList and distractedDrivingPhoneStateList must all be
    // non-null; when it is clear, they are left out of the map even if populated.
    if (isSensorDataIncluded) {
      List<Map> gpsMapList = new ArrayList<>();
      for (GPS gps : gpsList) {
        gpsMapList.add(gps.asMapForUpload());
      }
      map.put("gps_list", gpsMapList);

      List<Map> motionMapList = new ArrayList<>();
      for (Motion motion : motionList) {
        motionMapList.add(motion.asMapForUpload());
      }
      map.put("motion_list", motionMapList);

      List<Map> distractedDrivingStateList = new ArrayList<>();
      for (DistractedDrivingPhoneState state : distractedDrivingPhoneStateList) {
        distractedDrivingStateList.add(state.asMapForUpload());
      }
      map.put("distracted_driving_phone_state_list", distractedDrivingStateList);
    }

    return map;
  }

  /**
   * Returns a fixed size that does not grow with the number of events, trail points or sensor
   * samples held.
   */
  @Override
  public int uploadSizeBytes() {
    return 153600;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    // Superclass state is compared first, then the primitive flags, then the reference fields
    // through null-tolerant Objects.equals.
    if (!super.equals(o)) return false;

    TripSummary that = (TripSummary) o;

    if (summaryOnly != that.summaryOnly) return false;
    if (tripSummaryVersion != that.tripSummaryVersion) return false;
    if (isTrimmed != that.isTrimmed) return false;
    if (isSensorDataIncluded != that.isSensorDataIncluded) return false;
    if (!Objects.equals(trip, that.trip)) return false;
    if (!Objects.equals(events, that.events)) return false;
    if (!Objects.equals(tripTrail, that.tripTrail)) return false;
    if (!Objects.equals(tripInsight, that.tripInsight)) return false;
    if (!Objects.equals(speedLimitQueryPoints, that.speedLimitQueryPoints)) return false;
    if (!Objects.equals(experimentId, that.experimentId)) return false;
    // Arrays.equals compares byte content, so two distinct arrays with the same bytes match;
    // Objects.equals here would compare identity.
    if (!Arrays.equals(speedLimitData, that.speedLimitData)) return false;
    if (!Objects.equals(prodDetectors, that.prodDetectors)) return false;
    if (!Objects.equals(nonProdDetectors, that.nonProdDetectors)) return false;
    if (!Objects.equals(vehicle, that.vehicle)) return false;
    if (!Objects.equals(gpsList, that.gpsList)) return false;
    if (!Objects.equals(motionList, that.motionList)) return false;
    return Objects.equals(distractedDrivingPhoneStateList, that.distractedDrivingPhoneStateList);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (trip != null ? trip.hashCode() : 0);
    result = 31 * result + (events != null ? events.hashCode() : 0);
    result = 31 * result + (tripTrail != null ? tripTrail.hashCode() : 0);
    result = 31 * result + (tripInsight != null ? tripInsight.hashCode() : 0);
    result = 31 * result + (speedLimitQueryPoints != null ? speedLimitQueryPoints.hashCode() : 0);
    result = 31 * result + (summaryOnly ? 1 : 0);
    result = 31 * result + (experimentId != null ? experimentId.hashCode() : 0);
    result = 31 * result + tripSummaryVersion;
    // Arrays.hashCode hashes the bytes, matching the content comparison in equals, and returns 0
    // for a null array.
    result = 31 * result + Arrays.hashCode(speedLimitData);
    result = 31 * result + (prodDetectors != null ? prodDetectors.hashCode() : 0);
    result = 31 * result + (nonProdDetectors != null ? nonProdDetectors.hashCode() : 0);
    result = 31 * result + (vehicle != null ? vehicle.hashCode() : 0);
    result = 31 * result + (isTrimmed ? 1 : 0);
    result = 31 * result + (isSensorDataIncluded ? 1 : 0);
    result = 31 * result + (gpsList != null ? gpsList.hashCode() : 0);
    result = 31 * result + (motionList != null ? motionList.hashCode() : 0);
    result = 31 * result +
             (distractedDrivingPhoneStateList != null ? distractedDrivingPhoneStateList.hashCode() :
             0);
    return result;
  }
}
