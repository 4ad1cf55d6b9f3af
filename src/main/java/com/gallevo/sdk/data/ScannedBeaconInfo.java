/*
 * Holds one beacon reading as an upload record with value equality. equals and hashCode first
 * defer to the parent, then cover uuid, major, minor and rssi. The record reports zero upload
 * bytes.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.MessageBuilder;
import com.gallevo.sdk.i.UploadRecord;

/**
 * Information about a scanned beacon.
 */
public class ScannedBeaconInfo extends UploadRecord {

    public String uuid;

    public int major;

    public int minor;

    public int rssi;

    public ScannedBeaconInfo() {
    }

    /**
     * Sets every field, including the inherited timestamp; the no-argument constructor leaves uuid
     * null and the numbers at 0.
     */
    public ScannedBeaconInfo(String uuid, int major, int minor, int rssi, long timestamp) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }

        ScannedBeaconInfo that = (ScannedBeaconInfo) obj;

        if (major != that.major) {
            return false;
        }
        if (minor != that.minor) {
            return false;
        }
        if (rssi != that.rssi) {
            return false;
        }
        // A null uuid equals only another null uuid; a non-null uuid is compared with
        // String.equals.
        return !(uuid != null ? !uuid.equals(that.uuid) : that.uuid != null);

    }

    @Override
    @SuppressWarnings("checkstyle:magicnumber")
    public int hashCode() {
        int result = super.hashCode();
        // A null uuid adds 0, which keeps the hash consistent with the null-safe comparison in
        // equals.
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + major;
        result = 31 * result + minor;
        result = 31 * result + rssi;
        return result;
    }

    @Override
    public String toString() {
        return MessageBuilder.begin("ScannedBeaconInfo{uuid=")
                .append(uuid).append(", major=").append(major).append(", minor=")
                .append(minor).append(", rssi=").append(rssi).append(", timestamp=")
                .append(timestamp).append("}").toString();
    }

    @Override
    public int uploadSizeBytes() {
        // Reports zero bytes whatever the length of uuid.
        return 0;
    }
}
