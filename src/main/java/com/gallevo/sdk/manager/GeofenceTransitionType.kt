package com.gallevo.sdk.manager

internal enum class GeofenceTransitionType(val value: Int) {
    /**
     * Exit transition event when device moves out of the geofence area.  This is an
     * instantaneous transition as opposed to ongoing transitions.
     */
    EXIT(0),
    /**
     * Enter transition event when a geofence moves into a device. This is an instantaneous
     * transition as opposed to ongoing transitions.
     */
    ENTRY(1),
    /**
     * Dwell transition event when device is detected to be inside geofence.  This event is triggered
     * repeatedly while a device remains inside a geofence at a time interval determined by the
     * system for the geofence service in the background process.  The definition of
     * 'inside geofence' is an area where the correct location information can
     * be read by the current device (may be smaller than the geofence).
     */
    DWELL(2);

    companion object {

        fun fromValue(integer: Int?): GeofenceTransitionType? {
            return when (integer) {
                0 -> EXIT
                1 -> ENTRY
                2 -> DWELL
                else -> null
            }
        }
    }
}
