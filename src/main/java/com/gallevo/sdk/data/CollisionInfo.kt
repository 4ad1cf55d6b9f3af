/*
 * Packages a detected collision as an upload record: the companion factory turns a generic Event
 * into a CollisionInfo, reading impact readings from the CCollisionEvent that EventUtils builds
 * from it. The upload map nests the source event's own map, and the size estimate is the event's
 * size plus a fixed amount for the impact readings.
 */
package com.gallevo.sdk.data

import com.gallevo.sdk.cdetectorlib.CCollisionEvent
import com.gallevo.sdk.internal.CollisionSeverity
import com.gallevo.sdk.internal.DirectionOfImpact
import com.gallevo.sdk.internal.EventType
import com.gallevo.sdk.internal.EventUtils
import com.gallevo.sdk.internal.UploadRecord
import com.gallevo.sdk.internal.VehicleType

/**
 * Every value is a constructor argument read from a valid converted collision event, and the
 * source event is kept so it can be nested in the upload map.
 */
class CollisionInfo(
    @JvmField val accidentEvent: Event,
    @JvmField val currentSpeed: Double,
    @JvmField val gForce: Double,
    @JvmField val heading: Double,
    @JvmField val decelerationRate: Double,
    @JvmField val brakeDistance: Double,
    @JvmField val airbagDeployed: Boolean,
    @JvmField val vehicleType: VehicleType,
    @JvmField val collisionSeverity: CollisionSeverity,
    @JvmField val directionOfImpact: DirectionOfImpact
) : UploadRecord() {

    override fun asMapForUpload(): MutableMap<String, Any> {
        val collisionInfoMap = super.asMapForUpload()

        collisionInfoMap["accidentEvent"] = accidentEvent.asMapForUpload()
        // The base map may hold a top-level timestamp; it is dropped here, and removing an absent
        // key does nothing.
        collisionInfoMap.remove("timestamp")
        return collisionInfoMap
    }

    override fun uploadSizeBytes(): Int {
        var totalSize = accidentEvent.uploadSizeBytes()
        totalSize = totalSize + (5 * 8) // 5 doubles of 8 bytes
        // Three 4-byte additions and one 1-byte addition follow the 40 bytes for doubles, so the
        // total is always the event's size plus 53, for example 100 + 53 = 153.
        totalSize = totalSize + 4
        totalSize = totalSize + 4
        totalSize = totalSize + 4
        totalSize = totalSize + 1
        return totalSize
    }

    companion object {
        @JvmStatic
        fun createCollisionInfoForEvent(event: Event): CollisionInfo? {

            // The check uses "or", so a non-Accident event still qualifies when EventUtils reports
            // that it has collision data.
            if (event.eventType == EventType.Accident || EventUtils.hasCollisionData(event)) {

                val collisionEvent: CCollisionEvent = EventUtils.toCollisionEvent(event)

                // A converted event that is not valid yields null, the same result as an event
                // that fails the check above.
                if (collisionEvent.isValidCollisionEvent) {

                    val vehicleType: VehicleType = EventUtils.toVehicleType(collisionEvent.vehicleType)
                    val collisionSeverity: CollisionSeverity = EventUtils.toCollisionSeverity(collisionEvent.collisionSeverity)
                    val directionOfImpact: DirectionOfImpact = EventUtils.toDirectionOfImpact(collisionEvent.directionOfImpact)
                    val speedAtImpact: Double = collisionEvent.speedAtImpact
                    val maxGForceNearImpact: Double = collisionEvent.maxGForceNearImpact
                    val headingNearImpact: Double = collisionEvent.headingNearImpact.toDouble()
                    val decelerationRateAtImpact: Double = collisionEvent.decelerationRateAtImpact
                    val brakeDistanceAtImpact: Double = collisionEvent.brakeDistanceAtImpact
                    val isAirbagDeployedAtImpact: Boolean = collisionEvent.isAirbagDeployedAtImpact

                    return CollisionInfo(
                        event,
                        speedAtImpact,
                        maxGForceNearImpact,
                        headingNearImpact,
                        decelerationRateAtImpact,
                        brakeDistanceAtImpact,
                        isAirbagDeployedAtImpact,
                        vehicleType,
                        collisionSeverity,
                        directionOfImpact
                    )
                }
            }
            // Callers must handle null, which is returned whenever there is no valid collision.
            return null
        }
    }
}
