/*
 * Exposes the Gallevo event types as a public enum of ten constants, with an internal converter
 * for each direction. Incoming Gallevo values go through the companion's fromInternalObject, and
 * outgoing values go through toInternalObject on the constant. Each constant maps to the
 * same-named constant on the other side, so a round trip returns the starting value.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoEventType

enum class MeltaroEventType {
    HARD_BRAKE,
    AGGRESSIVE_ACCELERATION,
    PHONE_HANDLING,
    SPEEDING,
    COLLISION,
    HARD_TURN,
    PHONE_SCREEN_INTERACTION,
    STOP_SIGN_VIOLATION,
    HANDS_FREE_PHONE_CALL,
    PASSIVE_DISTRACTION;

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: GallevoEventType): MeltaroEventType {
            // This when is exhaustive with no else branch, so a new GallevoEventType constant
            // stops compilation here until it gets a mapping.
            return when (gallevoObject) {
                GallevoEventType.HARD_BRAKE -> HARD_BRAKE
                GallevoEventType.AGGRESSIVE_ACCELERATION -> AGGRESSIVE_ACCELERATION
                GallevoEventType.PHONE_HANDLING -> PHONE_HANDLING
                GallevoEventType.SPEEDING -> SPEEDING
                GallevoEventType.COLLISION -> COLLISION
                GallevoEventType.HARD_TURN -> HARD_TURN
                GallevoEventType.PHONE_SCREEN_INTERACTION -> PHONE_SCREEN_INTERACTION
                GallevoEventType.STOP_SIGN_VIOLATION -> STOP_SIGN_VIOLATION
                GallevoEventType.HANDS_FREE_PHONE_CALL -> HANDS_FREE_PHONE_CALL
                GallevoEventType.PASSIVE_DISTRACTION -> PASSIVE_DISTRACTION
            }
        }
    }

    internal fun toInternalObject(): GallevoEventType {
        // This when is also exhaustive over this enum, so a constant added above must be given a
        // Gallevo counterpart here too.
        return when (this) {
            HARD_BRAKE -> GallevoEventType.HARD_BRAKE
            AGGRESSIVE_ACCELERATION -> GallevoEventType.AGGRESSIVE_ACCELERATION
            PHONE_HANDLING -> GallevoEventType.PHONE_HANDLING
            SPEEDING -> GallevoEventType.SPEEDING
            COLLISION -> GallevoEventType.COLLISION
            HARD_TURN -> GallevoEventType.HARD_TURN
            PHONE_SCREEN_INTERACTION -> GallevoEventType.PHONE_SCREEN_INTERACTION
            STOP_SIGN_VIOLATION -> GallevoEventType.STOP_SIGN_VIOLATION
            HANDS_FREE_PHONE_CALL -> GallevoEventType.HANDS_FREE_PHONE_CALL
            PASSIVE_DISTRACTION -> GallevoEventType.PASSIVE_DISTRACTION
        }
    }
}
