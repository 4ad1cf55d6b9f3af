/*
 * Static entry point that forwards every public SDK operation to SdkCore and related helpers and
 * holds no state of its own. Most calls first pass the given context to SdkCore.validateContext
 * and then hand on the application context. Many operations check SdkCore.isSdkSetup first. When
 * the SDK is not set up they answer at once with a null callback value or an SDK_NOT_SETUP result
 * and never reach SdkCore. The synchronized methods all lock the Gallevo class object, so they
 * never run at the same time; isSDKSetup and the version, input and event-support queries take no
 * lock.
 */
package com.gallevo.sdk;

import android.content.Context;

import com.gallevo.sdk.database.ActivityDatabase;
import com.gallevo.sdk.i.EventSupportChecker;
import com.gallevo.sdk.i.PauseReason;
import com.gallevo.sdk.i.SdkCore;
import com.gallevo.sdk.i.VehicleTypeMapper;

import java.util.Map;

/**
 * Entry point of the Gallevo SDK.
 */
@SuppressWarnings("WeakerAccess")
public abstract class Gallevo {
  /**
   * With the class also abstract, this private constructor leaves no way to create an instance, so
   * the class is used only through its static methods.
   */
  private Gallevo() {
    // to prevent instantiation
  }

  /**
   * {@code setup} sets up the Gallevo SDK.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @param config An instance of {@link GallevoConfiguration} object containing your key and
   *               desired configuration values.
   * @param broadcastReceiverClass The class extending {@link GallevoBroadcastReceiver}
   *                               to receive and respond to events from the SDK.
   * @param notificationProviderClass The class extending {@link GallevoNotificationProvider}
   *                                  to customise notifications of the SDK.
   * @param callback A {@link GallevoOperationCallback} callback that notifies whether the setup
   *                 was successful.
   */
  public static synchronized void setup(Context context,
                                        GallevoConfiguration config,
                                        Class<? extends GallevoBroadcastReceiver>
                                            broadcastReceiverClass,
                                        Class<? extends GallevoNotificationProvider>
                                            notificationProviderClass,
                                        GallevoOperationCallback callback) {
    // Only the application context reaches SdkCore, so the result does not depend on which
    // Activity or Service the caller passed.
    SdkCore.setupSdk(context.getApplicationContext(), config, broadcastReceiverClass,
        notificationProviderClass, callback);
  }

  /**
   * Checks if the Gallevo SDK is setup.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @return true or false based on whether the SDK has been setup.
   */
  public static boolean isSDKSetup(Context context) {
    SdkCore.validateContext(context);
    // Not synchronized, so it can run while another thread holds the class lock in setup or
    // teardown.
    return SdkCore.isSdkSetup(context.getApplicationContext());
  }

  /**
   * {@code teardown} tears down the Gallevo SDK.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @param callback A {@link GallevoOperationCallback} callback reporting the success of the
   *                 operation.
   * @see Gallevo#wipeOut(Context, GallevoOperationCallback)
   */
  public static synchronized void teardown(Context context,
                                           GallevoOperationCallback callback) {
    // Takes the same class lock as setup, so a teardown never runs while another thread is inside
    // setup.
    SdkCore.teardown(context.getApplicationContext(), callback);
  }

  /**
   * {@code wipeOut} cleans up the SDK's data and tears down the Gallevo SDK.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @param callback A {@link GallevoOperationCallback} callback reporting the success of the
   *                 operation.
   * @see Gallevo#teardown(Context, GallevoOperationCallback)
   */
  public static synchronized void wipeOut(Context context,
                                          GallevoOperationCallback callback) {
    // Shares the class lock with teardown, so a wipe cannot begin while a teardown call is still
    // executing on another thread.
    SdkCore.wipeOut(context.getApplicationContext(), callback);
  }

  /**
   * {@code startDrive} starts a new manual drive which lasts until you call {@link
   * #stopManualDrive(Context, GallevoOperationCallback)}.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @param trackingId An arbitrary string that your app would use to label the new drive.
   * @param callback A {@link GallevoOperationCallback} callback reporting the success of the
   *                 operation.
   */
  public static synchronized void
  startDrive(Context context,
             String trackingId,
             GallevoOperationCallback callback) {
    // The trackingId goes to SdkCore.startManualDrive unchanged, with no null or emptiness check
    // made here.
    SdkCore.validateContext(context);
    SdkCore.startManualDrive(context.getApplicationContext(), trackingId, callback);
  }

