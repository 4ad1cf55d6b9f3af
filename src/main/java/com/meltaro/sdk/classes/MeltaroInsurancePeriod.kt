/*
 * Maps Gallevo insurance periods to a public enum of three periods and back.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoInsurancePeriod

enum class MeltaroInsurancePeriod {
    Period1, Period2, Period3;

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: GallevoInsurancePeriod?): MeltaroInsurancePeriod? {
            // The argument is nullable: null, or any Gallevo value other than the three listed,
            // becomes null, while toInternalObject always yields a value.
            return when (gallevoObject) {
                GallevoInsurancePeriod.Period1 -> Period1
                GallevoInsurancePeriod.Period2 -> Period2
                GallevoInsurancePeriod.Period3 -> Period3
                else -> null
            }
        }
    }

    internal fun toInternalObject(): GallevoInsurancePeriod {
        return when (this) {
            Period1 -> GallevoInsurancePeriod.Period1
            Period2 -> GallevoInsurancePeriod.Period2
            Period3 -> GallevoInsurancePeriod.Period3
        }
    }
}
