/*
 * Pairs the charging-or-full flag with a battery percentage, which is -1 when unknown.
 */
package com.meltaro.sdk.metadata.deviceinfo

internal data class BatteryStatus(val batteryChargingStatus: Boolean, val batteryLevel: Int)
