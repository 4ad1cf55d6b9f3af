/*
 * Exposes a single drive to SDK users as a wrapper around one internal drive object kept in
 * internalDriveInfo. Every property getter reads from that internal object and converts enums,
 * nested objects and lists into the public types. Every internal setter keeps the value in its
 * backing field and also writes the converted form into the same internal object.
 * fromInternalDriveObject adopts an internal object from the lower layer and replays its fields
 * through the setters, while returnInternalObject hands that same live object back down. The
 * nested Warning enum maps warnings one to one in both directions.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.DriveInfo as InternalDriveInfo
import com.gallevo.sdk.DriveInfo.Warning as InternalDriveInfoWarning
import com.gallevo.sdk.GallevoEvent as InternalEvent
import com.gallevo.sdk.LocationPointWithTimestamp as InternalLocationPointWithTimestamp

/**
 * Object of `DriveInfo` class encapsulates
 * all the information related to a single drive.
 */
open class DriveInfo {

    /**
     * Holds the values every getter reads. It starts as a fresh default object and is replaced
     * only by fromInternalDriveObject.
     */
    private var internalDriveInfo: InternalDriveInfo = InternalDriveInfo()

    var driveId: String = ""
        /**
         * The setter is internal, so outside the SDK this property is read-only. The same pattern
         * holds for every property below.
         */
        internal set(value) {
            field = value
            internalDriveInfo.driveId = value
        }
        get() {
            return internalDriveInfo.driveId
        }

    /**
     * Start time of the drive in milliseconds in epoch time.
     */
    var startTimeMillis: Long = 0
        internal set(value) {
            field = value
            internalDriveInfo.startTimeMillis = value
        }
        get() {
            return internalDriveInfo.startTimeMillis
        }

    /**
     * End time of the drive in milliseconds in epoch time
     */
    var endTimeMillis: Long = 0
        internal set(value) {
            field = value
            internalDriveInfo.endTimeMillis = value
        }
        get() {
            return internalDriveInfo.endTimeMillis
        }

    /**
     * Driving mode of the drive. Check [MeltaroDriveType] for more details
     */
    var driveType: MeltaroDriveType = MeltaroDriveType.INVALID
        internal set(value) {
            field = value
            // Stores the internal form of the enum, and the getter converts it back. A round trip
            // therefore depends on toInternalObject and fromInternalObject mapping every constant.
            internalDriveInfo.driveType = value.toInternalObject()
        }
        get() {
            return MeltaroDriveType.fromInternalObject(internalDriveInfo.driveType)
        }

    /**
     * Mode of the drive [MeltaroUserMode].
     */
    var userMode: MeltaroUserMode? = null
        internal set(value) {
            field = value
            // A null mode is passed down as null through the safe call instead of being converted.
            internalDriveInfo.userMode = value?.toInternalObject()
        }
        get() {
            return MeltaroUserMode.fromInternalObject(internalDriveInfo.userMode)
        }

    /**
     * Total distance covered by the drive. The distance is in meters
     */
    var distanceMeters: Double = 0.0
        internal set(value) {
            field = value
            internalDriveInfo.distanceMeters = value
        }
        get() {
            return internalDriveInfo.distanceMeters
        }

    /**
     * Average speed of the drive.
     */
    var averageSpeed: Double = 0.0
        internal set(value) {
            field = value
            internalDriveInfo.averageSpeed = value
        }
        get() {
            return internalDriveInfo.averageSpeed
        }

    /**
     * Max speed attained in the drive.
     */
    var maxSpeed: Double = 0.0
        internal set(value) {
            field = value
            internalDriveInfo.maxSpeed = value
        }
        get() {
            return internalDriveInfo.maxSpeed
        }

    /**
     * Probable orientation of phone during the drive.
     * See [PhonePosition] for more details.
     */
    var phonePosition: PhonePosition = PhonePosition.UNKNOWN
        internal set(value) {
            field = value
            internalDriveInfo.phonePosition = value.toInternalObject()
        }
        get() {
            return PhonePosition.fromInternalObject(internalDriveInfo.phonePosition)
        }

    /**
     * List of locations visited during the drive.
     * See [LocationPointWithTimestamp] for more details.
     */
    var waypoints: ArrayList<LocationPointWithTimestamp> = arrayListOf()
        /**
         * Replaces the internal waypoint list with a new list holding each point's internal
         * object, in the same order. For example, assigning three points yields an internal list
         * of three entries.
         */
        internal set(value) {
            field = value
            val array = arrayListOf<InternalLocationPointWithTimestamp>()
            for (value in value) {
                array.add(value.returnInternalObject())
            }

            internalDriveInfo.waypoints = array
        }
        get() {
            // Builds a new list on every read, so adding or removing items in the returned list
            // never changes the stored drive; assign the property to replace the waypoints.
            val temp = arrayListOf<LocationPointWithTimestamp>()
            for (value in internalDriveInfo.waypoints) {
                temp.add(LocationPointWithTimestamp.fromInternalObject(value))
            }
            return temp
        }

    /**
     * Tracking ID of the drive.
     *
     * **Note**: This tracking ID is nullable.
     */
    var trackingId: String? = null
        internal set(value) {
            field = value
            internalDriveInfo.trackingId = value
        }
        get() {
            return internalDriveInfo.trackingId
        }

    /**
     * A unique identifier assigned to a drive session.
     *
     * Note: This is nullable.
     */
    var sessionId: String? = null
        internal set(value) {
            field = value
            internalDriveInfo.sessionId = value
        }
        get() {
            return internalDriveInfo.sessionId
        }

