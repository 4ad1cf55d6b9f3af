/*
 * Wraps the identifier string that Fingerprinter passes to its listener callback.
 */
package com.meltaro.sdk.metadata.fingerprint

internal data class DeviceIdResult(val deviceId: String)