  /**
   * {@code stopManualDrive} ends a drive which was started with {@link
   * #startDrive(Context, String, GallevoOperationCallback)}.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @param callback A {@link GallevoOperationCallback} callback reporting the success of the
   *                 operation.
   */
  public static synchronized void stopManualDrive(Context context,
                                                  GallevoOperationCallback callback
  ) {
    SdkCore.validateContext(context);
    // No setup check is made here before forwarding, unlike getGallevoState.
    SdkCore.stopManualDrive(context.getApplicationContext(), callback);
  }

  /**
   * {@code setGallevoDriveDetectionMode} sets the mode in which Gallevo detects drives.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @param mode The new {@link GallevoDriveDetectionMode} in which you want Gallevo to detect
   *             drives.
   * @param callback A {@link GallevoOperationCallback} callback reporting the success of the
   *                 operation.
   */
  public static synchronized void setGallevoDriveDetectionMode(
      Context context,
      GallevoDriveDetectionMode mode,
      GallevoOperationCallback callback) {
    SdkCore.validateContext(context);
    // The mode is forwarded with no local check, so a null mode reaches SdkCore as it is.
    SdkCore.setDriveDetectionMode(context.getApplicationContext(), mode, callback);
  }

  /**
   * {@code getGallevoState} fetches the current state of Gallevo.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @param callback A {@link GallevoStateCallback} callback that notifies the result of the
   *                 request. A null value is passed if the SDK is not setup.
   */
  public static synchronized void getGallevoState(Context context,
                                                   GallevoStateCallback callback) {
    SdkCore.validateContext(context);
    // When the SDK is not set up, the callback runs synchronously on the calling thread with null
    // while the class lock is still held, and fetchState is skipped, so callbacks must accept
    // null.
    if (!SdkCore.isSdkSetup(context.getApplicationContext())) {
      callback.onComplete(null);
      return;
    }
    SdkCore.fetchState(context.getApplicationContext(), callback);
  }

  /**
   * Returns information about the currently ongoing Gallevo drive.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @return information about the currently active drive.
   */
  public static synchronized ActiveDriveInfo getActiveDriveInfo(Context context) {
    SdkCore.validateContext(context);
    // Returns whatever SdkCore.getActiveDrive yields; no setup check is made here.
    return SdkCore.getActiveDrive(context);
  }

  /**
   * {@code getGallevoSettings} fetches the current settings of Gallevo.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @param callback A {@link GallevoSettingsCallback} callback that notifies the result of
   *                 the request. A null value is passed if the SDK is not setup.
   */
  public static synchronized void getGallevoSettings(Context context,
                                                      GallevoSettingsCallback callback) {
    SdkCore.validateContext(context);
    // Uses the same short-circuit as getGallevoState: when the SDK is not set up, a null settings
    // result is delivered synchronously under the lock.
    if (!SdkCore.isSdkSetup(context.getApplicationContext())) {
      callback.onComplete(null);
      return;
    }
    SdkCore.fetchSettings(context.getApplicationContext(), callback);
  }

  /**
   * Returns whether auto trip tracking is currently paused.
   *
   * @param context It's recommended that you pass the context of your Application class.
   */
  public static synchronized boolean isAutoTripTrackingPaused(Context context) {
    SdkCore.validateContext(context);
    // Answered by SdkCore.isAutoTripTrackingPaused using the context as given, with no setup check
    // here.
    return SdkCore.isAutoTripTrackingPaused(context);
  }

  /**
   * Manually pause automatic trip tracking.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @param autoResumeTimeElapsedSeconds The duration for which you wish to pause auto trip tracking,
   *                                     or null to indicate no auto resume.
   *
   * @return A {@link GallevoPauseAutoTrackingResult} object indicating whether this call was able
   *     to pause automatic trip tracking.
   */
  public static synchronized GallevoPauseAutoTrackingResult pauseAutoTracking(
      Context context,
      Long autoResumeTimeElapsedSeconds) {
    SdkCore.validateContext(context);
    // A boxed Long lets callers pass null; the value goes to SdkCore.pauseTracking with no range
    // check made here.
    return SdkCore.pauseTracking(context, autoResumeTimeElapsedSeconds);
  }

