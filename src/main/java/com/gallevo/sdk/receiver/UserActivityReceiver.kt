/*
 * Turns Google activity intents, either transition events or periodic recognition results, into
 * RecognizedActivity objects and decides whether to start an automatic trip. onActivityReceived
 * parses and saves the activity and builds a TripDecision on the calling thread, then applies it
 * through maybeStartTrip on the AsyncRunner looper. onReceiveIntent handles two cases itself,
 * disabled detection and a trip already in progress, and sends everything else through
 * onActivityReceived. Each parsed activity reaches ActivityHandler.onActivityRecognized at most
 * once.
 */
package com.gallevo.sdk.receiver

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.gallevo.sdk.data.RecognizedActivity
import com.gallevo.sdk.database.ActivityDatabase
import com.gallevo.sdk.i.ActivityChecker
import com.gallevo.sdk.i.ActivityEstimate
import com.gallevo.sdk.i.ActivityHandler
import com.gallevo.sdk.i.AsyncRunner
import com.gallevo.sdk.i.AutoTripSource
import com.gallevo.sdk.i.Clock
import com.gallevo.sdk.i.DeviceStateUtil
import com.gallevo.sdk.i.FeatureFlags2
import com.gallevo.sdk.i.Logger
import com.gallevo.sdk.i.SdkCore
import com.gallevo.sdk.i.TripDetector
import com.gallevo.sdk.i.TripStartRequest
import com.gallevo.sdk.i.TripState

open class UserActivityReceiver : BaseActivityReceiver() {
	protected final override fun onActivityReceived(context:Context, intent:Intent) {
		if (DeviceStateUtil.isDisabled(context)) return
		val database = ActivityDatabase.getInstance(context)
		val recognizedActivity = extractActivity(intent)
		// A null activity yields a decision with no current activity, which maybeStartTrip
		// ignores. With detection off, the activity is saved and reported here, and the empty
		// decision again makes maybeStartTrip do nothing, so the activity is not reported twice.
		val decision = if (recognizedActivity == null) {
			TripDecision(null,null,false,true,null,null)
		} else if (!ActivityHandler.isTripDetectionEnabled(database)) {
			if (recognizedActivity.tiltingConfidence != 100) ActivityDatabase.getInstance(context).saveActivity(recognizedActivity)
			ActivityHandler.onActivityRecognized(context,recognizedActivity)
			TripDecision(null,null,false,false,null,null)
		} else {
			// The last stored activity is read before the new one is saved, so detection compares
			// against the earlier entry.
			val lastActivity = database.getLastActivity()
			val potentialTrip = TripDetector.detect(context,recognizedActivity,lastActivity)
			if (recognizedActivity.tiltingConfidence != 100) ActivityDatabase.getInstance(context).saveActivity(recognizedActivity)
			// When the activity check flag is off, every potential trip is allowed.
			val tripAllowed:Boolean = if (!FeatureFlags2.isActivityCheckEnabled(context)) true else ActivityChecker.isTripAllowed(context)
			TripDecision(lastActivity,recognizedActivity,potentialTrip.isPotentialTrip(),tripAllowed,potentialTrip.getDetectionSource(),potentialTrip.getDetectionInfo())
		}
		// On the AsyncRunner looper the decision is applied at once; otherwise it is posted there,
		// so the trip start runs on that thread.
		if (Looper.myLooper() == AsyncRunner.getLooper()) {
			maybeStartTrip(context,decision)
		} else AsyncRunner.post(context,Runnable {
			maybeStartTrip(context,decision)
		})
	}

	/**
	 * With detection enabled and no trip running, the intent goes through onActivityReceived,
	 * which checks the device state again even when checkDeviceState is false.
	 */
	protected final override fun onReceiveIntent(context:Context, intent:Intent, isTripInProgress:Boolean, checkDeviceState:Boolean) {
		if (checkDeviceState && DeviceStateUtil.isDisabled(context)) return
		val applicationContext = context.applicationContext
		val recognizedActivity = extractActivity(intent)
		if (recognizedActivity == null) return
		if (!ActivityHandler.isTripDetectionEnabled(ActivityDatabase.getInstance(applicationContext))) {
			if (recognizedActivity.tiltingConfidence != 100) ActivityDatabase.getInstance(applicationContext).saveActivity(recognizedActivity)
			ActivityHandler.onActivityRecognized(applicationContext,recognizedActivity)
		} else if (isTripInProgress) {
			if (recognizedActivity.tiltingConfidence != 100) ActivityDatabase.getInstance(applicationContext).saveActivity(recognizedActivity)
			ActivityHandler.forwardToTripManager(context,recognizedActivity)
			ActivityHandler.onActivityRecognized(applicationContext,recognizedActivity)
		} else onActivityReceived(context.applicationContext,intent)
	}

