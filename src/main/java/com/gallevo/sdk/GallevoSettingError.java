/*
 * Wraps one GallevoIssueType as a Parcelable configuration error, with equality and hashing based
 * only on that type. Parceling writes the enum constant's name, and the Parcel constructor turns
 * it back into the constant with valueOf.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A configuration error reported by the SDK.
 */
public class GallevoSettingError implements Parcelable {
  /** The configuration error type */
  public final GallevoIssueType type;

  public GallevoSettingError(GallevoIssueType type) {
    this.type = type;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GallevoSettingError settingError = (GallevoSettingError) o;

    // Enum constants are singletons, so == is a correct comparison here.
    return type == settingError.type;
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
    // Only the constant name is written, so any change to this layout must also change the Parcel
    // constructor.
    parcel.writeString(this.type.name());
  }

  GallevoSettingError(Parcel in) {
    // If the string read does not name an existing GallevoIssueType constant, valueOf throws
    // IllegalArgumentException.
    this.type = GallevoIssueType.valueOf(in.readString());
  }

  public static final Creator<GallevoSettingError> CREATOR = new Creator<GallevoSettingError>() {
    @Override
    public GallevoSettingError createFromParcel(Parcel parcel) {
      return new GallevoSettingError(parcel);
    }

    @Override
    public GallevoSettingError[] newArray(int i) {
      return new GallevoSettingError[i];
    }
  };

}
