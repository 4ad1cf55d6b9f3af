/*
 * Maps accident confidence one-to-one between the public enum and GallevoAccidentConfidence in
 * both directions, so callers only see the Meltaro type.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoAccidentConfidence

enum class MeltaroAccidentConfidence {
    /**
     * HIGH confidence accident instance.
     */
    HIGH,

    /**
     * Invalid confidence of accident.
     */
    INVALID,

    /**
     * LOW confidence accident instance.
     */
    LOW;

    /**
     * The when has no else branch, so adding a constant here without a Gallevo match fails to
     * compile instead of mapping silently.
     */
    internal fun toInternalObject(): GallevoAccidentConfidence {
        return when (this) {
            HIGH -> GallevoAccidentConfidence.HIGH
            INVALID -> GallevoAccidentConfidence.INVALID
            LOW -> GallevoAccidentConfidence.LOW
        }
    }

    companion object Convertor {
        /**
         * For example, GallevoAccidentConfidence.INVALID returns INVALID.
         */
        internal fun fromInternalObject(gallevoObject: GallevoAccidentConfidence): MeltaroAccidentConfidence {
            return when (gallevoObject) {
                GallevoAccidentConfidence.HIGH -> HIGH
                GallevoAccidentConfidence.INVALID -> INVALID
                GallevoAccidentConfidence.LOW -> LOW
            }
        }
    }
}
