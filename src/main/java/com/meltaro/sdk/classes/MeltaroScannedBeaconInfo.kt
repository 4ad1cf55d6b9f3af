package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoScannedBeaconInfo
import java.util.UUID

/**
 * Information about actual beacon (in physical world) which was scanned.
 *
 * @property uuid The UUID of beacon
 * @property major Major version number of beacon
 * @property minor Minor version number of beacon
 * @property rssi Signal strength of detected signal
 * @property timestamp Unix timestamp when scan was performed
 */

class MeltaroScannedBeaconInfo {
    private var internalScannedBeaconInfo: GallevoScannedBeaconInfo

    /**
     * Constructor called when beacon is scanned automatically at current timestamp .
     * @param uuid Beacon's UUID
     * @param major Beacon's major number
     * @param minor Beacon's minor number
     * @param rssi Beacon's RSSI
     */
    constructor(uuid: UUID, major: Int, minor: Int, rssi: Int) {
        internalScannedBeaconInfo =  GallevoScannedBeaconInfo(uuid, major, minor, rssi)
    }

    /**
     * Constructor called when beacon is scanned manually.
     * @param uuid Beacon's UUID
     * @param major Beacon's major number
     * @param minor Beacon's minor number
     * @param rssi Beacon's RSSI
     * @param timestamp Beacon's scanned at timestamp
     */
    constructor(uuid: UUID, major: Int, minor: Int, rssi: Int, timestamp: Long) : this(uuid, major, minor, rssi) {

        internalScannedBeaconInfo =  GallevoScannedBeaconInfo(uuid, major, minor, rssi, timestamp)
    }

    internal fun getGallevoObject(): GallevoScannedBeaconInfo {
        return internalScannedBeaconInfo
    }

    val uuid: UUID
        get() {
            return internalScannedBeaconInfo.uuid
        }

    val major: Int
        get() {
            return internalScannedBeaconInfo.major
        }

    val minor: Int
        get() {
            return internalScannedBeaconInfo.minor
        }

    val rssi: Int
        get() {
            return internalScannedBeaconInfo.rssi
        }

    val timestamp: Long
        get() {
            return internalScannedBeaconInfo.timestamp
        }

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: GallevoScannedBeaconInfo): MeltaroScannedBeaconInfo {
            return  MeltaroScannedBeaconInfo( gallevoObject.uuid, gallevoObject.major, gallevoObject.minor, gallevoObject.rssi, gallevoObject.timestamp)
        }
    }
}
