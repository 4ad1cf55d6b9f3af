/*
 * Wraps a GallevoEvent as a public driving event. Every property getter converts straight from the
 * wrapped internalEvent, while the internal setters write both their backing field and the wrapped
 * object. The Convertor companion builds instances: fromInternalObject fills the properties and
 * then adopts the source GallevoEvent, and fromArrayListOfGallevoObject applies it to a whole
 * list. returnInternalObject hands the wrapped object back.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoEvent
import com.gallevo.sdk.GallevoEventSeverity
import com.gallevo.sdk.GallevoEventType

import java.util.ArrayList

/**
 * [MeltaroEvent] holds the information of a driving event.
 */
class MeltaroEvent {

    /**
     * The type of the driving event.
     */
    var eventType: MeltaroEventType = MeltaroEventType.AGGRESSIVE_ACCELERATION
        get() = MeltaroEventType.fromInternalObject(internalEvent.eventType)
        /**
         * The setter also pushes the value into internalEvent, because the getter reads only from
         * there; the backing field and its default are not what callers see.
         */
        internal set (value) {
            field = value
            internalEvent.eventType = value.toInternalObject()
        }

    /**
     * Start time of this event in milliseconds.
     */
    var startTimestampMillis : Long = 0L
        get() = internalEvent.startTimestampMillis
        internal set (value) {
            field = value
            internalEvent.startTimestampMillis = value
        }

    /**
     * End time of this event in milliseconds.
     */
    var endTimestampMillis : Long = 0L
        get() = internalEvent.endTimestampMillis
        internal set (value) {
            field = value
            internalEvent.endTimestampMillis = value
        }

    /**
     * The LocationPoint corresponding to startTimestampMillis.
     */
    var startLocation : LocationPoint? = null
        get() = LocationPoint.fromInternalObject(internalEvent.startLocation)
        internal set (value) {
            field = value
            internalEvent.startLocation = value?.returnInternalObject()
        }

    /**
     * The LocationPoint corresponding to endTimestampMillis.
     */
    var endLocation : LocationPoint? = null
        get() = LocationPoint.fromInternalObject(internalEvent.endLocation)
        internal set (value) {
            field = value
            internalEvent.endLocation = value?.returnInternalObject()
        }

    /**
     * The severity level of the event.
     */
    var severity: MeltaroEventSeverity = MeltaroEventSeverity.NOT_AVAILABLE
        get() = MeltaroEventSeverity.fromInternalObject(internalEvent.severity)
        internal set(value) {
            field = value
            internalEvent.severity = value.toInternalObject()
        }

    /**
     * The turn direction of the event, if any.
     */
    var turnDirection: MeltaroTurnDirection? = null
        get() = MeltaroTurnDirection.fromInternalObject(internalEvent.turnDirection)
        internal set (value) {
            field = value
            internalEvent.turnDirection = value?.toInternalObject()
        }

    /**
     * Object containing information on driver speeding events
     */
    var speedingInfo: SpeedingInfo? = null
        get() = SpeedingInfo.fromInternalObject(internalEvent.speedingInfo)
        internal set (value) {
            field = value
            internalEvent.speedingInfo = value?.returnInternalObject()
        }

    /**
     * It is declared after the properties, but their initial values go straight into backing
     * fields without running the setters, so none of them touches this before it exists.
     * fromInternalObject replaces it.
     */
    private var internalEvent: GallevoEvent = GallevoEvent()

    companion object Convertor {
        // Keeps input order and makes one event per element; an empty list gives an empty list.
        fun fromArrayListOfGallevoObject(gallevoEvents: ArrayList<GallevoEvent>): ArrayList<MeltaroEvent> {
            val events = ArrayList<MeltaroEvent>()
            for (gallevoEvent in gallevoEvents) {
                events.add(fromInternalObject(gallevoEvent))
            }
            return events
        }

        internal fun fromInternalObject(gallevoEvent: GallevoEvent): MeltaroEvent {
            val event = MeltaroEvent()
            // These setters write into the default GallevoEvent this new instance created, and
            // that object is dropped when internalEvent is swapped below.
            event.eventType = MeltaroEventType.fromInternalObject(gallevoEvent.eventType)
            event.startTimestampMillis = gallevoEvent.startTimestampMillis
            event.endTimestampMillis = gallevoEvent.endTimestampMillis
            event.startLocation = LocationPoint.fromInternalObject(gallevoEvent.startLocation)
            event.endLocation = LocationPoint.fromInternalObject(gallevoEvent.endLocation)
            event.severity = MeltaroEventSeverity.fromInternalObject(gallevoEvent.severity)
            event.turnDirection = MeltaroTurnDirection.fromInternalObject(gallevoEvent.turnDirection)
            event.speedingInfo = SpeedingInfo.fromInternalObject(gallevoEvent.speedingInfo)
            // The result shares gallevoEvent rather than a copy, so later internal setters change
            // the caller's object, and getters reflect changes made to it elsewhere.
            event.internalEvent = gallevoEvent
            return event
        }
    }

    /**
     * Returns the wrapped object itself, the one adopted in fromInternalObject, so changes made
     * through it show in this event's getters.
     */
    internal fun returnInternalObject(): GallevoEvent {
        return internalEvent
    }
}
