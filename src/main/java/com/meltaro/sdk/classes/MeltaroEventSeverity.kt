/*
 * Mirrors the Gallevo event severity as a public enum, converting one-to-one by constant in both
 * directions so SDK callers never handle the Gallevo type.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoEventSeverity

enum class MeltaroEventSeverity {
    NOT_AVAILABLE,
    LOW,
    HIGH;

    companion object Convertor {
        internal fun fromInternalObject(gallevoEventSeverity: GallevoEventSeverity): MeltaroEventSeverity {
            // This when is an expression with no else branch, so the build fails if Gallevo gains
            // a severity that is not mapped here.
            return when (gallevoEventSeverity) {
                GallevoEventSeverity.NOT_AVAILABLE -> NOT_AVAILABLE
                GallevoEventSeverity.LOW -> LOW
                GallevoEventSeverity.HIGH -> HIGH
            }
        }
    }

    internal fun toInternalObject(): GallevoEventSeverity {
        return when (this) {
            NOT_AVAILABLE -> GallevoEventSeverity.NOT_AVAILABLE
            LOW -> GallevoEventSeverity.LOW
            HIGH -> GallevoEventSeverity.HIGH
        }
    }
}
