/*
 * Reports a Google Play services connection failure as a GallevoSettingError of type
 * GOOGLE_PLAY_CONNECTION_ERROR, carrying the ConnectionResult and surviving parcelling.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class GooglePlayConnectionError extends GallevoSettingError {

  public final ConnectionResult connectionResult;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The superclass fields are written first and connectionResult last; the Parcel constructor
    // reads them in that same order, calling super(in) before readParcelable.
    super.writeToParcel(dest, flags);
    dest.writeParcelable(this.connectionResult, flags);
  }

  public GooglePlayConnectionError(ConnectionResult connectionResult) {
    super(GallevoIssueType.GOOGLE_PLAY_CONNECTION_ERROR);
    this.connectionResult = connectionResult;
  }

  private GooglePlayConnectionError(Parcel in) {
    super(in);
    // ConnectionResult's class loader resolves the class name that writeParcelable stored.
    this.connectionResult = in.readParcelable(ConnectionResult.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<GooglePlayConnectionError> CREATOR = new Parcelable.Creator<GooglePlayConnectionError>() {
    @Override
    public GooglePlayConnectionError createFromParcel(Parcel source) {
      return new GooglePlayConnectionError(source);
    }

    @Override
    public GooglePlayConnectionError[] newArray(int size) {
      return new GooglePlayConnectionError[size];
    }
  };
}
