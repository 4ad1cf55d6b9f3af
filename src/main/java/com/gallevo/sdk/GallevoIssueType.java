package com.gallevo.sdk;

/**
 * An enum class that represents the type of issue.
 */
public enum GallevoIssueType {

  /**
   * Power saver mode enabled.
   */
  POWER_SAVER_MODE_ENABLED,

  /**
   * Background Restriction enabled.
   */
  BACKGROUND_RESTRICTION_ENABLED,

  /**
   * Location permission denied.
   */
  LOCATION_PERMISSION_DENIED,

  /**
   * Battery optimization enabled.
   */
  BATTERY_OPTIMIZATION_ENABLED,

  /**
   * One plus deep optimization enabled.
   */
  ONE_PLUS_DEEP_OPTIMIZATION,

  /**
   * Location mode disabled.
   * @deprecated
   */
  @Deprecated
  LOCATION_SETTINGS_ERROR,

  /**
   * Wifi scanning disabled.
   */
  @Deprecated
  WIFI_SCANNING_DISABLED,

  /**
   * Google play connection error.
   */
  GOOGLE_PLAY_CONNECTION_ERROR,

  /**
   * Google play settings error.
   */
  GOOGLE_PLAY_SETTINGS_ERROR,

  /**
   * Google activity recognition permission is denied.
   */
  ACTIVITY_RECOGNITION_PERMISSION_DENIED,

  /**
   * Overlay permissions are denied.
   */
  OVERLAY_PERMISSION_DENIED,

  /**
   * Airplane mode enabled.
   */
  AIRPLANE_MODE_ENABLED,

  /**
   * Bluetooth is disabled.
   */
  BLUETOOTH_DISABLED,

  /**
   * Location is unavailable while a drive is resumed.
   */
  LOCATION_UNAVAILABLE_WHILE_DRIVE_RESUME,

  /**
   * Permission to access precise location is denied.
   */

  PRECISE_LOCATION_DENIED,

  /**
   * High accuracy location mode is denied.
   */
  LOCATION_MODE_HIGH_ACCURACY_DENIED,

  /**
   * Bluetooth permission denied.
   */
  BLUETOOTH_PERMISSION_DENIED,

  /**
   * BLE permission denied.
   */
  BLE_PERMISSION_DENIED
}
