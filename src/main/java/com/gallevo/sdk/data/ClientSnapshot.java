/*
 * Holds per-data-type upload bookkeeping: for each DataType a watermark and a max saved timestamp,
 * kept as public long fields, plus a JSON string of further per-type watermarks keyed by the enum
 * constant's name. Four switch methods map a DataType onto its field pair for reading and writing,
 * and Trip and TripSummary share one pair. The JSON string is parsed again on every access and
 * written back as a whole string after each update, so it is the only place that state lives.
 * asMapForUpload takes the parent's map and drops several pairs and the JSON string before upload.
 * equals and hashCode cover every field declared here.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.Logger;
import com.gallevo.sdk.i.MessageBuilder;
import com.gallevo.sdk.i.UploadRecord;
import com.gallevo.sdk.i.DataType;
import com.gallevo.sdk.i.ErrorFormatter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientSnapshot extends UploadRecord {
  /**
   * Fields come in pairs per data type: a watermark, read and written through
   * getUploadWatermark/setUploadWatermark, and a max saved timestamp, read and written through
   * getMaxSavedTimestamp/setMaxSavedTimestamp. Adding a data type means adding both fields and a
   * case in all four switches, plus equals and hashCode, or the new fields are skipped by those
   * methods.
   */
  public long batteryMaxSavedTimestamp;
  public long batteryWatermark;

  public long driverMaxSavedTimestamp;
  public long driverWatermark;

  public long eventMaxSavedTimestamp;
  public long eventWatermark;

  public long geofenceMaxSavedTimestamp;
  public long geofenceWatermark;

  public long gpsMaxSavedTimestamp;
  public long gpsWatermark;

  public long motionMaxSavedTimestamp;
  public long motionWatermark;

  public long accidentMotionMaxSavedTimestamp;
  public long accidentMotionWatermark;

  public long recognizedActivityMaxSavedTimestamp;
  public long recognizedActivityWatermark;

  /**
   * The trip pair also serves TripSummary in every switch, so writing a TripSummary value
   * overwrites the Trip value and the other way round.
   */
  public long tripMaxSavedTimestamp;
  public long tripWatermark;

  public long accidentRawAccelerometerWatermark;
  public long accidentRawAccelerometerMaxSavedTimestamp;

  public long barometerWatermark;
  public long barometerMaxSavedTimestamp;

  public long sdkLogWatermark;
  public long sdkLogMaxSavedTimestamp;

  public long speedBandWatermark;
  public long speedBandMaxSavedTimestamp;

  public long tripFeedbackWatermark;
  public long tripFeedbackMaxSavedTimestamp;

  public long eventFeedbackWatermark;
  public long eventFeedbackMaxSavedTimestamp;

  public long insurancePeriodEventWatermark;
  public long insurancePeriodEventMaxSavedTimestamp;

  public long phoneScreenTapWatermark;
  public long phoneScreenTapMaxSavedTimestamp;

  public long sdkHealthWatermark;
  public long sdkHealthMaxSavedTimestamp;

  public long pauseTrackingInfoDataWatermark;
  public long pauseTrackingInfoDataMaxSavedTimestamp;

  public long distractedDrivingPhoneStateWatermark;
  public long distractedDrivingPhoneStateMaxSavedTimestamp;

  /**
   * No DataType case reads or writes this field; it is covered only by equals and hashCode here,
   * so code outside the switch methods has to set it directly.
   */
  public long tripSummarySensorJoinWatermark;
  /**
   * Serialized JSON object whose keys are DataType names and whose values are timestamps, for
   * example {"GPS":500}. Null means no entries; it is only replaced as a whole string by
   * setEventDataUploadWatermark.
   */
  public String eventDataWatermarkJSON;

  /**
   * Parses the stored string each time, so the returned object is a fresh copy and changes to it
   * are lost unless the caller serializes it back into eventDataWatermarkJSON.
   */
  private JSONObject getEventDataWatermarkJSON() {
    try {
      // Null and text that fails to parse both yield an empty object, so readers see no per-type
      // entries instead of an exception.
      return eventDataWatermarkJSON == null ? new JSONObject() : new JSONObject(eventDataWatermarkJSON);
    } catch (JSONException e) {
      return new JSONObject();
    }
  }

  /**
   * Removes the watermarks and timestamps that are not part of the uploaded
   * {@link ClientSnapshot} record.
   *
   * @return Map<String, Object> {@link ClientSnapshot} as a Map for parameters that we upload to backend
   */
  @Override
  public Map<String, Object> asMapForUpload() {
    // Keys are matched as exact strings against the parent's map; Map.remove on a key that is not
    // present does nothing. Pairs not listed here, such as sdkLog, speedBand and phoneScreenTap,
    // stay in the map that is uploaded.
    Map<String, Object> dataMap = super.asMapForUpload();
    dataMap.remove("tripFeedbackWatermark");
    dataMap.remove("tripFeedbackMaxSavedTimestamp");
    dataMap.remove("eventFeedbackWatermark");
    dataMap.remove("eventFeedbackMaxSavedTimestamp");
    dataMap.remove("insurancePeriodEventWatermark");
    dataMap.remove("insurancePeriodEventMaxSavedTimestamp");
    dataMap.remove("barometerWatermark");
    dataMap.remove("barometerMaxSavedTimestamp");
    dataMap.remove("sdkHealthWatermark");
    dataMap.remove("sdkHealthMaxSavedTimestamp");
    dataMap.remove("distractedDrivingPhoneStateWatermark");
    dataMap.remove("distractedDrivingPhoneStateMaxSavedTimestamp");
    // The per-type JSON string is also kept out of the upload map, alongside the field pairs
    // above.
    dataMap.remove("eventDataWatermarkJSON");
    dataMap.remove("pauseTrackingInfoDataWatermark");
    dataMap.remove("pauseTrackingInfoDataMaxSavedTimestamp");
    return dataMap;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class check means an instance of a subclass never equals a ClientSnapshot, which
    // keeps equals symmetric across the hierarchy.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Parent state is compared first, so two snapshots with identical fields here still differ if
    // the inherited fields differ.
    if (!super.equals(o)) {
      return false;
    }

    // Each long is compared field by field with an early exit on the first mismatch; order has no
    // effect on the result, only on how soon a difference is found.
    ClientSnapshot that = (ClientSnapshot) o;
    if (batteryMaxSavedTimestamp != that.batteryMaxSavedTimestamp) {
      return false;
    }
    if (batteryWatermark != that.batteryWatermark) {
      return false;
    }
    if (driverMaxSavedTimestamp != that.driverMaxSavedTimestamp) {
      return false;
    }
    if (driverWatermark != that.driverWatermark) {
      return false;
    }
    if (eventMaxSavedTimestamp != that.eventMaxSavedTimestamp) {
      return false;
    }
    if (eventWatermark != that.eventWatermark) {
      return false;
    }
    if (geofenceMaxSavedTimestamp != that.geofenceMaxSavedTimestamp) {
      return false;
    }
    if (geofenceWatermark != that.geofenceWatermark) {
      return false;
    }
    if (gpsMaxSavedTimestamp != that.gpsMaxSavedTimestamp) {
      return false;
    }
    if (gpsWatermark != that.gpsWatermark) {
      return false;
    }
    if (motionMaxSavedTimestamp != that.motionMaxSavedTimestamp) {
      return false;
    }
    if (motionWatermark != that.motionWatermark) {
      return false;
    }
    if (accidentMotionMaxSavedTimestamp != that.accidentMotionMaxSavedTimestamp) {
      return false;
    }
    if (accidentMotionWatermark != that.accidentMotionWatermark) {
      return false;
    }
    if (recognizedActivityMaxSavedTimestamp != that.recognizedActivityMaxSavedTimestamp) {
      return false;
    }
    if (recognizedActivityWatermark != that.recognizedActivityWatermark) {
      return false;
    }
    if (tripMaxSavedTimestamp != that.tripMaxSavedTimestamp) {
      return false;
    }
    if (tripWatermark != that.tripWatermark) {
      return false;
    }
    if (accidentRawAccelerometerWatermark != that.accidentRawAccelerometerWatermark) {
      return false;
    }
    if (accidentRawAccelerometerMaxSavedTimestamp != that.accidentRawAccelerometerMaxSavedTimestamp) {
      return false;
    }
    if (barometerWatermark != that.barometerWatermark) {
      return false;
    }
    if (barometerMaxSavedTimestamp != that.barometerMaxSavedTimestamp) {
      return false;
    }
    if (sdkLogWatermark != that.sdkLogWatermark) {
      return false;
    }
    if (sdkLogMaxSavedTimestamp != that.sdkLogMaxSavedTimestamp) {
      return false;
    }
    if (speedBandWatermark != that.speedBandWatermark) {
      return false;
    }
    if (speedBandMaxSavedTimestamp != that.speedBandMaxSavedTimestamp) {
      return false;
    }
    if (tripFeedbackWatermark != that.tripFeedbackWatermark) {
      return false;
    }
    if (tripFeedbackMaxSavedTimestamp != that.tripFeedbackMaxSavedTimestamp) {
      return false;
    }
    if (eventFeedbackWatermark != that.eventFeedbackWatermark) {
      return false;
    }
    if (eventFeedbackMaxSavedTimestamp != that.eventFeedbackMaxSavedTimestamp) {
      return false;
    }
    if (insurancePeriodEventWatermark != that.insurancePeriodEventWatermark) {
      return false;
    }
    if (insurancePeriodEventMaxSavedTimestamp != that.insurancePeriodEventMaxSavedTimestamp) {
      return false;
    }
    if (phoneScreenTapWatermark != that.phoneScreenTapWatermark) {
      return false;
    }
    if (phoneScreenTapMaxSavedTimestamp != that.phoneScreenTapMaxSavedTimestamp) {
      return false;
    }
    if (sdkHealthWatermark != that.sdkHealthWatermark) {
      return false;
    }
    if (sdkHealthMaxSavedTimestamp != that.sdkHealthMaxSavedTimestamp) {
      return false;
    }
    if (pauseTrackingInfoDataWatermark != that.pauseTrackingInfoDataWatermark) {
      return false;
    }
    if (pauseTrackingInfoDataMaxSavedTimestamp != that.pauseTrackingInfoDataMaxSavedTimestamp) {
      return false;
    }
    if (distractedDrivingPhoneStateWatermark != that.distractedDrivingPhoneStateWatermark) {
      return false;
    }
    if (distractedDrivingPhoneStateMaxSavedTimestamp != that.distractedDrivingPhoneStateMaxSavedTimestamp) {
      return false;
    }
    if (tripSummarySensorJoinWatermark != that.tripSummarySensorJoinWatermark) {
      return false;
    }
    // The JSON is compared as raw text, so {"A":1,"B":2} and {"B":2,"A":1} count as different even
    // though they hold the same entries; a null string equals only another null string.
    return eventDataWatermarkJSON != null ? eventDataWatermarkJSON.equals(that.eventDataWatermarkJSON) :
        that.eventDataWatermarkJSON == null;
  }

  /**
   * Returns the larger of the JSON entry for this type and the field watermark for the same type.
   * Example: JSON {"GPS":500} with gpsWatermark 300 gives 500; with no GPS entry, optLong returns
   * 0 and the result is max(0, 300) = 300. Because the fallback is 0, a negative field watermark
   * comes back as 0. The key is dataType.name(), so renaming an enum constant leaves older entries
   * unreachable.
   */
  public long getEventDataUploadWatermark(DataType dataType) {
    return Math.max(getEventDataWatermarkJSON().optLong(dataType.name(), 0L),
         getUploadWatermark(dataType));
  }

  /**
   * Maps a DataType to its max saved timestamp field; Trip and TripSummary read the same field.
   */
  public long getMaxSavedTimestamp(DataType dataType) {
    switch (dataType) {
      case Motion:
        return motionMaxSavedTimestamp;
      case AccidentMotion:
        return accidentMotionMaxSavedTimestamp;
      case AccidentRawAccelerometer:
        return accidentRawAccelerometerMaxSavedTimestamp;
      case RecognizedActivity:
        return recognizedActivityMaxSavedTimestamp;
      case GPS:
        return gpsMaxSavedTimestamp;
      case Event:
        return eventMaxSavedTimestamp;
      case Battery:
        return batteryMaxSavedTimestamp;
      case Driver:
        return driverMaxSavedTimestamp;
      case Trip:
      case TripSummary:
        return tripMaxSavedTimestamp;
      case SdkLog:
        return sdkLogMaxSavedTimestamp;
      case SpeedBand:
        return speedBandMaxSavedTimestamp;
      case TripFeedback:
        return tripFeedbackMaxSavedTimestamp;
      case EventFeedback:
        return eventFeedbackMaxSavedTimestamp;
      case InsurancePeriodEvent:
        return insurancePeriodEventMaxSavedTimestamp;
      case PhoneScreenTap:
        return phoneScreenTapMaxSavedTimestamp;
      case Barometer:
        return barometerMaxSavedTimestamp;
      case GeoFence:
        return geofenceMaxSavedTimestamp;
      case SdkHealth:
        return sdkHealthMaxSavedTimestamp;
      case PauseTrackingInfo:
        return pauseTrackingInfoDataMaxSavedTimestamp;
      case DistractedDrivingPhoneState:
        return distractedDrivingPhoneStateMaxSavedTimestamp;
      default:
        new RuntimeException("Tried to update max Timestamp" +
            "for data type " + dataType.name() +
            " without adding corresponding property");
        return 0;
    }
  }

  /**
   * Maps a DataType to its upload watermark field, using the same case layout as
   * getMaxSavedTimestamp, so Trip and TripSummary again share one value.
   */
  public long getUploadWatermark(DataType dataType) {
    switch (dataType) {
      case Motion:
        return motionWatermark;
      case AccidentMotion:
        return accidentMotionWatermark;
      case AccidentRawAccelerometer:
        return accidentRawAccelerometerWatermark;
      case RecognizedActivity:
        return recognizedActivityWatermark;
      case GPS:
        return gpsWatermark;
      case Event:
        return eventWatermark;
      case Battery:
        return batteryWatermark;
      case Driver:
        return driverWatermark;
      case Trip:
      case TripSummary:
        return tripWatermark;
      case SdkLog:
        return sdkLogWatermark;
      case SpeedBand:
        return speedBandWatermark;
      case TripFeedback:
        return tripFeedbackWatermark;
      case EventFeedback:
        return eventFeedbackWatermark;
      case InsurancePeriodEvent:
        return insurancePeriodEventWatermark;
      case PhoneScreenTap:
        return phoneScreenTapWatermark;
      case Barometer:
        return barometerWatermark;
      case GeoFence:
        return geofenceWatermark;
      case SdkHealth:
        return sdkHealthWatermark;
      case PauseTrackingInfo:
        return pauseTrackingInfoDataWatermark;
      case DistractedDrivingPhoneState:
        return distractedDrivingPhoneStateWatermark;
      default:
        new RuntimeException("Watermark requested" +
            " for data type " + dataType.name() +
            " without adding corresponding property");
        return 0;
    }
  }

  @Override
  public int hashCode() {
    // Starts from the parent's hash so the result stays consistent with equals, which also checks
    // super.equals.
    int result = super.hashCode();
    // (int)(v ^ (v >>> 32)) folds a long into an int by XORing its high and low halves, the same
    // as Long.hashCode. Example: v = 1L << 32 gives (1L << 32) ^ 1, whose low 32 bits are 1, so
    // this term adds 1 before the next multiply by 31.
    result = 31 * result + (int) (batteryMaxSavedTimestamp ^ (batteryMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (batteryWatermark ^ (batteryWatermark >>> 32));
    result = 31 * result + (int) (driverMaxSavedTimestamp ^ (driverMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (driverWatermark ^ (driverWatermark >>> 32));
    result = 31 * result + (int) (eventMaxSavedTimestamp ^ (eventMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (eventWatermark ^ (eventWatermark >>> 32));
    result = 31 * result + (int) (geofenceMaxSavedTimestamp ^ (geofenceMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (geofenceWatermark ^ (geofenceWatermark >>> 32));
    result = 31 * result + (int) (gpsMaxSavedTimestamp ^ (gpsMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (gpsWatermark ^ (gpsWatermark >>> 32));
    result = 31 * result + (int) (motionMaxSavedTimestamp ^ (motionMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (motionWatermark ^ (motionWatermark >>> 32));
    result = 31 * result + (int) (accidentMotionMaxSavedTimestamp ^ (accidentMotionMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (accidentMotionWatermark ^ (accidentMotionWatermark >>> 32));
    result = 31 * result + (int) (recognizedActivityMaxSavedTimestamp ^ (recognizedActivityMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (recognizedActivityWatermark ^ (recognizedActivityWatermark >>> 32));
    result = 31 * result + (int) (tripMaxSavedTimestamp ^ (tripMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (tripWatermark ^ (tripWatermark >>> 32));
    result = 31 * result + (int) (accidentRawAccelerometerWatermark ^ (accidentRawAccelerometerWatermark >>> 32));
    result = 31 * result + (int) (accidentRawAccelerometerMaxSavedTimestamp ^
      (accidentRawAccelerometerMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (barometerWatermark ^ (barometerWatermark >>> 32));
    result = 31 * result + (int) (barometerMaxSavedTimestamp ^ (barometerMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (sdkLogWatermark ^ (sdkLogWatermark >>> 32));
    result = 31 * result + (int) (sdkLogMaxSavedTimestamp ^ (sdkLogMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (speedBandWatermark ^ (speedBandWatermark >>> 32));
    result = 31 * result + (int) (speedBandMaxSavedTimestamp ^ (speedBandMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (tripFeedbackWatermark ^ (tripFeedbackWatermark >>> 32));
    result = 31 * result + (int) (tripFeedbackMaxSavedTimestamp ^ (tripFeedbackMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (eventFeedbackWatermark ^ (eventFeedbackWatermark >>> 32));
    result = 31 * result + (int) (eventFeedbackMaxSavedTimestamp ^ (eventFeedbackMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (insurancePeriodEventWatermark ^ (insurancePeriodEventWatermark >>> 32));
    result = 31 * result + (int) (insurancePeriodEventMaxSavedTimestamp ^ (insurancePeriodEventMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (phoneScreenTapWatermark ^ (phoneScreenTapWatermark >>> 32));
    result = 31 * result + (int) (phoneScreenTapMaxSavedTimestamp ^ (phoneScreenTapMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (sdkHealthWatermark ^ (sdkHealthWatermark >>> 32));
    result = 31 * result + (int) (sdkHealthMaxSavedTimestamp ^ (sdkHealthMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (pauseTrackingInfoDataWatermark ^ (pauseTrackingInfoDataWatermark >>> 32));
    result = 31 * result + (int) (pauseTrackingInfoDataMaxSavedTimestamp ^ (pauseTrackingInfoDataMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (distractedDrivingPhoneStateWatermark ^ (distractedDrivingPhoneStateWatermark >>> 32));
    result = 31 * result + (int) (distractedDrivingPhoneStateMaxSavedTimestamp ^
        (distractedDrivingPhoneStateMaxSavedTimestamp >>> 32));
    // A null JSON string adds 0, matching equals, where two null strings count as equal.
    result = 31 * result + (eventDataWatermarkJSON != null ? eventDataWatermarkJSON.hashCode() : 0);
    // This field is hashed last while equals checks it before the JSON string; the order differs
    // but both methods cover the same fields, so equal objects still hash alike.
    result = 31 * result + (int) (tripSummarySensorJoinWatermark ^ (tripSummarySensorJoinWatermark >>> 32));
    return result;
  }

  /**
   * Reads the current JSON (empty if null or unparsable), sets or overwrites this type's entry,
   * and stores the reserialized text. When the stored string did not parse, the result holds only
   * the new key, so any earlier unparsable text is replaced. Unlike getEventDataUploadWatermark,
   * this writes the value as given, even if it is lower than the field watermark.
   */
  public void setEventDataUploadWatermark(DataType dataType, long timestamp) {
    try {
      JSONObject json = getEventDataWatermarkJSON();
      // put replaces any earlier value under the same key, so each type has at most one entry.
      json.put(dataType.name(), timestamp);
      // Writing the string back is the only way the update persists, since the JSONObject is a
      // fresh copy parsed for this call.
      eventDataWatermarkJSON = json.toString();
    } catch (JSONException e) {
      // If put throws, the error is logged and eventDataWatermarkJSON is left as it was, because
      // the assignment above is never reached.
      Logger.log("ClientSnapshot", "setEventDataUploadWatermark",
          ErrorFormatter.appendMessage(e, MessageBuilder.start("Error setting EventDataUploadWatermark: ")),
          new Object[0]);
    }
  }

  /**
   * Stores the max saved timestamp in the field chosen by the same case layout as the getter; a
   * write for TripSummary also changes what Trip returns.
   */
  public void setMaxSavedTimestamp(DataType dataType, long timestamp) {
    switch (dataType) {
      case Motion:
        motionMaxSavedTimestamp = timestamp;
        break;
      case AccidentMotion:
        accidentMotionMaxSavedTimestamp = timestamp;
        break;
      case AccidentRawAccelerometer:
        accidentRawAccelerometerMaxSavedTimestamp = timestamp;
        break;
      case RecognizedActivity:
        recognizedActivityMaxSavedTimestamp = timestamp;
        break;
      case GPS:
        gpsMaxSavedTimestamp = timestamp;
        break;
      case Event:
        eventMaxSavedTimestamp = timestamp;
        break;
      case Battery:
        batteryMaxSavedTimestamp = timestamp;
        break;
      case Driver:
        driverMaxSavedTimestamp = timestamp;
        break;
      case Trip:
      case TripSummary:
        tripMaxSavedTimestamp = timestamp;
        break;
      case SdkLog:
        sdkLogMaxSavedTimestamp = timestamp;
        break;
      case SpeedBand:
        speedBandMaxSavedTimestamp = timestamp;
        break;
      case TripFeedback:
        tripFeedbackMaxSavedTimestamp = timestamp;
        break;
      case EventFeedback:
        eventFeedbackMaxSavedTimestamp = timestamp;
        break;
      case InsurancePeriodEvent:
        insurancePeriodEventMaxSavedTimestamp = timestamp;
        break;
      case PhoneScreenTap:
        phoneScreenTapMaxSavedTimestamp = timestamp;
        break;
      case Barometer:
        barometerMaxSavedTimestamp = timestamp;
        break;
      case GeoFence:
        geofenceMaxSavedTimestamp = timestamp;
        break;
      case SdkHealth:
        sdkHealthMaxSavedTimestamp = timestamp;
        break;
      case PauseTrackingInfo:
        pauseTrackingInfoDataMaxSavedTimestamp = timestamp;
        break;
      case DistractedDrivingPhoneState:
        distractedDrivingPhoneStateMaxSavedTimestamp = timestamp;
        break;
      // Data types with no field here throw, so a caller that writes an unmapped type fails at
      // once.
      default:
        throw new RuntimeException("Tried to update max timestamp" +
            " for data type " + dataType.name() +
            " without adding corresponding property");
    }
  }

  /**
   * Stores the upload watermark in the matching field; it does not touch the JSON map, so
   * getEventDataUploadWatermark still returns the JSON entry whenever that entry is the larger
   * one.
   */
  public void setUploadWatermark(DataType dataType, long timestamp) {
    switch (dataType) {
      case Motion:
        motionWatermark = timestamp;
        break;
      case AccidentMotion:
        accidentMotionWatermark = timestamp;
        break;
      case AccidentRawAccelerometer:
        accidentRawAccelerometerWatermark = timestamp;
        break;
      case RecognizedActivity:
        recognizedActivityWatermark = timestamp;
        break;
      case GPS:
        gpsWatermark = timestamp;
        break;
      case Event:
        eventWatermark = timestamp;
        break;
      case Battery:
        batteryWatermark = timestamp;
        break;
      case Driver:
        driverWatermark = timestamp;
        break;
      case Trip:
      case TripSummary:
        tripWatermark = timestamp;
        break;
      case SdkLog:
        sdkLogWatermark = timestamp;
        break;
      case SpeedBand:
        speedBandWatermark = timestamp;
        break;
      case TripFeedback:
        tripFeedbackWatermark = timestamp;
        break;
      case EventFeedback:
        eventFeedbackWatermark = timestamp;
        break;
      case InsurancePeriodEvent:
        insurancePeriodEventWatermark = timestamp;
        break;
      case PhoneScreenTap:
        phoneScreenTapWatermark = timestamp;
        break;
      case Barometer:
        barometerWatermark = timestamp;
        break;
      case GeoFence:
        geofenceWatermark = timestamp;
        break;
      case SdkHealth:
        sdkHealthWatermark = timestamp;
        break;
      case PauseTrackingInfo:
        pauseTrackingInfoDataWatermark = timestamp;
        break;
      case DistractedDrivingPhoneState:
        distractedDrivingPhoneStateWatermark = timestamp;
        break;
      // As in setMaxSavedTimestamp, writing a data type with no mapped field throws a
      // RuntimeException that names the type.
      default:
        throw new RuntimeException("Tried to update watermark" +
            " for data type " + dataType.name() +
            " without adding corresponding property");
    }
  }

  /**
   * Estimated size in bytes of one uploaded record.
   */
  @Override
  public int uploadSizeBytes() {
    // Fixed value that does not depend on the object's contents, so a longer
    // eventDataWatermarkJSON does not change the reported size.
    return 216;
  }
}
