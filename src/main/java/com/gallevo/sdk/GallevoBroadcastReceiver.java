/*
 * Routes SDK broadcast intents to the subclass's callback methods, then hands the same intent on
 * for follow-up work. onReceive records Clock.now() on each side of dispatchIntent. dispatchIntent
 * matches the action string and gets the payload in one of three ways: a Parcelable "data" or
 * "mock_data" extra, a TripStore lookup by drive id and driver id, or a MockTripRecorder that
 * fills in a new info object. It then calls the matching callback on the current thread. When
 * dispatch returns true, a PostReceiveTask holding the application context, the intent and both
 * timestamps is posted through AsyncRunner.
 */
package com.gallevo.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.i.AccidentCallbackType;
import com.gallevo.sdk.i.AsyncRunner;
import com.gallevo.sdk.i.Clock;
import com.gallevo.sdk.i.Logger;
import com.gallevo.sdk.i.MockTripRecorder;
import com.gallevo.sdk.i.SdkCore;
import com.gallevo.sdk.i.TripEventType;
import com.gallevo.sdk.i.TripStore;
import com.gallevo.sdk.services.TripService;

/**
 * The SDK calls the appropriate callback handler for a particular broadcast
 * intent. Extend this abstract class to be called when a drive starts, ends or
 * when an accident occurs.
 *
 * <p>You need to declare this broadcast receiver in your AndroidManifest.xml file.
 * For example:
 *
 * <pre>{@code
 *   <receiver android:name=".DriveStartCallbackReceiver" android:exported="false" >
 *     <intent-filter>
 *       <action android:name="com.gallevo.sdk.drive_start" />
 *       <category android:name="android.intent.category.DEFAULT" />
 *     </intent-filter>
 *   </receiver>
 * }</pre>
 *
 * <p>Actions handled by this receiver:
 * <ol>
 * <li>onDriveStart callback: com.gallevo.sdk.drive_start</li>
 * <li>onDriveEnd callback: com.gallevo.sdk.drive_end</li>
 * <li>onDriveAnalyzed callback: com.gallevo.sdk.drive_analyzed</li>
 * <li>onDriveResume callback: com.gallevo.sdk.drive_resume</li>
 * <li>onPotentialAccident and onAccident callbacks: com.gallevo.sdk.accident</li>
 * <li>onBusinessHoursChanged callback: com.gallevo.sdk.refresh_business_hours</li>
 * <li>onGallevoSettingsConfigChanged callback: com.gallevo.sdk.settings</li>
 * </ol>
 *
 */
public abstract class GallevoBroadcastReceiver extends BroadcastReceiver {

