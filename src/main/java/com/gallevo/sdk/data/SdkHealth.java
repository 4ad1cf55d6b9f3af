/*
 * Snapshot of SDK and device conditions sent as an upload record: setup state, detection mode,
 * permission states, location service, power and connectivity flags, battery level, a reason
 * value, and OS and SDK version strings. Beyond its data it has value equality, a matching hash
 * and a debug string, all of which cover every declared field, plus a fixed upload size. The
 * fields are public and assigned directly, so an instance is mutable and its hash depends on their
 * current values.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.BatteryOptimizationStatus;
import com.gallevo.sdk.i.DriveDetectionMode;
import com.gallevo.sdk.i.LocationService;
import com.gallevo.sdk.i.MessageBuilder;
import com.gallevo.sdk.i.PermissionStatus;
import com.gallevo.sdk.i.SdkHealthReason;
import com.gallevo.sdk.i.UploadRecord;

import java.util.Objects;

public class SdkHealth extends UploadRecord {

    public boolean isSetup;
    public DriveDetectionMode driveDetectionMode;
    public PermissionStatus locationPermission;
    public PermissionStatus activityPermission;
    public PermissionStatus backgroundRestriction;

    public LocationService locationService;
    public boolean isBatterySaver;
    /**
     * Still compared, hashed and printed, so setting it changes equality even though it is
     * deprecated.
     */
    @Deprecated
    public boolean isMobileDataEnabled;
    public boolean isWifiScanning;
    public boolean isAirplaneMode;
    public int batteryLevel;
    public int bucketStatus;
    public boolean isNetworkReachable;
    public boolean isBluetoothEnabled;
    public boolean isAutoTrackingPaused;
    public boolean isPreciseLocationDisabled;
    public SdkHealthReason sdkHealthReason;
    public BatteryOptimizationStatus batteryOptimizationStatus;

    public String osVersion;
    public String sdkVersion;

    @Override
    @SuppressWarnings({"CheckStyle"})
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Unlike the getClass checks in the other records, instanceof lets a subclass instance
        // pass this test; the parent's equals then runs before the field checks.
        if (!(o instanceof SdkHealth)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        SdkHealth sdkHealth = (SdkHealth) o;

        if (isSetup != sdkHealth.isSetup) {
            return false;
        }
        if (isBatterySaver != sdkHealth.isBatterySaver) {
            return false;
        }
        if (isMobileDataEnabled != sdkHealth.isMobileDataEnabled) {
            return false;
        }
        if (isWifiScanning != sdkHealth.isWifiScanning) {
            return false;
        }
        if (isAirplaneMode != sdkHealth.isAirplaneMode) {
            return false;
        }
        if (batteryLevel != sdkHealth.batteryLevel) {
            return false;
        }
        if (bucketStatus != sdkHealth.bucketStatus) {
            return false;
        }
        if (isNetworkReachable != sdkHealth.isNetworkReachable) {
            return false;
        }
        if (isBluetoothEnabled != sdkHealth.isBluetoothEnabled) {
            return false;
        }
        // Reference fields other than the two strings are compared with !=, so they match only
        // when both point to the same instance or both are null.
        if (driveDetectionMode != sdkHealth.driveDetectionMode) {
            return false;
        }
        if (locationPermission != sdkHealth.locationPermission) {
            return false;
        }
        if (activityPermission != sdkHealth.activityPermission) {
            return false;
        }
        if (backgroundRestriction != sdkHealth.backgroundRestriction) {
            return false;
        }
        if (isAutoTrackingPaused != sdkHealth.isAutoTrackingPaused) {
            return false;
        }
        if (isPreciseLocationDisabled != sdkHealth.isPreciseLocationDisabled) {
            return false;
        }
        if (sdkHealthReason != sdkHealth.sdkHealthReason) {
            return false;
        }
        if (locationService != sdkHealth.locationService) {
            return false;
        }
        if (batteryOptimizationStatus != sdkHealth.batteryOptimizationStatus) {
            return false;
        }
        // The version strings are compared by content, and two nulls count as equal.
        if (!Objects.equals(osVersion, sdkHealth.osVersion)) {
            return false;
        }
        return Objects.equals(sdkVersion, sdkHealth.sdkVersion);
    }

    @Override
    @SuppressWarnings({"CheckStyle", "checkstyle:magicnumber"})
    public int hashCode() {
        // Hashes the same twenty fields that equals checks, in a fixed order: booleans add 1 or 0,
        // and null references add 0. With a parent hash of 7 and isSetup true, result becomes
        // 31*7+1 = 218 before the next field. Reordering these lines changes every hash value,
        // though the hash would still agree with equals.
        int result = super.hashCode();
        result = 31 * result + (isSetup ? 1 : 0);
        result = 31 * result + (driveDetectionMode != null ? driveDetectionMode.hashCode() : 0);
        result = 31 * result + (locationPermission != null ? locationPermission.hashCode() : 0);
        result = 31 * result + (activityPermission != null ? activityPermission.hashCode() : 0);
        result = 31 * result + (backgroundRestriction != null ? backgroundRestriction.hashCode() : 0);

        result = 31 * result + (locationService != null ? locationService.hashCode() : 0);
        result = 31 * result + (isBatterySaver ? 1 : 0);
        result = 31 * result + (isMobileDataEnabled ? 1 : 0);
        result = 31 * result + (isWifiScanning ? 1 : 0);
        result = 31 * result + (isAirplaneMode ? 1 : 0);
        result = 31 * result + batteryLevel;
        result = 31 * result + bucketStatus;
        result = 31 * result + (isNetworkReachable ? 1 : 0);
        result = 31 * result + (isBluetoothEnabled ? 1 : 0);
        result = 31 * result + (isAutoTrackingPaused ? 1 : 0);
        result = 31 * result + (isPreciseLocationDisabled ? 1 : 0);
        result = 31 * result + (sdkHealthReason != null ? sdkHealthReason.hashCode() : 0);
        result = 31 * result + (batteryOptimizationStatus != null ? batteryOptimizationStatus.hashCode() : 0);

        result = 31 * result + (osVersion != null ? osVersion.hashCode() : 0);
        result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Writes every declared field and the inherited timestamp on one line.
        return MessageBuilder.begin("SdkHealth{isSetup=")
                .append(isSetup).append(", driveDetectionMode=")
                .append(driveDetectionMode).append(", locationPermission=")
                .append(locationPermission).append(", activityPermission=")
                .append(activityPermission).append(", backgroundRestriction=")
                .append(backgroundRestriction).append(", locationService=").append(locationService).append(", isBatterySaver=")
                .append(isBatterySaver).append(", isMobileDataEnabled=")
                .append(isMobileDataEnabled).append(", isWifiScanning=")
                .append(isWifiScanning).append(", isAirplaneMode=")
                .append(isAirplaneMode).append(", batteryLevel=")
                .append(batteryLevel).append(", bucketStatus=")
                .append(bucketStatus).append(", isNetworkReachable=")
                .append(isNetworkReachable).append(", isBluetoothEnabled=")
                .append(isBluetoothEnabled)
                .append(", isAutoTrackingPaused=")
                .append(isAutoTrackingPaused)
                .append(", timestamp=").append(timestamp)
                .append(", isPreciseLocationDisabled=").append(isPreciseLocationDisabled)
                .append(", sdkHealthReason=").append(sdkHealthReason)
                .append(", batteryOptimizationStatus=").append(batteryOptimizationStatus)
                .append(", osVersion=").append(osVersion)
                .append(", sdkVersion=").append(sdkVersion)
                .append('}')
                .toString();
    }

    @Override
    public int uploadSizeBytes() {
        // Reports a constant size whatever the lengths of osVersion and sdkVersion.
        return 69;
    }

}
