/*
 * Reports a location settings problem from Google Play services as a GallevoSettingError of type
 * GOOGLE_PLAY_SETTINGS_ERROR, keeping the LocationSettingsResult and supporting parcelling.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationSettingsResult;

public final class GooglePlaySettingsError extends GallevoSettingError {

  public final LocationSettingsResult googlePlaySettingsResult;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Written after the superclass fields, which matches the private constructor calling super(in)
    // before it reads this result.
    dest.writeParcelable(this.googlePlaySettingsResult, flags);
  }

  public GooglePlaySettingsError(LocationSettingsResult locationSettingsResult) {
    super(GallevoIssueType.GOOGLE_PLAY_SETTINGS_ERROR);
    // The constructor argument locationSettingsResult is stored under the field name
    // googlePlaySettingsResult.
    this.googlePlaySettingsResult = locationSettingsResult;
  }

  private GooglePlaySettingsError(Parcel in) {
    super(in);
    // LocationSettingsResult's class loader is passed so that the stored class name can be
    // resolved.
    this.googlePlaySettingsResult = in.readParcelable(LocationSettingsResult.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<GooglePlaySettingsError> CREATOR = new Parcelable.Creator<GooglePlaySettingsError>() {
    @Override
    public GooglePlaySettingsError createFromParcel(Parcel source) {
      return new GooglePlaySettingsError(source);
    }

    @Override
    public GooglePlaySettingsError[] newArray(int size) {
      return new GooglePlaySettingsError[size];
    }
  };
}
