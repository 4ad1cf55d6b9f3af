/*
 * Wraps a native record that pairs a detector id with a list of events. getEvents returns a
 * CEventList view that does not own its native list, and setEvents hands the given list's native
 * address to the native setter.
 */
package com.gallevo.sdk.cdetectorlib;

public final class CEventData {
  protected transient boolean memOwn;
  private transient long cPtr;

  protected CEventData(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(CEventData obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  protected final void finalize() {
    // Frees the native record once, and only while owned.
    synchronized(this) {
      if (cPtr != 0) {
        if (memOwn) {
          memOwn = false;
          cdetectorlibJNI.delete_sf79cf82(cPtr);
        }
        cPtr = 0;
      }
    }
  }

  public final void setEvents(CEventList value) {
    // The value must not be null, because CEventList.getCPtr reads the field without a null check.
    cdetectorlibJNI.sf79cf82_events_set(cPtr, this, CEventList.getCPtr(value), value);
  }

  public final void setEventDetectorId(String value) {
    cdetectorlibJNI.sf79cf82_eventDetectorId_set(cPtr, this, value);
  }

  public final CEventList getEvents() {
    // The local variable shadows the field, so the field is read as this.cPtr.
    final long cPtr = cdetectorlibJNI.sf79cf82_events_get(this.cPtr, this);
    // A 0 address yields null. Otherwise the view is built with ownership false, so finalizing it
    // never frees storage that belongs to this record.
    return (cPtr == 0) ? null : new CEventList(cPtr, false);
  }

  public final String getEventDetectorId() {
    return cdetectorlibJNI.sf79cf82_eventDetectorId_get(cPtr, this);
  }

  public CEventData() {
    this(cdetectorlibJNI.new_sf79cf82(), true);
  }

}
