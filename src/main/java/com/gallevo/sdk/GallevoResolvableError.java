package com.gallevo.sdk;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class to handle setting related errors that can be resolved.
 * The <code>navigableIntent</code> is an android intent that can be passed
 * to the startActivity method to fix the error.
 */
public class GallevoResolvableError extends GallevoSettingError {
  public final Intent navigableIntent;

  public GallevoResolvableError(GallevoIssueType type, Intent navigableIntent) {
    super(type);
    this.navigableIntent = navigableIntent;
  }

  @Override
  public int describeContents() { return 0; }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeParcelable(this.navigableIntent, flags);
  }

  private GallevoResolvableError(Parcel in) {
    super(in);
    this.navigableIntent = in.readParcelable(Intent.class.getClassLoader());
  }

  public static final Parcelable.Creator<GallevoResolvableError> CREATOR = new Parcelable.Creator<GallevoResolvableError>() {
    @Override
    public GallevoResolvableError createFromParcel(Parcel in) {
      return new GallevoResolvableError(in);
    }

    @Override
    public GallevoResolvableError[] newArray(int size) {
      return new GallevoResolvableError[size];
    }
  };
}
