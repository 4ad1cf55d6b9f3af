/*
 * Holds a single GallevoIssueType as a Parcelable configuration warning that is compared and
 * hashed by its type alone. It is sent through a Parcel as the constant's name and rebuilt with
 * valueOf.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A configuration warning reported by the SDK.
 */
public class GallevoSettingWarning implements Parcelable {
  /** The warning type */
  public final GallevoIssueType type;

  public GallevoSettingWarning(GallevoIssueType type) {
    this.type = type;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GallevoSettingWarning settingWarning = (GallevoSettingWarning) o;

    // Identity comparison works because each enum constant exists once.
    return type == settingWarning.type;
  }

  @Override public int hashCode() {
    return type.hashCode();
  }

  /** implement Parcelable */

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // The single string written here is the only value the Parcel constructor reads back.
    parcel.writeString(this.type.name());
  }

  GallevoSettingWarning(Parcel in) {
    // A name with no matching GallevoIssueType constant makes valueOf throw
    // IllegalArgumentException.
    this.type = GallevoIssueType.valueOf(in.readString());
  }

  public static final Creator<GallevoSettingWarning> CREATOR = new Creator<GallevoSettingWarning>() {
    @Override
    public GallevoSettingWarning createFromParcel(Parcel parcel) {
      return new GallevoSettingWarning(parcel);
    }

    @Override
    public GallevoSettingWarning[] newArray(int i) {
      return new GallevoSettingWarning[i];
    }
  };
}