    /**
     * Insurance period during which the drive was
     * recorded
     */
    var insurancePeriod: MeltaroInsurancePeriod? = null
        internal set(value) {
            field = value
            internalDriveInfo.insurancePeriod = value?.toInternalObject()
        }
        get() {
            return MeltaroInsurancePeriod.fromInternalObject(internalDriveInfo.insurancePeriod)
        }

    /**
     * List of events observed during the trip.
     */
    var events: ArrayList<MeltaroEvent> = arrayListOf()
        /**
         * Converts each event into its internal object and installs the new list on the internal
         * drive. An empty list clears the internal events.
         */
        internal set(newValue) {
            field = newValue
            val array = arrayListOf<InternalEvent>()
            for(value in field) {
                array.add(value.returnInternalObject())
            }
            internalDriveInfo.events = array
        }
        get() {
            // A fresh public list is built from the internal events on each access, so reading
            // this in a loop repeats the conversion every time.
            val temp = arrayListOf<MeltaroEvent>()
            for(value in internalDriveInfo.events) {
                temp.add(MeltaroEvent.fromInternalObject(value))
            }
            return temp
        }

    /**
     * List of warnings that can be observed for this drive.
     */
    var warnings: ArrayList<Warning> = arrayListOf()
        /**
         * Each warning is converted through Warning.toInternalObject, and the internal warning
         * list is replaced wholesale.
         */
        internal set(newValue) {
            field = newValue
            val array = arrayListOf<InternalDriveInfoWarning>()
            for(value in field) {
                array.add(value.toInternalObject())
            }
            internalDriveInfo.warnings = array
        }

        get() {
            // Converts each internal warning through the Convertor companion into a new public
            // list.
            val temp = arrayListOf<Warning>()
            for(value in internalDriveInfo.warnings) {
                temp.add(Warning.Convertor.fromInternalObject(value))
            }
            return temp
        }

    /**
     * Vehicle type associated with this drive. See [MeltaroVehicleType] for more detail.
     */
    var vehicleType: MeltaroVehicleType? = null
        internal set(newValue) {
            field = newValue
            internalDriveInfo.vehicleType = newValue?.toInternalObject()
        }
        get() {
                return MeltaroVehicleType.fromInternalObject(internalDriveInfo.vehicleType)
        }

    /**
     * Information related with raw drives that represent the same drive.
     */
    var extrapolationDetails: MeltaroExtrapolationDetails? = null
        internal set(newValue) {
            field = newValue
            internalDriveInfo.extrapolationDetails = newValue?.returnInternalObject()
        }
        get() {
                return MeltaroExtrapolationDetails.fromInternalObject(internalDriveInfo.extrapolationDetails)
        }


    /**
     * Public mirror of the internal drive warning type. A constant added here, or on the internal
     * type, needs a matching branch in both conversion functions.
     */
    enum class Warning {
        UnexpectedTripDuration;

        internal fun toInternalObject(): InternalDriveInfoWarning {
            // The when has one branch per constant and returns from it. A constant without a
            // branch leaves the function with no return, so the code does not compile.
            when(this) {
                DriveInfo.Warning.UnexpectedTripDuration -> return InternalDriveInfoWarning.UnexpectedTripDuration
            }
        }
        
        companion object Convertor {
            /**
             * Inverse of toInternalObject. Each internal warning maps to the public constant of
             * the same name.
             */
            internal fun fromInternalObject(gallevoObject: InternalDriveInfoWarning): Warning {
                when(gallevoObject) {
                    InternalDriveInfoWarning.UnexpectedTripDuration -> return Warning.UnexpectedTripDuration
                }
            }

            /**
             * Converts a whole list while keeping its order and length. An empty input gives an
             * empty list.
             */
            internal fun fromArrayListOfInternalObjects(gallevoObjects: ArrayList<InternalDriveInfoWarning>): ArrayList<Warning> {
                val temp = arrayListOf<Warning>()
                for(value in gallevoObjects) {
                    temp.add(Warning.fromInternalObject(value))
                }
                return temp
            }
        }
    }

    /**
     * Adopts the given internal drive and copies its fields through the setters. A null argument
     * leaves this wrapper unchanged.
     */
    internal fun fromInternalDriveObject(gallevoObject: InternalDriveInfo?) {
        gallevoObject?.let {
            // The internal object has to be replaced first. Each setter below writes into
            // internalDriveInfo, so the converted values land on the adopted object and not on the
            // earlier default.
            internalDriveInfo = it
            driveId = it.driveId
            startTimeMillis = it.startTimeMillis
            endTimeMillis = it.endTimeMillis
            driveType = MeltaroDriveType.fromInternalObject(it.driveType)
            userMode = MeltaroUserMode.fromInternalObject(it.userMode)
            distanceMeters = it.distanceMeters
            averageSpeed = it.averageSpeed
            maxSpeed = it.maxSpeed
            phonePosition = PhonePosition.fromInternalObject(it.phonePosition)
            // Lists go through bulk converters here, while the property setters convert them back
            // to internal lists on the adopted object.
            waypoints = LocationPointWithTimestamp.fromArrayListOfGallevoObject(it.waypoints)
            trackingId = it.trackingId
            sessionId = it.sessionId
            insurancePeriod = MeltaroInsurancePeriod.fromInternalObject(it.insurancePeriod)
            events = MeltaroEvent.fromArrayListOfGallevoObject(it.events)
            warnings = Warning.fromArrayListOfInternalObjects(it.warnings)
            vehicleType = MeltaroVehicleType.fromInternalObject(it.vehicleType)
            extrapolationDetails = MeltaroExtrapolationDetails.fromInternalObject(it.extrapolationDetails)
        }
    }

    /**
     * Returns the live internal object, not a copy. Changes made to it through this reference are
     * seen by this wrapper's getters.
     */
    internal open fun returnInternalObject(): InternalDriveInfo {
        return internalDriveInfo
    }
}
