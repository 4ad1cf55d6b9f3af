/*
 * Static entry points for user feedback on drives. Each call first makes sure the SDK core is
 * initialized, then passes the application context and its arguments to SdkCore. The nested enum
 * lists the categories a drive can be labelled with.
 */
package com.gallevo.sdk.feedback;

import android.content.Context;

import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.i.SdkCore;

public final class GallevoFeedback {

  /**
   * The private constructor keeps the class from being instantiated.
   */
  private GallevoFeedback() {
  }

  public static void addDriveCategory(Context context,
      String driveId, DriveCategory driveCategory) {
    SdkCore.ensureInitialized(context);
    SdkCore.addDriveCategory(context.getApplicationContext(), driveId, driveCategory);
  }

  public static void addEventOccurrence(Context context,
      String driveId,
      long eventTimestamp,
      GallevoEventType eventEventType,
      boolean isFalseEvent) {
    SdkCore.ensureInitialized(context);
    SdkCore.addEventOccurrence(context.getApplicationContext(), driveId, eventTimestamp, eventEventType, isFalseEvent);
  }

  public enum DriveCategory {
    CAR,
    CAR_DRIVER,
    CAR_PASSENGER,
    TRAIN,
    BUS,
    BICYCLE,
    FOOT,
    MOTORCYCLE,
    TRANSIT,
    FLIGHT,
    INVALID,
    NOT_CAR,
    OTHER
  }
}
