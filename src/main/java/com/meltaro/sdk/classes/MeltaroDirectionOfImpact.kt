/*
 * Translates impact direction between the public enum and GallevoDirectionOfImpact, mapping each
 * of the four constants to its same-named counterpart in both directions.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoDirectionOfImpact

enum class MeltaroDirectionOfImpact {
    /**
     * Unknown direction of impact.
     */
    UNKNOWN,

    /**
     * Frontal impact.
     */
    FRONT,

    /**
     * Rear impact.
     */
    REAR,

    /**
     * Broadside impact.
     */
    BROADSIDE;

    /**
     * The when has no else branch, so adding a direction without a Gallevo match fails to compile.
     */
    internal fun toInternalObject(): GallevoDirectionOfImpact {
        return when (this) {
            UNKNOWN -> GallevoDirectionOfImpact.UNKNOWN
            FRONT -> GallevoDirectionOfImpact.FRONT
            REAR -> GallevoDirectionOfImpact.REAR
            BROADSIDE -> GallevoDirectionOfImpact.BROADSIDE
        }
    }

    companion object Convertor {
        /**
         * This reverses toInternalObject: GallevoDirectionOfImpact.BROADSIDE yields BROADSIDE, so
         * a round trip keeps the value.
         */
        internal fun fromInternalObject(gallevoObject: GallevoDirectionOfImpact): MeltaroDirectionOfImpact {
            return when (gallevoObject) {
                GallevoDirectionOfImpact.UNKNOWN -> UNKNOWN
                GallevoDirectionOfImpact.FRONT -> FRONT
                GallevoDirectionOfImpact.REAR -> REAR
                GallevoDirectionOfImpact.BROADSIDE -> BROADSIDE
            }
        }
    }
}
