package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoErrorCode

/**
 * Error codes reported by the Meltaro SDK.
 */
enum class MeltaroErrorCode {
    /**
     * Android OS version not supported.
     */
    ANDROID_VERSION_NOT_SUPPORTED,

    /**
     * Google play services unavailable on this device.
     */
    GOOGLE_PLAY_SERVICES_UNAVAILABLE,

    /**
     * Google play services update required for this device.
     */
    GOOGLE_PLAY_SERVICES_UPDATE_REQUIRED,

    /**
     * Invalid SdkKey
     */
    INVALID_SDK_KEY,

    /**
     * Invalid Driver ID
     */
    INVALID_DRIVER_ID,

    /**
     * SDK has not been set up.
     */
    SDK_NOT_SETUP,

    /**
     * Invalid tracking ID.
     */
    INVALID_TRACKING_ID,

    /**
     * Manual drive is not allowed.
     */
    NO_MANUAL_DRIVE,

    /**
     * Invalid session ID.
     */
    INVALID_SESSION_ID,

    /**
     * Accident Detection not available for the device.
     */
    ACCIDENT_DETECTION_NOT_AVAILABLE_FOR_DEVICE,

    /**
     * Accident Detection not available for the application.
     */
    ACCIDENT_DETECTION_NOT_AVAILABLE_FOR_APPLICATION,

    /**
     * Network not available.
     */
    NETWORK_NOT_AVAILABLE,

    /**
     * Location accuracy not available.
     */
    LOCATION_ACCURACY_NOT_AVAILABLE,

    /**
     * Location Permission denied.
     */
    LOCATION_PERMISSION_DENIED,

    /**
     * Meltaro SDK Internal Error.
     */
    MELTARO_SDK_ERROR,

    /**
     * The Meltaro SDK has not been torn down.
     */
    MELTARO_SDK_NOT_TORN_DOWN,

    /**
     * The Meltaro SDK setup is in progress.
     */
    MELTARO_SDK_SETUP_IN_PROGRESS,

    /**
     * The Meltaro SDK tear down is in progress.
     */
    MELTARO_SDK_TEAR_DOWN_IN_PROGRESS,

    /**
     * Mock accident error.
     */
    MOCK_ACCIDENT_ERROR,

    /**
     * Notification provider error.
     */
    NOTIFICATION_PROVIDER_ERROR,

    /**
     * Debug data upload error.
     */
    MELTARO_DEBUG_UPLOAD_ERROR,

    /**
     * The operation is not supported.
     */
    UNSUPPORTED_OPERATION,

    /**
     * Meltaro SDK internal configuration error.
     */
    MELTARO_CONFIGURATION_ERROR,

    /**
     * User has been deprovisioned.
     */
    USER_DEPROVISIONED,

    /**
     * Invalid vehicle type.
     */
    UNSUPPORTED_VEHICLE_TYPE,

    /**
     * Invalid value passed for a trip parameter.
     */
    INVALID_VALUE_FOR_TRIP_PARAMETER,

    /**
     * Neither Google Mobile Services nor Huawei Mobile Services are available.
     */
    GOOGLE_AND_HUAWEI_MOBILE_SERVICES_UNAVAILABLE,

    /**
     * Huawei Mobile Services update required.
     */
    HUAWEI_MOBILE_SERVICES_UPDATE_REQUIRED,

    /**
     * Unsupported device.
     */
    UNSUPPORTED_DEVICE,

    /**
     * Invalid driver name.
     */
    INVALID_DRIVER_NAME,

    /**
     * SDK key not found.
     */
    SDK_KEY_NOT_FOUND,

    /**
     * Fleet size limit exceeded.
     */
    FLEET_SIZE_LIMIT_EXCEEDED,

    /**
     * Driver deleted.
     */
    DRIVER_DELETED;

    // Numeric codes shared with the setup API; -1 for codes that have none.
    internal fun toErrorCode(): Int {
        return when(this) {
            NETWORK_NOT_AVAILABLE -> 1000
            SDK_KEY_NOT_FOUND -> 1001
            FLEET_SIZE_LIMIT_EXCEEDED -> 1002
            DRIVER_DELETED -> 1003
            else -> -1
        }
    }

