/*
 * A DriveInfo subtype with no state of its own; its CREATOR makes unparcelling produce
 * EstimatedDriveInfo, while reading the fields is left to DriveInfo's Parcel constructor.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class EstimatedDriveInfo extends DriveInfo {

  public static final Parcelable.Creator<EstimatedDriveInfo> CREATOR = new Parcelable.Creator<EstimatedDriveInfo>() {
    @Override
    public EstimatedDriveInfo createFromParcel(Parcel in) {
      return new EstimatedDriveInfo(in);
    }

    @Override
    public EstimatedDriveInfo[] newArray(int size) {
      return new EstimatedDriveInfo[size];
    }
  };

  public EstimatedDriveInfo() {}

  private EstimatedDriveInfo(Parcel in) {
    super(in);
  }
}
