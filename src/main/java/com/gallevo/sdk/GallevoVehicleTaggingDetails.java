package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.i.MessageBuilder;

/**
 * Details of vehicle tagging for a given trip, for a given {@code vehicleId}.
 */
public class GallevoVehicleTaggingDetails implements Parcelable {

  /**
   * Identifier of the vehicle for which this information is captured.
   */
  public String vehicleId;

  /**
   * Was this trip tagged by an associated beacon device in its vicinity?
   */
  public boolean isTaggedByBeacon;

  /**
   * Was this trip tagged by a bluetooth stereo connection?
   */
  public boolean isTaggedByBluetoothStereo;


  /**
   * Constructs Vehicle Tagging Details.
   *
   * @param vehicleId associated with this information.
   * @param isTaggedByBeacon was this trip tagged by an associated beacon device in its vicinity.
   * @param isTaggedByBluetoothStereo was this trip tagged by a bluetooth stereo connection
   */
  public GallevoVehicleTaggingDetails(String vehicleId,
      boolean isTaggedByBeacon,
      boolean isTaggedByBluetoothStereo) {
    this.vehicleId = vehicleId;
    this.isTaggedByBeacon = isTaggedByBeacon;
    this.isTaggedByBluetoothStereo = isTaggedByBluetoothStereo;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.vehicleId);
    dest.writeByte(this.isTaggedByBeacon ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isTaggedByBluetoothStereo ? (byte) 1 : (byte) 0);
  }

  protected GallevoVehicleTaggingDetails(Parcel in) {
    this.vehicleId = in.readString();
    this.isTaggedByBeacon = in.readByte() == 1;
    this.isTaggedByBluetoothStereo = in.readByte() == 1;
  }

  public static final Parcelable.Creator<GallevoVehicleTaggingDetails> CREATOR = new Parcelable.Creator<GallevoVehicleTaggingDetails>() {
    @Override
    public GallevoVehicleTaggingDetails createFromParcel(Parcel source) {
      return new GallevoVehicleTaggingDetails(source);
    }

    @Override
    public GallevoVehicleTaggingDetails[] newArray(int size) {
      return new GallevoVehicleTaggingDetails[size];
    }
  };

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GallevoVehicleTaggingDetails that = (GallevoVehicleTaggingDetails) o;

    if (isTaggedByBeacon != that.isTaggedByBeacon) return false;
    if (isTaggedByBluetoothStereo != that.isTaggedByBluetoothStereo) return false;
    return vehicleId != null ? vehicleId.equals(that.vehicleId) : that.vehicleId == null;

  }

  @Override
  public int hashCode() {
    int result = vehicleId != null ? vehicleId.hashCode() : 0;
    result = 31 * result + (isTaggedByBeacon ? 1 : 0);
    result = 31 * result + (isTaggedByBluetoothStereo ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return MessageBuilder.newBuilder("GallevoVehicleTaggingDetails{vehicleId='")
                         .append(vehicleId)
                         .append('\'')
                         .append(", isTaggedByBeacon=")
                         .append(isTaggedByBeacon)
                         .append(", isTaggedByBluetoothStereo=")
                         .append(isTaggedByBluetoothStereo)
                         .append('}')
                         .toString();
  }
}
