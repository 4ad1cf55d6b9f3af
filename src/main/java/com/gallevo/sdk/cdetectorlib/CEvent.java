/*
 * Wraps a native event record holding a type, severity, detector id, start and end timestamps,
 * start and end coordinates, and a data string. Each accessor reads or writes the native field
 * directly, with no Java-side copy. Enum fields cross as ints through swigValue() and come back
 * through swigToEnum. Both public constructors create a native object this wrapper owns. The
 * protected constructor lets the lists and CCollisionEvent.toEvent wrap an address with or without
 * ownership, and finalize frees only owned objects.
 */
package com.gallevo.sdk.cdetectorlib;

import com.gallevo.sdk.internal.EventSeverity;
import com.gallevo.sdk.internal.EventType;

public class CEvent {
  /**
   * No default is set; each constructor decides ownership. List getters pass false so element
   * views never free list storage.
   */
  protected transient boolean memOwn;
  private transient long cPtr;

  protected CEvent(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(CEvent obj) {
    // Null maps to 0, so callers such as CCollisionEvent's constructor may pass a null event
    // through.
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  protected final void finalize() {
    synchronized(this) {
      if (cPtr != 0) {
        if (memOwn) {
          memOwn = false;
          cdetectorlibJNI.delete_sd54a3d9(cPtr);
        }
        cPtr = 0;
      }
    }
  }

  public final void setEventType(EventType value) {
    // A null value throws NullPointerException at value.swigValue() before any native call.
    cdetectorlibJNI.sd54a3d9_eventType_set(cPtr, this, value.swigValue());
  }

  public final void setEventDetectorId(String value) {
    cdetectorlibJNI.sd54a3d9_eventDetectorId_set(cPtr, this, value);
  }

  public final void setLongitudeStart(double value) {
    cdetectorlibJNI.sd54a3d9_longitudeStart_set(cPtr, this, value);
  }

  public final void setLatitudeEnd(double value) {
    cdetectorlibJNI.sd54a3d9_latitudeEnd_set(cPtr, this, value);
  }

  public final void setSeverity(EventSeverity value) {
    cdetectorlibJNI.sd54a3d9_severity_set(cPtr, this, value.swigValue());
  }

  public final void setData(String value) {
    cdetectorlibJNI.sd54a3d9_data_set(cPtr, this, value);
  }

  public final EventType getEventType() {
    return EventType.swigToEnum(cdetectorlibJNI.sd54a3d9_eventType_get(cPtr, this));
  }

  public final String getEventDetectorId() {
    return cdetectorlibJNI.sd54a3d9_eventDetectorId_get(cPtr, this);
  }

  public final double getLatitudeEnd() {
    return cdetectorlibJNI.sd54a3d9_latitudeEnd_get(cPtr, this);
  }

  public final double getLongitudeEnd() {
    return cdetectorlibJNI.sd54a3d9_longitudeEnd_get(cPtr, this);
  }

  public final EventSeverity getSeverity() {
    return EventSeverity.swigToEnum(cdetectorlibJNI.sd54a3d9_severity_get(cPtr, this));
  }

  public final String getData() {
    return cdetectorlibJNI.sd54a3d9_data_get(cPtr, this);
  }

  public final void setLongitudeEnd(double value) {
    cdetectorlibJNI.sd54a3d9_longitudeEnd_set(cPtr, this, value);
  }

  public final void setTimestamp(long value) {
    cdetectorlibJNI.sd54a3d9_timestamp_set(cPtr, this, value);
  }

  public final void setTimestampEnd(long value) {
    cdetectorlibJNI.sd54a3d9_timestampEnd_set(cPtr, this, value);
  }

  public final long getTimestamp() {
    return cdetectorlibJNI.sd54a3d9_timestamp_get(cPtr, this);
  }

  public final void setLatitudeStart(double value) {
    cdetectorlibJNI.sd54a3d9_latitudeStart_set(cPtr, this, value);
  }

  public final long getTimestampEnd() {
    return cdetectorlibJNI.sd54a3d9_timestampEnd_get(cPtr, this);
  }

  public final double getLatitudeStart() {
    return cdetectorlibJNI.sd54a3d9_latitudeStart_get(cPtr, this);
  }

  public final double getLongitudeStart() {
    return cdetectorlibJNI.sd54a3d9_longitudeStart_get(cPtr, this);
  }

  public CEvent() {
    // Creates a native event with default fields, owned by this wrapper.
    this(cdetectorlibJNI.new_sd54a3d9__SWIG_0(), true);
  }

  public CEvent(EventType event_type, String event_detector_id, long timestamp, long timestamp_end, double latitude_start, double longitude_start, double latitude_end, double longitude_end, EventSeverity severity, String data) {
    // Arguments go in the order latitude then longitude, first for the start point and then for
    // the end point, so swapping them silently stores wrong coordinates. event_type and severity
    // must not be null.
    this(cdetectorlibJNI.new_sd54a3d9__SWIG_1(event_type.swigValue(), event_detector_id, timestamp, timestamp_end, latitude_start, longitude_start, latitude_end, longitude_end, severity.swigValue(), data), true);
  }

}
