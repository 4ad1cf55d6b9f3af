/*
 * Gives analyzed drives their own Parcelable type that reuses every DriveInfo field and the parcel
 * layout, so unparceling through its CREATOR yields an AnalyzedDriveInfo rather than a plain
 * DriveInfo.
 */
package com.gallevo.sdk;

import android.os.Parcel;

/**
 * Analyzed information about a drive.
 */
public class AnalyzedDriveInfo extends DriveInfo {

  public static final Creator<AnalyzedDriveInfo> CREATOR = new Creator<AnalyzedDriveInfo>() {
    @Override
    public AnalyzedDriveInfo createFromParcel(Parcel in) {
      return new AnalyzedDriveInfo(in);
    }

    @Override
    public AnalyzedDriveInfo[] newArray(int size) {
      return new AnalyzedDriveInfo[size];
    }
  };

  public AnalyzedDriveInfo() {
    super();
  }

  private AnalyzedDriveInfo(Parcel in) {
    super(in);
  }
}
