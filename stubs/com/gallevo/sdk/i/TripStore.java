/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import com.gallevo.sdk.DriveInfo;

import java.util.HashMap;
import java.util.Map;

/** The drives the engine has ended, by drive id (the start time). */
public enum TripStore {
  INSTANCE;

  private final Map<Long, DriveInfo> ended = new HashMap<>();
  long lastStart;

  synchronized void put(long driveId, DriveInfo info) {
    ended.put(driveId, info);
  }

  synchronized void clear() {
    ended.clear();
  }

  /** The ended drive; the engine analyses none, so there is no TRIP_ANALYZED info. */
  public synchronized DriveInfo getDriveInfo(long driveId, String driverId, TripEventType type) {
    return type == TripEventType.TRIP_END ? ended.get(driveId) : null;
  }
}
