/*
 * Handles activity updates that HMS delivers in an intent. It reads a RecognizedActivity from the
 * extras, stamps it with times and, when trip detection is on and no trip is running, may start a
 * trip. onActivityReceived does this on the AsyncRunner thread and looks up trip progress itself,
 * while onReceiveIntent does it at once with the caller's flag. Both paths run handleIntent.
 */
package com.gallevo.sdk.receiver

import android.content.Context
import android.content.Intent
import com.gallevo.sdk.data.RecognizedActivity
import com.gallevo.sdk.database.ActivityDatabase
import com.gallevo.sdk.i.ActivityHandler
import com.gallevo.sdk.i.AsyncRunner
import com.gallevo.sdk.i.Callback
import com.gallevo.sdk.i.Clock
import com.gallevo.sdk.i.DeviceStateUtil
import com.gallevo.sdk.i.FeatureFlags
import com.gallevo.sdk.i.Logger
import com.gallevo.sdk.i.SdkCore
import com.gallevo.sdk.i.TripDetector
import com.gallevo.sdk.i.TripStartRequest
import com.gallevo.sdk.i.TripState

class HmsActivityReceiver : BaseActivityReceiver() {
	protected override fun onActivityReceived(context:Context, intent:Intent) {
		if (DeviceStateUtil.isDisabled(context)) return
		// Trip progress is read inside the posted task, so it reflects the state when the task
		// runs; onError is empty, so nothing is reported if the task fails.
		AsyncRunner.post(context,object:Callback {
			public override fun run() {
				val isTripInProgress = this@HmsActivityReceiver.isTripInProgress(context)
				handleIntent(context,intent,isTripInProgress)
			}

			public override fun onError() {}
		})
	}

	protected override fun onReceiveIntent(context:Context, intent:Intent, isTripInProgress:Boolean, checkDeviceState:Boolean) {
		if (checkDeviceState && DeviceStateUtil.isDisabled(context)) return
		handleIntent(context,intent,isTripInProgress)
	}

	private fun handleIntent(context:Context, intent:Intent, isTripInProgress:Boolean) {
		val sdkCore = SdkCore.getInstance(context)
		// Without a core or extras the intent is ignored, and no activity is saved or reported.
		if (sdkCore == null || intent.extras == null) return
		val recognizedActivity:RecognizedActivity = intent.extras!!.getParcelable<RecognizedActivity>("recognizedActivity")!!
		recognizedActivity.timestamp = Clock.toTimestamp(intent.extras!!.getLong("elapsedTimeMillis"))
		recognizedActivity.generatedAtTimestamp = Clock.now()
		Clock.elapsedRealtime()
		val database = ActivityDatabase.getInstance(context)
		// The previous activity is read before the new one is saved, so TripDetector compares
		// against the earlier entry and not against this one.
		val lastActivity = database.getLastHmsActivity()
		if (ActivityHandler.isTripDetectionEnabled(database)) {
			if (!isTripInProgress) {
				val potentialTrip = TripDetector.detect(context,recognizedActivity,lastActivity)
				if (potentialTrip.isPotentialTrip()) {
					Logger.log("HmsActivityReceiver","handleIntent","Detected potential auto trip by HMS activity using %s",arrayOf(potentialTrip.getDetectionSource()))
					val request = TripStartRequest(potentialTrip.getDetectionInfo(),lastActivity,recognizedActivity,potentialTrip.getDetectionSource())
					// Trip state and the trip manager change only when the trip service starts for
					// command 4; otherwise only a log line is written.
					if (sdkCore.startTripService(context,4)) {
						val core = SdkCore.getInstance(context)
						core?.setTripState(TripState.MAYBE_IN_DRIVE,null,request)
						if (core!!.getTripManager() == null) core.setTripState(TripState.MAYBE_IN_DRIVE,null,request)
						core.getTripManager().onPotentialTripStart(request.getCurrentActivity().generatedAtTimestamp)
						if (FeatureFlags.shouldForwardHmsActivity(context)) ActivityHandler.forwardToTripManager(context,recognizedActivity)
					} else Logger.log("HmsActivityReceiver","handleIntent","Failed to start the trip service. Not starting the trip manager.",arrayOf())
				}
			}
			// In both branches an activity whose tiltingConfidence is exactly 100 is not stored,
			// but it is still reported below.
			if (recognizedActivity.tiltingConfidence != 100) ActivityDatabase.getInstance(context).saveHmsActivity(recognizedActivity)
		} else if (recognizedActivity.tiltingConfidence != 100) ActivityDatabase.getInstance(context).saveHmsActivity(recognizedActivity)
		ActivityHandler.onActivityRecognized(context,recognizedActivity)
	}
}
