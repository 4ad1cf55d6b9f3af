/*
 * Groups the GPS, motion and raw accelerometer samples around a collision into one upload record.
 * Each list becomes a list of per-item upload maps, and its size is estimated from the list's
 * first item.
 */
package com.gallevo.sdk.data

import com.gallevo.sdk.internal.UploadRecord
import java.util.ArrayList

class CollisionSensorData(
    var gpsList: List<GPS>,
    var accidentMotionList: List<AccidentMotion>,
    var rawAccelerometerList: List<AccidentRawAccelerometer>
) : UploadRecord() {
    /**
     * The result keeps the list order and holds one map per entry.
     */
    private fun <T : UploadRecord> getAsMapForUpload(obj: List<T>): ArrayList<Map<String, Any>> {
        val arrayList: ArrayList<Map<String, Any>> = arrayListOf()
        for (entry in obj) {
            arrayList.add(entry.asMapForUpload())
        }
        return arrayList
    }

    private fun <T : UploadRecord> getUploadSize(obj: List<T>): Int {
        // This assumes that every item reports the same size as the first one: 10 GPS items of 48
        // bytes count as 480. The empty case returns 0 before obj[0] would throw.
        return when {
            obj.isEmpty() -> 0
            else -> obj.size * obj[0].uploadSizeBytes()
        }
    }

    override fun asMapForUpload(): MutableMap<String, Any> {
        // Unlike CollisionInfo, this starts from a new map, so no base-class keys are included.
        val collisionSensorDataMap = mutableMapOf<String, Any>()

        collisionSensorDataMap["gpsList"] = getAsMapForUpload(gpsList)
        collisionSensorDataMap["accidentMotionList"] = getAsMapForUpload(accidentMotionList)
        collisionSensorDataMap["rawAccelerometerList"] = getAsMapForUpload(rawAccelerometerList)
        return collisionSensorDataMap
    }

    override fun uploadSizeBytes(): Int {
        var totalSize = getUploadSize(gpsList)
        totalSize += getUploadSize(accidentMotionList)
        totalSize += getUploadSize(rawAccelerometerList)
        return totalSize
    }
}