    /**
     * Being final, this cannot be overridden, so every subclass keeps the timing and follow-up
     * step and can only supply the callbacks.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent returns before any timing or dispatch, so no follow-up task is posted for
        // it.
        if (intent == null) {
            return;
        }
        // Taken before dispatch and again after it, so the two timestamps bracket the synchronous
        // run of the subclass callback.
        final long public_callback_start_timestamp_key = Clock.now();
        // dispatchIntent returns false only when the drive-end or drive-analyzed lookup in
        // TripStore finds nothing. Unknown actions and null payloads in the other branches still
        // return true.
        boolean shouldRouteToBroadcastReceiver = dispatchIntent(context, intent);

        if (shouldRouteToBroadcastReceiver) {
            long public_callback_end_timestamp_key = Clock.now();
            // The task runs after this call rather than inside it, so it is given the application
            // context instead of the context passed to this call.
            Context applicationContext = context.getApplicationContext();

            PostReceiveTask postReceiveTask = new PostReceiveTask(applicationContext, intent,
                    public_callback_start_timestamp_key,
                    public_callback_end_timestamp_key);
            // When PostReceiveTask.run executes, it puts both timestamps on this same intent as
            // extras and passes the intent to InitHelper.handleCallbackIntent.
            AsyncRunner.post(context, postReceiveTask);
        }

    }

    /**
     * Actions are tested in a fixed order and the first match wins. Payload extras that are absent
     * make getParcelableExtra return null, which each branch checks before calling back.
     */
    private boolean dispatchIntent(Context context, Intent intent) {
        if ("com.gallevo.sdk.drive_start".equals(intent.getAction())) {
            DriveStartInfo driveStartInfo = null;
            if ("com.gallevo.sdk.drive_start".equals(intent.getAction())) {
                driveStartInfo = (DriveStartInfo)
                        intent.getParcelableExtra("data");
            }
            if (driveStartInfo != null) {
                Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                        "onHandleIntent",
                        "Invoking onDriveStart");
                onDriveStart(context, driveStartInfo);
            } else {
                Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                        "onHandleIntent",
                        "DriveStartInfo is null");
            }
        } else if ("com.gallevo.sdk.drive_end".equals(intent.getAction())) {
            // A missing "data" extra gives drive id -1. That id and the driver id (possibly null)
            // go to TripStore, and a null result skips onDriveEnd.
            long driveId = intent.getLongExtra("data", -1);
            String driverId = intent.getStringExtra("driver_id");
            TripStore tripStore = TripStore.INSTANCE;
            EstimatedDriveInfo driveEndInfo = (EstimatedDriveInfo) tripStore.getDriveInfo(driveId, driverId, TripEventType.TRIP_END);
            if (driveEndInfo != null) {
                Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                        "onHandleIntent",
                        "Invoking onDriveEnd for driveId: "+ driveEndInfo.driveId);
                // The stored info's score must be non-null here. Before onDriveEnd, the score is
                // forced to -1, the event ratings are replaced by an empty GallevoEventRatings and
                // the vehicle tagging is cleared; the mock drive-end branch applies the same three
                // resets.
                driveEndInfo.score.gallevoScore = -1;
                driveEndInfo.eventRatings = new GallevoEventRatings();
                driveEndInfo.vehicleTaggingDetails = null;
                onDriveEnd(context, driveEndInfo);
            } else {
                Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                        "onHandleIntent",
                        "DriveEndInfo is null");
                // Returning false means onReceive posts no PostReceiveTask for this intent.
                return false;
            }
        } else if ("com.gallevo.sdk.drive_analyzed".equals(intent.getAction())) {
            long driveId = intent.getLongExtra("data", -1);
            String driverId = intent.getStringExtra("driver_id");
            TripStore tripStore = TripStore.INSTANCE;
            // Same lookup as drive end but with TRIP_ANALYZED. The result is passed on without the
            // score or rating resets.
            AnalyzedDriveInfo analyzedDriveInfo = (AnalyzedDriveInfo) tripStore.getDriveInfo(driveId, driverId, TripEventType.TRIP_ANALYZED);
            if (analyzedDriveInfo != null) {
                Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                        "onHandleIntent",
                        "Invoking onDriveAnalyzed for driveId: "+ analyzedDriveInfo.driveId);
                onDriveAnalyzed(context, analyzedDriveInfo);
            } else {
                Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                        "onHandleIntent",
                        "DriveAnalyzedInfo is null");
                // As with drive end, a failed lookup suppresses the follow-up task.
                return false;
            }
        } else if ("com.gallevo.sdk.drive_resume".equals(intent.getAction())) {
            DriveResumeInfo driveResumeInfo = null;
            if ("com.gallevo.sdk.drive_resume".equals(intent.getAction())) {
                driveResumeInfo = (DriveResumeInfo) intent
                        .getParcelableExtra("data");
            }
            if (driveResumeInfo != null) {
                Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                        "onHandleIntent",
                        "Invoking onDriveResume");
                onDriveResume(context, driveResumeInfo);
            } else {
                Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                        "onHandleIntent",
                        "DriveResumeInfo is null");
            }
        } else if ("com.gallevo.sdk.accident".equals(intent.getAction())) {
            AccidentInfo accidentInfo = null;
            if ("com.gallevo.sdk.accident".equals(intent.getAction())) {
                accidentInfo = (AccidentInfo)
                        intent.getParcelableExtra("data");
            }
            if (accidentInfo != null) {
                // This is true only when the "accident_callback_key" int maps to FIRST. A missing
                // key passes -1, and that value or any other non-FIRST type goes to onAccident.
                boolean first = ("com.gallevo.sdk.accident".equals(intent.getAction())
                        && (AccidentCallbackType.getCallbackType(intent.getIntExtra(
                            "accident_callback_key", -1))
                        == AccidentCallbackType.FIRST));
                if (first) {
                    Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                            "onHandleIntent",
                            "Invoking onPotentialAccident");
                    onPotentialAccident(context, accidentInfo);
                } else {
                    Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                            "onHandleIntent",
                            "Invoking onAccident");
                    onAccident(context, accidentInfo);
                }
            } else {
                Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                        "onHandleIntent",
                        "AccidentInfo is null");
            }
        } else if ("com.gallevo.sdk.refresh_business_hours".equals(intent.getAction())) {
            GallevoShiftDetail gallevoShiftDetail = null;

            if ("com.gallevo.sdk.refresh_business_hours".equals(intent.getAction())) {
                gallevoShiftDetail = (GallevoShiftDetail) intent.getParcelableExtra("data");
            }

            if (gallevoShiftDetail != null) {
                Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                        "onHandleIntent",
                        "Invoking onBusinessHoursChanged");
                onBusinessHoursChanged(context, gallevoShiftDetail);
            } else {
                Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                        "onHandleIntent",
                        "GallevoShiftDetail is null");
            }
        } else if ("com.gallevo.sdk.settings".equals(intent.getAction())) {
            Boolean isLocationPermissionEnabled = null;
            Boolean isActivityPermissionEnabled = null;

            // The boxed Booleans stay null unless their extra is present. The false defaults are
            // never used, because hasExtra is checked first.
            if ("com.gallevo.sdk.settings".equals(intent.getAction()) && intent.hasExtra("data")) {
                isLocationPermissionEnabled = intent.getBooleanExtra("data", false);
            }
            if ("com.gallevo.sdk.settings".equals(intent.getAction()) && intent.hasExtra("warning")) {
                isActivityPermissionEnabled = intent.getBooleanExtra("warning", false);
            }

            // The callback fires only when both "data" (location) and "warning" (activity) extras
            // are present. Otherwise nothing is called or logged, and true is still returned.
            if (isLocationPermissionEnabled != null && isActivityPermissionEnabled != null) {
                Logger.log(GallevoBroadcastReceiver.class.getSimpleName(),
                        "onHandleIntent",
                        "Invoking onGallevoSettingsConfigChanged");
                // Both values were checked non-null above, so unboxing them cannot throw.
                onGallevoSettingsConfigChanged(context, (boolean) isLocationPermissionEnabled,
                        (boolean) isActivityPermissionEnabled);
            }
        } else if ("com.gallevo.sdk.mock_drive_start".equals(intent.getAction())) {
            // The mock branches read "mock_data" instead of "data", do not log, and silently skip
            // the callback when it is absent.
            DriveStartInfo driveStartInfo =
                    intent.getParcelableExtra(
                            "mock_data");
            if (driveStartInfo != null) {
                onDriveStart(context, driveStartInfo);
            }
        } else if ("com.gallevo.sdk.mock_potential_accident".equals(intent.getAction())) {
            AccidentInfo accidentInfo =
                    intent.getParcelableExtra(
                            "mock_data");
            if (accidentInfo != null) {
                onPotentialAccident(context, accidentInfo);
            }
        } else if ("com.gallevo.sdk.mock_accident".equals(intent.getAction())) {
            AccidentInfo accidentInfo =
                    intent.getParcelableExtra(
                            "mock_data");
            if (accidentInfo != null) {
                onAccident(context, accidentInfo);
            }
        } else if ("com.gallevo.sdk.mock_drive_end".equals(intent.getAction())) {
            // Mock drive end acts only when the SDK core is a MockTripRecorder. Otherwise no
            // callback runs, yet true is returned.
            SdkCore sdkCore = SdkCore.getInstance();
            if (sdkCore instanceof MockTripRecorder) {
                MockTripRecorder mockTripRecorder = (MockTripRecorder) sdkCore;
                EstimatedDriveInfo driveEndInfo = new EstimatedDriveInfo();
                mockTripRecorder.populateDriveInfo(driveEndInfo);

                // Only an INVALID drive type calls endMockDrive here; the mock drive-analyzed
                // branch calls it whatever the type.
                if (driveEndInfo.driveType == GallevoDriveType.INVALID) {
                    mockTripRecorder.endMockDrive();
                }

                driveEndInfo.score.gallevoScore = -1;
                driveEndInfo.eventRatings = new GallevoEventRatings();
                driveEndInfo.vehicleTaggingDetails = null;

                // Only this mock path calls TripService.resetTripActive before onDriveEnd; the
                // real drive-end branch does not.
                TripService.resetTripActive();
                onDriveEnd(context, driveEndInfo);
            }
        } else if ("com.gallevo.sdk.mock_drive_analyzed".equals(intent.getAction())) {
            SdkCore sdkCore = SdkCore.getInstance();
            if (sdkCore instanceof MockTripRecorder) {
                MockTripRecorder mockTripRecorder = (MockTripRecorder) sdkCore;
                AnalyzedDriveInfo analyzedDriveInfo = new AnalyzedDriveInfo();
                // The info is populated before endMockDrive is called, and the callback comes
                // last.
                mockTripRecorder.populateDriveInfo(analyzedDriveInfo);

                mockTripRecorder.endMockDrive();
                onDriveAnalyzed(context, analyzedDriveInfo);
            }
        }
        // This is also reached for unrecognized actions, so they too trigger the follow-up task.
        return true;
    }

    /**
     * Receives the "data" Parcelable from drive_start, or the "mock_data" Parcelable from
     * mock_drive_start.
     */
    public abstract void onDriveStart(Context context, DriveStartInfo driveStartInfo);

    /**
     * Receives TripStore or mock-populated info whose score, ratings and vehicle tagging have
     * already been reset.
     */
    public abstract void onDriveEnd(Context context, EstimatedDriveInfo driveEndInfo);

    public abstract void onDriveResume(Context context, DriveResumeInfo driveResumeInfo);

    public abstract void onAccident(Context context, AccidentInfo accidentInfo);

    /**
     * The default is a no-op, so a subclass that does not override it gets nothing for FIRST-type
     * accidents or mock potential accidents.
     */
    public void onPotentialAccident(Context context, AccidentInfo accidentInfo) {
        // do nothing
    }

    /**
     * The default is a no-op, so refresh_business_hours intents with a shift detail have no
     * visible effect unless this is overridden.
     */
    public void onBusinessHoursChanged(Context context, GallevoShiftDetail gallevoShiftDetail) {
        // do nothing
    }

    /**
     * The first flag comes from the "data" extra and the second from the "warning" extra. It is
     * called only when both are present.
     */
    public abstract void onGallevoSettingsConfigChanged(Context context,
                                                         boolean isLocationPermissionEnabled,
                                                         boolean isBackgroundLocationActivityPermissionEnabled);

    /**
     * Receives TripStore info for TRIP_ANALYZED, or mock-populated info after the mock drive has
     * been ended.
     */
    public abstract void onDriveAnalyzed(Context context, AnalyzedDriveInfo driveAnalyzedInfo);

}
