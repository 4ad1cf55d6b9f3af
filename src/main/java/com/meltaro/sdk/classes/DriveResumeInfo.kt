/*
 * Wraps one internal drive-resume object so resume details can be read through public types.
 * Getters read from internalDriveResumeInfo, and internal setters keep a backing value while
 * mirroring it into that object. The Convertor companion builds a wrapper from an internal object,
 * and returnInternalObject passes the same live object back down.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.DriveResumeInfo as InternalDriveResumeInfo

/**
 * This information is passed when a drive is
 * resumed.
 */
class DriveResumeInfo {
    /**
     * Source of every getter's value. It starts as a default object and is swapped for the adopted
     * one in fromInternalObject.
     */
    private var internalDriveResumeInfo: InternalDriveResumeInfo = InternalDriveResumeInfo()

    /**
     * Returns the wrapped instance itself, so changes to it are visible through this wrapper.
     */
    internal fun returnInternalObject(): InternalDriveResumeInfo {
        return internalDriveResumeInfo
    }

    var driveId: String = ""
        internal set(newValue) {
            field = newValue
            internalDriveResumeInfo.driveId = newValue
        }
        get() {
            return internalDriveResumeInfo.driveId
        }

    /**
     * Start time of the drive. The time is in milliseconds since epoch time.
     */
    var startTimeMillis: Long = 0
        internal set(newValue) {
            field = newValue
            internalDriveResumeInfo.startTimeMillis = newValue
        }
        get() {
            return internalDriveResumeInfo.startTimeMillis
        }

    /**
     * User tracking ID for this drive.
     */
    var trackingId: String? = null
        internal set(newValue) {
            field = newValue
            internalDriveResumeInfo.trackingId = newValue
        }
        get() {
            return internalDriveResumeInfo.trackingId
        }

    /**
     * A unique identifier assigned to a drive session.
     */
    var sessionId: String? = null
        internal set(newValue) {
            field = newValue
            internalDriveResumeInfo.sessionId = newValue
        }
        get() {
            return internalDriveResumeInfo.sessionId
        }

    /**
     * Approximate time at which a drive-gap (no driving activity) started in the
     * current drive session.
     */
    var driveGapStartTimestampMillis: Long = 0
        internal set(newValue) {
            // Both gap timestamps are stored unchanged. No check is made that the start time comes
            // before the end time.
            field = newValue
            internalDriveResumeInfo.driveGapStartTimestampMillis = newValue
        }
        get() {
            return internalDriveResumeInfo.driveGapStartTimestampMillis
        }

    /**
     * Approximate time at which a drive-gap (no driving activity) ended in the
     * current drive session.
     */
    var driveGapEndTimestampMillis: Long = 0
        internal set(newValue) {
            field = newValue
            internalDriveResumeInfo.driveGapEndTimestampMillis = newValue
        }
        get() {
            return internalDriveResumeInfo.driveGapEndTimestampMillis
        }

    var insurancePeriod: MeltaroInsurancePeriod? = null
        internal set(newValue) {
            field = newValue
            // A null period is stored as null, and a non-null period is converted to its internal
            // form.
            internalDriveResumeInfo.insurancePeriod = newValue?.toInternalObject()
        }
        get() {
            return MeltaroInsurancePeriod.fromInternalObject(internalDriveResumeInfo.insurancePeriod)
        }


    companion object Convertor {
        /**
         * Returns null for a null input; otherwise it returns a new wrapper around the given
         * object.
         */
        internal fun fromInternalObject(gallevoObject: InternalDriveResumeInfo?): DriveResumeInfo? {
            gallevoObject?.let {
                val driveResumeInfo = DriveResumeInfo()
                driveResumeInfo.driveId = it.driveId
                driveResumeInfo.startTimeMillis = it.startTimeMillis
                driveResumeInfo.trackingId = it.trackingId
                driveResumeInfo.sessionId = it.sessionId
                driveResumeInfo.driveGapStartTimestampMillis = it.driveGapStartTimestampMillis
                driveResumeInfo.driveGapEndTimestampMillis = it.driveGapEndTimestampMillis
                driveResumeInfo.insurancePeriod = MeltaroInsurancePeriod.fromInternalObject(it.insurancePeriod)
                // After this assignment, returnInternalObject hands back the caller's own internal
                // object, not a copy.
                driveResumeInfo.internalDriveResumeInfo = it
                return driveResumeInfo
            }
            return null
        }
    }
}
