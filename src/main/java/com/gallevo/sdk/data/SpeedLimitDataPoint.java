/*
 * Carries a timestamp and an opaque byte payload as an upload record whose size grows with the
 * payload.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.i.UploadRecord;

/**
 * A representation of speed limit data as raw bytes.
 */
public class SpeedLimitDataPoint extends UploadRecord {

    public byte[] speedLimitData;


    public SpeedLimitDataPoint() {
    }

    public SpeedLimitDataPoint(long timestamp, byte[] speedLimitData) {
        this.timestamp = timestamp;
        this.speedLimitData = speedLimitData;
    }

    @Override
    public int uploadSizeBytes() {
        // Eight fixed bytes plus the payload length, with a null payload counted as empty: a
        // 20-byte payload gives 28.
        return 8 + ((speedLimitData != null) ? speedLimitData.length : 0);
    }
}
