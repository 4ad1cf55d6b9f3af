/*
 * Converts collision severity between the public enum and GallevoCollisionSeverity in both
 * directions, one constant at a time.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoCollisionSeverity

enum class MeltaroCollisionSeverity {
    /**
     * Unknown severity.
     */
    UNKNOWN,

    /**
     * Low severity accidents.
     */
    LOW,

    /**
     * High severity accidents.
     */
    HIGH;

    /**
     * The when has no else branch, so a new constant breaks compilation until it is mapped here.
     */
    internal fun toInternalObject(): GallevoCollisionSeverity {
        return when (this) {
            UNKNOWN -> GallevoCollisionSeverity.UNKNOWN
            LOW -> GallevoCollisionSeverity.LOW
            HIGH -> GallevoCollisionSeverity.HIGH
        }
    }

    companion object Convertor {
        /**
         * For example, GallevoCollisionSeverity.UNKNOWN returns UNKNOWN.
         */
        internal fun fromInternalObject(gallevoObject: GallevoCollisionSeverity): MeltaroCollisionSeverity {
            return when (gallevoObject) {
                GallevoCollisionSeverity.UNKNOWN -> UNKNOWN
                GallevoCollisionSeverity.LOW -> LOW
                GallevoCollisionSeverity.HIGH -> HIGH
            }
        }
    }
}
