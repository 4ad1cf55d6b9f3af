/*
 * Maps days of the week by name between the public enum and GallevoDayOfWeek; the constants are
 * declared Sunday first.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoDayOfWeek

enum class MeltaroDayOfWeek {
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY;

    /**
     * This converter is an instance member, not a companion function, so it needs a
     * MeltaroDayOfWeek receiver whose own value is ignored:
     * MONDAY.fromInternalObject(GallevoDayOfWeek.FRIDAY) returns FRIDAY.
     */
    internal fun fromInternalObject(gallevoObject: GallevoDayOfWeek): MeltaroDayOfWeek {
        return when (gallevoObject) {
            GallevoDayOfWeek.SUNDAY -> SUNDAY
            GallevoDayOfWeek.MONDAY -> MONDAY
            GallevoDayOfWeek.TUESDAY -> TUESDAY
            GallevoDayOfWeek.WEDNESDAY -> WEDNESDAY
            GallevoDayOfWeek.THURSDAY -> THURSDAY
            GallevoDayOfWeek.FRIDAY -> FRIDAY
            GallevoDayOfWeek.SATURDAY -> SATURDAY
        }
    }

    /**
     * The mapping is by name, not ordinal, so SATURDAY maps to GallevoDayOfWeek.SATURDAY.
     */
    internal fun toInternalObject(): GallevoDayOfWeek {
        return when (this) {
            SUNDAY -> GallevoDayOfWeek.SUNDAY
            MONDAY -> GallevoDayOfWeek.MONDAY
            TUESDAY -> GallevoDayOfWeek.TUESDAY
            WEDNESDAY -> GallevoDayOfWeek.WEDNESDAY
            THURSDAY -> GallevoDayOfWeek.THURSDAY
            FRIDAY -> GallevoDayOfWeek.FRIDAY
            SATURDAY -> GallevoDayOfWeek.SATURDAY
        }
    }
}