  /**
   * Resume automatic trip tracking paused using {@link #pauseAutoTracking(Context, Long)}.
   *
   * @param context It's recommended that you pass the context of your Application class.
   *
   * @return A {@link GallevoResumeAutoTrackingResult} object indicating whether this call was
   *     able to resume automatic trip tracking.
   */
  public static synchronized GallevoResumeAutoTrackingResult resumeAutoTracking(
      Context context) {
    SdkCore.validateContext(context);
    // The result object from SdkCore.resumeTracking is returned unchanged, with no setup check
    // first.
    return SdkCore.resumeTracking(context);
  }

  /**
   * Returns the reason for which auto trip tracking is paused.
   *
   * @param context It's recommended that you pass the context of your Application class.
   *
   * @return A {@link GallevoPauseAutoTrackingReason} object, or null if the SDK is not setup.
   */
  public static synchronized GallevoPauseAutoTrackingReason getAutoTrackingPauseReason(
      Context context) {
    SdkCore.validateContext(context);
    // Returns null when the SDK is not set up, which callers must tell apart from SDK_NOT_PAUSED,
    // the answer for a set-up SDK with no pause.
    if (!SdkCore.isSdkSetup(context)) {
      return null;
    } else {
      // The pause reason is read directly from the ActivityDatabase singleton rather than through
      // SdkCore.
      PauseReason pauseReason = ActivityDatabase.getInstance(context).getPauseReason();
      // This null check must stay before the switch, because switching on a null enum throws
      // NullPointerException.
      if (pauseReason == null) {
        return GallevoPauseAutoTrackingReason.SDK_NOT_PAUSED;
      }

      switch (pauseReason) {
        case USER: return GallevoPauseAutoTrackingReason.USER;
        case BUSINESS_HOURS: return GallevoPauseAutoTrackingReason.BUSINESS_HOURS;
        // Any PauseReason constant other than USER and BUSINESS_HOURS also maps to SDK_NOT_PAUSED,
        // so a newly added reason reports as not paused until a case is added for it.
        default: return GallevoPauseAutoTrackingReason.SDK_NOT_PAUSED;
      }
    }
  }

  /**
   * Asks for updated business hours settings.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @param callback A {@link GallevoRefreshBusinessHoursCallback} callback that notifies
   *                 result of the {@code refreshBusinessHours} request.
   */
  public static synchronized void refreshBusinessHours(
      Context context,
      GallevoRefreshBusinessHoursCallback callback) {
    SdkCore.validateContext(context);
    if (!SdkCore.isSdkSetup(context)) {
      // Reports SDK_NOT_SETUP with a null first argument synchronously, and
      // SdkCore.refreshBusinessHours is never reached.
      callback.onCompletion(null, GallevoBusinessHoursOperationResult.SDK_NOT_SETUP);
      return;
    }
    SdkCore.refreshBusinessHours(context, callback);
  }

  /**
   * Starts a new session.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @param sessionId An arbitrary string that your app would use to label this session.
   *
   * @return A {@link GallevoOperationResult} object indicating whether this startSession
   *     call was able to start a new session.
   */
  public static synchronized GallevoOperationResult startSession(
      Context context,
      String sessionId) {
    SdkCore.validateContext(context);
    if (!SdkCore.isSdkSetup(context.getApplicationContext())) {
      // The not-setup error is both passed to VehicleTypeMapper.reportResult and returned, so the
      // caller gets the same object that was reported.
      GallevoOperationResult result = GallevoOperationResult.createError(
          GallevoErrorCode.SDK_NOT_SETUP,
          "Cannot call startSession before setup.");
      VehicleTypeMapper.reportResult(result);
      return result;
    }

    // On a set-up SDK the result comes straight from SdkCore.startSession, with no reporting done
    // here.
    return SdkCore.startSession(context.getApplicationContext(), sessionId);
  }

  /**
   * Ends the current session started with {@link #startSession(Context, String)}.
   *
   * @param context It's recommended that you pass the context of your Application class.
   *
   * @return A {@link GallevoOperationResult} object indicating whether this stopSession
   *     call was able to stop the current session.
   */
  public static synchronized GallevoOperationResult stopSession(
      Context context) {
    SdkCore.validateContext(context);
    if (!SdkCore.isSdkSetup(context.getApplicationContext())) {
      // Mirrors startSession: the SDK_NOT_SETUP error is reported through VehicleTypeMapper before
      // it is returned.
      GallevoOperationResult result = GallevoOperationResult.createError(
          GallevoErrorCode.SDK_NOT_SETUP,
          "Cannot call stopSession before setup.");
      VehicleTypeMapper.reportResult(result);
      return result;
    }

    return SdkCore.stopSession(context.getApplicationContext());
  }