    companion object Convertor {
        internal fun fromInternalObject(gallevoObject: GallevoErrorCode): MeltaroErrorCode {
            return when (gallevoObject) {
                GallevoErrorCode.ANDROID_VERSION_NOT_SUPPORTED -> ANDROID_VERSION_NOT_SUPPORTED
                GallevoErrorCode.GOOGLE_PLAY_SERVICES_UNAVAILABLE -> GOOGLE_PLAY_SERVICES_UNAVAILABLE
                GallevoErrorCode.GOOGLE_PLAY_SERVICES_UPDATE_REQUIRED -> GOOGLE_PLAY_SERVICES_UPDATE_REQUIRED
                GallevoErrorCode.INVALID_SDK_KEY -> INVALID_SDK_KEY
                GallevoErrorCode.INVALID_DRIVER_ID -> INVALID_DRIVER_ID
                GallevoErrorCode.SDK_NOT_SETUP -> SDK_NOT_SETUP
                GallevoErrorCode.INVALID_TRACKING_ID -> INVALID_TRACKING_ID
                GallevoErrorCode.NO_MANUAL_DRIVE -> NO_MANUAL_DRIVE
                GallevoErrorCode.INVALID_SESSION_ID -> INVALID_SESSION_ID
                GallevoErrorCode.ACCIDENT_DETECTION_NOT_AVAILABLE_FOR_DEVICE -> ACCIDENT_DETECTION_NOT_AVAILABLE_FOR_DEVICE
                GallevoErrorCode.ACCIDENT_DETECTION_NOT_AVAILABLE_FOR_APPLICATION -> ACCIDENT_DETECTION_NOT_AVAILABLE_FOR_APPLICATION
                GallevoErrorCode.NETWORK_NOT_AVAILABLE -> NETWORK_NOT_AVAILABLE
                GallevoErrorCode.LOCATION_ACCURACY_NOT_AVAILABLE -> LOCATION_ACCURACY_NOT_AVAILABLE
                GallevoErrorCode.GALLEVO_SDK_ERROR -> MELTARO_SDK_ERROR
                GallevoErrorCode.GALLEVO_SDK_NOT_TORN_DOWN -> MELTARO_SDK_NOT_TORN_DOWN
                GallevoErrorCode.GALLEVO_SDK_SETUP_IN_PROGRESS -> MELTARO_SDK_SETUP_IN_PROGRESS
                GallevoErrorCode.GALLEVO_SDK_TEAR_DOWN_IN_PROGRESS -> MELTARO_SDK_TEAR_DOWN_IN_PROGRESS
                GallevoErrorCode.MOCK_ACCIDENT_ERROR -> MOCK_ACCIDENT_ERROR
                GallevoErrorCode.NOTIFICATION_PROVIDER_ERROR -> NOTIFICATION_PROVIDER_ERROR
                GallevoErrorCode.GALLEVO_DEBUG_UPLOAD_ERROR -> MELTARO_DEBUG_UPLOAD_ERROR
                GallevoErrorCode.UNSUPPORTED_OPERATION -> UNSUPPORTED_OPERATION
                GallevoErrorCode.GALLEVO_CONFIGURATION_ERROR -> MELTARO_CONFIGURATION_ERROR
                GallevoErrorCode.USER_DEPROVISIONED -> USER_DEPROVISIONED
                GallevoErrorCode.UNSUPPORTED_VEHICLE_TYPE -> UNSUPPORTED_VEHICLE_TYPE
                GallevoErrorCode.INVALID_VALUE_FOR_TRIP_PARAMETER -> INVALID_VALUE_FOR_TRIP_PARAMETER
                GallevoErrorCode.GOOGLE_AND_HUAWEI_MOBILE_SERVICES_UNAVAILABLE -> GOOGLE_AND_HUAWEI_MOBILE_SERVICES_UNAVAILABLE
                GallevoErrorCode.HUAWEI_MOBILE_SERVICES_UPDATE_REQUIRED -> HUAWEI_MOBILE_SERVICES_UPDATE_REQUIRED
                GallevoErrorCode.UNSUPPORTED_DEVICE -> UNSUPPORTED_DEVICE
                GallevoErrorCode.LOCATION_PERMISSION_DENIED -> LOCATION_PERMISSION_DENIED
                GallevoErrorCode.REGION_SWITCH_ERROR -> MELTARO_SDK_ERROR
                GallevoErrorCode.REGION_UNSUPPORTED -> MELTARO_SDK_ERROR
            }
        }

        internal fun fromMeltaroSetupApi(errorCode: Int): MeltaroErrorCode {
            return when (errorCode) {
                1000 -> NETWORK_NOT_AVAILABLE
                1001 -> SDK_KEY_NOT_FOUND
                1002 -> FLEET_SIZE_LIMIT_EXCEEDED
                1003 -> DRIVER_DELETED
                else -> MELTARO_SDK_ERROR
            }
        }
    }

}
