/*
 * Static entry points for insurance periods. Each method calls SdkCore.ensureInitialized before
 * anything else, then passes the application context and callback to SdkCore. They start period 1,
 * start a drive under period 1, 2 or 3, or stop the current period.
 */
package com.gallevo.sdk.insurance;

import android.content.Context;

import com.gallevo.sdk.GallevoOperationCallback;
import com.gallevo.sdk.i.InsurancePeriod;
import com.gallevo.sdk.i.SdkCore;

public final class GallevoInsurance {
  private GallevoInsurance() {
  }

  public static void startPeriod1(Context context, GallevoOperationCallback callback) {
    SdkCore.ensureInitialized(context);
    final Context appContext = context.getApplicationContext();
    SdkCore.startPeriod(appContext, InsurancePeriod.Period1, callback);
  }

  public static void startDriveWithPeriod1(Context context, GallevoOperationCallback callback) {
    SdkCore.ensureInitialized(context);
    final Context appContext = context.getApplicationContext();
    // A period 1 drive passes a null drive id, while periods 2 and 3 take the drive id from the
    // caller.
    SdkCore.startDriveWithPeriod(appContext, null,
        InsurancePeriod.Period1, callback);
  }

  public static void startDriveWithPeriod2(Context context, String driveId,
      GallevoOperationCallback callback) {
    SdkCore.ensureInitialized(context);
    SdkCore.startDriveWithPeriod(context.getApplicationContext(), driveId, InsurancePeriod.Period2, callback);
  }

  public static void startDriveWithPeriod3(Context context, String driveId,
      GallevoOperationCallback callback) {
    SdkCore.ensureInitialized(context);
    SdkCore.startDriveWithPeriod(context.getApplicationContext(), driveId, InsurancePeriod.Period3, callback);
  }

  public static void stopPeriod(Context context, GallevoOperationCallback callback) {
    SdkCore.ensureInitialized(context);
    SdkCore.stopPeriod(context.getApplicationContext(), callback);
  }
}
