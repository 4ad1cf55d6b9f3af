/*
 * Runs one background job per WorkManager request. startWork returns a future at once, does setup
 * on the AsyncRunner thread, then runs the job in a coroutine on the SDK core's context. The
 * request's one remaining tag picks the task in runJob, and the task's JobOutcome becomes the
 * WorkManager Result. When a schedule time is in the input data, a local job_event broadcast
 * reports latency and run time, and onStopped can cancel the coroutine through coroutineJob.
 */
package com.gallevo.sdk.services

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.gallevo.sdk.i.AsyncRunner
import com.gallevo.sdk.i.BusinessHoursRefresh
import com.gallevo.sdk.i.CleanUpTask
import com.gallevo.sdk.i.Clock
import com.gallevo.sdk.i.DataStore
import com.gallevo.sdk.i.FeatureGate
import com.gallevo.sdk.i.InitHelper
import com.gallevo.sdk.i.KillSwitchPoller
import com.gallevo.sdk.i.LameDuckCleanup
import com.gallevo.sdk.i.LocalBroadcast
import com.gallevo.sdk.i.Logger
import com.gallevo.sdk.i.ResetConnectionsTask
import com.gallevo.sdk.i.ResultFuture
import com.gallevo.sdk.i.SdkCore
import com.gallevo.sdk.i.StartupHelper
import com.gallevo.sdk.i.UploadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GallevoWorker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {
	/**
	 * Holds the launched coroutine so onStopped can cancel it; it is null until the AsyncRunner
	 * task launches it.
	 */
	private var coroutineJob:Job? = null
	private var latency = 0L

	public override fun onStopped() {
		logStop()
		if (coroutineJob != null) coroutineJob!!.cancel()
	}

	public override fun startWork():ListenableFuture<Result> {
		val resultFuture:ResultFuture<Result> = ResultFuture.create()
		AsyncRunner.post(applicationContext,Runnable {
			if (InitHelper.isInitNeeded()) InitHelper.init(applicationContext)
			val sdkCore = SdkCore.getInstance(applicationContext)
			// Without a core the work fails at once and no job runs.
			if (sdkCore == null) { resultFuture.set(Result.failure()); return@Runnable }
			// When FeatureGate is enabled, the trip service is started with command 5; a failure
			// is only logged and the job still runs.
			if (FeatureGate.isEnabled() && !sdkCore.startTripService(applicationContext,5)) Logger.log("GallevoWorker","startWork\$lambda-0","Failed to start the trip service for command: 5",arrayOf())
			StartupHelper.start(applicationContext)
			sdkCore.getSessionManager().refresh(applicationContext,null)
			coroutineJob = CoroutineScope(sdkCore.getCoroutineProvider().getContext()).launch {
				logStart()
				val tags = tags
				val uniqueTags = ArrayList<String>()
				// WorkManager tags each request with the worker's class name, so that tag is
				// dropped; exactly one other tag must remain, otherwise the work fails.
				for (tag in tags) {
					if (tag != GallevoWorker::class.java.canonicalName) uniqueTags.add(tag)
				}
				if (uniqueTags.isEmpty() || uniqueTags.size > 1) {
					resultFuture.set(Result.failure())
					return@launch
				}
				startTime = Clock.now()
				val triggerTime = Clock.now()
				// Latency is the delay between scheduling and running, or -1 when no schedule time was passed
				val scheduledTimestamp = inputData.getLong("scheduledTimestamp",-1L)
				// A job scheduled at 10,000 and triggered at 10,250 gets a latency of 250; with
				// latency -1 no broadcast is sent below.
				this@GallevoWorker.latency = if (scheduledTimestamp == -1L) -1L else triggerTime - scheduledTimestamp
				val workTag = uniqueTags.first()
				val jobOutcome = runJob(coroutineContext[Job.Key],workTag)
				val executionDuration = Clock.now() - startTime
				val latency = this@GallevoWorker.latency
				if (latency != -1L) {
					val isImmediateWork = inputData.getBoolean("is_immediate_work_key",false)
					val broadcast = Intent("job_event").putExtra("tag",workTag).putExtra("latency",latency).putExtra("isImmediate",isImmediateWork).putExtra("executionDuration",executionDuration)
					LocalBroadcast.getInstance(applicationContext).sendBroadcast(broadcast)
				}
				// The scheduler is told the job finished before the result is set, whatever the
				// outcome.
				JobScheduler.getInstance(applicationContext).onJobFinished(workTag,inputData)
				val workerResult = when (jobOutcome) {
					JobOutcome.SUCCESS -> Result.success()
					JobOutcome.FAILURE -> Result.failure()
					JobOutcome.RETRY -> Result.retry()
				}
				resultFuture.set(workerResult)
			}
		})
		return resultFuture
	}
private var startTime = 0L

	fun runJob(job:Job?, jobTag:String):JobOutcome {
		logMessage("runJob","Running job with tag: $jobTag")
		// Tags are matched with contains in this order, so a tag holding two task names runs the
		// first one listed; a tag with none gives FAILURE.
		return if (jobTag.contains(JobScheduler.JobTag.CLEANUP.name)) {
			CleanUpTask(applicationContext, DataStore.getInstance()).runJob(job)
		} else if (jobTag.contains(JobScheduler.JobTag.KILL_SWITCH_POLLER.name)) {
			KillSwitchPoller(applicationContext).runJob(job)
		} else if (jobTag.contains(JobScheduler.JobTag.LAME_DUCK_WATERMARK.name)) {
			// Driver ids come from one comma-separated string in the input data.
			LameDuckCleanup.runCleanupJob(applicationContext,inputData?.let { TextUtils.split(it.getString("driver_ids_bundle_key"),",") },job)
		} else if (jobTag.contains(JobScheduler.JobTag.RESET_CONNECTIONS.name)) {
			ResetConnectionsTask(applicationContext).runJob(job)
		} else if (jobTag.contains(JobScheduler.JobTag.UPLOAD.name)) {
			UploadTask(applicationContext).runJob(job)
		} else if (jobTag.contains(JobScheduler.JobTag.REFRESH_BUSINESS_HOURS.name)) {
			// This task is handed the job with a non-null assertion, unlike the others.
			BusinessHoursRefresh(applicationContext).runJob(job!!)
		} else {
			logMessage("runJob","Failed to run job with tag: $jobTag")
			JobOutcome.FAILURE
		}
	}

	private fun logMessage(fcn:String, msg:String) = Logger.log("GallevoWorker",fcn,msg,arrayOf())
	private fun logStart() = logMessage("startWork","Running Gallevo Worker")
	private fun logStop() = logMessage("onStopped","Cancelling job with tags: $tags")
	/**
	 * Each outcome maps to exactly one WorkManager Result in startWork; isSuccess is true only for
	 * SUCCESS.
	 */
	enum class JobOutcome(private val value:Int) {
		SUCCESS(0),
		FAILURE(1),
		RETRY(2);
		fun isSuccess():Boolean = value == SUCCESS.value
	}
}
