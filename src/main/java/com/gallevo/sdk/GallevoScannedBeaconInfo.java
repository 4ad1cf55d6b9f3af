package com.gallevo.sdk;

import com.gallevo.sdk.i.MessageBuilder;

import java.util.UUID;

public class GallevoScannedBeaconInfo {

  private final UUID uuid;
  private final int  major;
  private final int  minor;
  private final int  rssi;
  private final long timestamp;

  public GallevoScannedBeaconInfo(UUID uuid, int major, int minor, int rssi, long timestamp) {
    this.uuid = uuid;
    this.major = major;
    this.minor = minor;
    this.rssi = rssi;
    this.timestamp = timestamp;
  }

  public GallevoScannedBeaconInfo(UUID uuid, int major, int minor, int rssi) {
    this.uuid = uuid;
    this.major = major;
    this.minor = minor;
    this.rssi = rssi;
    this.timestamp = System.currentTimeMillis();
  }


  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    GallevoScannedBeaconInfo that = (GallevoScannedBeaconInfo) obj;

    if (major != that.major) {
      return false;
    }
    if (minor != that.minor) {
      return false;
    }
    if (rssi != that.rssi) {
      return false;
    }
    if (timestamp != that.timestamp) {
      return false;
    }
    return uuid.equals(that.uuid);
  }


  /**
   * Returns the major number of the nearby beacon.
   *
   * @return int
   */
  public int getMajor() {
    return major;
  }


  /**
   * Returns the minor number of the nearby beacon.
   *
   * @return int
   */
  public int getMinor() {
    return minor;
  }


  /**
   * Returns the RSSI of the nearby beacon.
   *
   * @return int
   */
  public int getRssi() {
    return rssi;
  }


  /**
   * Returns the timestamp at which the beacon was scanned.
   * <p>
   * The timestamp is the time in milliseconds elapsed from the epoch until the time at which the nearby beacon was scanned.
   * </p>
   *
   * @return long
   */
  public long getTimestamp() {
    return timestamp;
  }


  /**
   * Returns the UUID of the nearby beacon.
   *
   * @return {@link UUID}
   */
  public UUID getUuid() {
    return uuid;
  }


  @Override
  public int hashCode() {
    int result = uuid.hashCode();
    result = 31 * result + major;
    result = 31 * result + minor;
    result = 31 * result + rssi;
    result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
    return result;
  }


  @Override
  public String toString() {
    return MessageBuilder.newBuilder("GallevoScannedBeaconInfo{uuid=")
                         .append(uuid).append(", major=").append(major).append(", minor=")
                         .append(minor).append(", rssi=").append(rssi).append(", timestamp=")
                         .append(timestamp).append('}').toString();
  }
}