  /**
   * Uploads all current debug data and logs.
   *
   * @param context It's recommended that you pass the context of your Application class.
   *
   * @return A {@link GallevoOperationResult} object indicating whether debug data upload
   *     was successful.
   */
  public static synchronized GallevoOperationResult uploadAllDebugDataAndLogs(
      Context context) {
    SdkCore.validateContext(context);
    if (!SdkCore.isSdkSetup(context.getApplicationContext())) {
      // The not-setup error is returned directly, with no reportResult call.
      return GallevoOperationResult.createError(
          GallevoErrorCode.SDK_NOT_SETUP,
          "Cannot call send debug report before setup.");
    }

    return SdkCore.uploadDebugData(context.getApplicationContext());
  }

  /**
   * Starts a mock accident with the given final confidence.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @param finalConfidence The {@link GallevoAccidentConfidence} of the final callback.
   * @param callback A {@link GallevoOperationCallback} callback reporting the success of the
   *                 operation and the reason for failure.
   * @see GallevoMockAccidentConfiguration
   */
  public static synchronized void triggerMockAccident(Context context,
                     GallevoAccidentConfidence finalConfidence,
                     GallevoOperationCallback callback) {
    SdkCore.validateContext(context);
    // Builds a fresh configuration that sets only the final callback confidence and leaves every
    // other option at the configuration's defaults, then hands off to the configuration overload.
    GallevoMockAccidentConfiguration configuration = new GallevoMockAccidentConfiguration();
    configuration.setFinalCallbackConfidence(finalConfidence);
    // Calling another synchronized static method is allowed here because Java monitors are
    // reentrant: the thread already holds the class lock, and validateContext simply runs a second
    // time.
    triggerMockAccident(context, configuration, callback);
  }

  /**
   * Starts a mock accident.
   *
   * @param context It's recommended that you pass the context of your Application class.
   * @param configuration A {@link GallevoMockAccidentConfiguration} for configuring mock accident behaviour.
   * @param callback A {@link GallevoOperationCallback} callback reporting the success of the
   *                 operation and the reason for failure.
   */
  public static synchronized void triggerMockAccident(Context context,
                                                      GallevoMockAccidentConfiguration configuration,
                                                      GallevoOperationCallback callback) {
    SdkCore.validateContext(context);
    // Uses the context as given and makes no setup check before forwarding.
    SdkCore.triggerMockAccident(context, configuration, callback);
  }

  public static String getBuildVersion() {
    // Needs no context, setup or lock; the value comes from VehicleTypeMapper.getVersion.
    return VehicleTypeMapper.getVersion();
  }

  public static boolean isValidInputParameter(String money) {
    // Leaves the check entirely to VehicleTypeMapper.isValid; nothing here depends on SDK setup.
    return VehicleTypeMapper.isValid(money);
  }

  public static Map<GallevoEventType, Boolean> getEventSupportForDevice(Context context) {
    SdkCore.validateContext(context);
    // Queries EventSupportChecker with the application context; no setup check or lock is involved
    // here.
    return EventSupportChecker.getSupportedEvents(context.getApplicationContext());
  }

  public static boolean isAccidentDetectionSupported(Context context) {
    SdkCore.validateContext(context);
    // Reads the COLLISION entry from the support map; validateContext runs twice, once here and
    // once inside getEventSupportForDevice.
    return getEventSupportForDevice(context.getApplicationContext()).get(GallevoEventType.COLLISION);
  }

  public static synchronized void getInternalDriveType(
      Context context, long startTime, GallevoInternalDriveTypePreviewCallback callback) {
    SdkCore.validateContext(context);
    // When the SDK is not set up, the callback gets null synchronously and startTime is ignored;
    // otherwise SdkCore.fetchInternalDriveType receives startTime unchanged.
    if (!SdkCore.isSdkSetup(context.getApplicationContext())) {
      callback.onCompletion(null);
      return;
    }
    SdkCore.fetchInternalDriveType(context.getApplicationContext(), startTime, callback);
  }
}