	private fun extractActivity(intent:Intent):RecognizedActivity? {
		var recognizedActivity:RecognizedActivity? = null
		if (ActivityTransitionResult.hasResult(intent)) {
			val transitionResult:ActivityTransitionResult? = ActivityTransitionResult.extractResult(intent)
			if (transitionResult == null) {
				RuntimeException("No ActivityTransitionResult found")
			} else {
				val transitionEvents = transitionResult.transitionEvents
				if (transitionEvents.isEmpty()) {
					RuntimeException("No ActivityTransition events found")
				} else {
					val event:ActivityTransitionEvent = transitionEvents.last()
					// Only the last event of the batch is used, and only when its activity type is
					// 0; in every other case the result stays null.
					if (event.activityType != 0) {
						RuntimeException("Invalid activity type in ActivityTransition")
					} else {
						val transitionActivity = RecognizedActivity()
						transitionActivity.generatedAtTimestamp = Clock.now()
						// Dividing by 1,000,000 turns nanoseconds into milliseconds, so
						// 7,500,000,000 ns becomes 7,500 ms before conversion to a timestamp.
						transitionActivity.timestamp = Clock.toTimestamp(event.elapsedRealTimeNanos / 1000000L)
						// The first listed type gets the high confidence; a non-enter transition swaps vehicle and foot
						val builder = StringBuilder("[{\"source\":\"gmsTransition\"}")
						val activityTypes = arrayOf(ActivityEstimate.ActivityType.VEHICLE.value, ActivityEstimate.ActivityType.FOOT.value)
						// For transition type 0 the string lists the source entry, then VEHICLE
						// with 89, then FOOT with 11; any other transition type gives FOOT 89,
						// then VEHICLE 11.
						if (event.transitionType != 0) activityTypes.reverse()
						for ((index, type) in activityTypes.withIndex()) {
							builder.append(",{\"type\":" + type + ",\"confidence\":" + (if (index == 0) 89 else 11) + "}")
						}
						transitionActivity.activity = builder.append("]").toString()
						Logger.log("ActivityTransitionUtil","toRecognizedActivity","ACTIVITY_TRANSITION Received Activity Transition: $transitionActivity",arrayOf())
						recognizedActivity = transitionActivity
					}
				}
			}
		} else {
			// Without a transition result, the intent is read as a periodic
			// ActivityRecognitionResult; when none is present the method returns null.
			val activityRecognitionResult:ActivityRecognitionResult? = ActivityRecognitionResult.extractResult(intent)
			if (activityRecognitionResult == null) {
				recognizedActivity = null
			} else {
				activityRecognitionResult.time
				Clock.elapsedRealtime()
				recognizedActivity = RecognizedActivity.fromActivityRecognitionResult(activityRecognitionResult)
			}
		}
		return recognizedActivity
	}

	private fun maybeStartTrip(context:Context, decision:TripDecision) {
		// An empty decision, from a null activity or from disabled detection, ends here without
		// reporting.
		if (decision.currentActivity == null) return
		// Trip progress is checked again on the AsyncRunner thread after the decision was made, so
		// a trip that started in between receives the activity instead of a new start attempt.
		if (isTripInProgress(context)) {
			ActivityHandler.forwardToTripManager(context,decision.currentActivity)
			Logger.log("UserActivityReceiver","maybeStartTrip","A trip may be in progress",arrayOf())
		} else if (decision.isTripAllowed && decision.isPotentialTrip) {
			Logger.log("UserActivityReceiver","maybeStartTrip","POTENTIAL_TRIP_ACTIVITY Detected potential auto trip using %s",arrayOf(decision.detectionSource))
			val request = TripStartRequest(decision.detectionInfo,decision.previousActivity,decision.currentActivity,decision.detectionSource)
			val core = SdkCore.getInstance(context)
			// With no core, nothing is started, but the activity is still reported below.
			if (core == null) {
			} else if (!core.startTripService(context,4)) Logger.log("UserActivityReceiver","startTripManager","Failed to start trip service. Not starting the trip manager.",arrayOf())
			else {
				core.setTripState(TripState.MAYBE_IN_DRIVE, null, request)
				if (core.getTripManager() == null) core.setTripState(TripState.MAYBE_IN_DRIVE,null,request)
				core.getTripManager().onPotentialTripStart(request.getCurrentActivity().generatedAtTimestamp)
			}
		}
		ActivityHandler.onActivityRecognized(context,decision.currentActivity)
	}

	/**
	 * Carries what onActivityReceived computed to the AsyncRunner thread; a null currentActivity
	 * means there is nothing left to do.
	 */
	private class TripDecision(val previousActivity:RecognizedActivity?, val currentActivity:RecognizedActivity?, val isPotentialTrip:Boolean, val isTripAllowed:Boolean, val detectionSource:String?, val detectionInfo:AutoTripSource?)
}
