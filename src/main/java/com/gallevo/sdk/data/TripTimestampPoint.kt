/*
 * Holds an end timestamp, defaulting to -1, and reports zero upload size.
 */
package com.gallevo.sdk.data

import com.gallevo.sdk.internal.UploadRecord

data class TripTimestampPoint(@JvmField var timestampEnd: Long = -1L) : UploadRecord() {
    override fun uploadSizeBytes(): Int {
        return 0
    }
}
