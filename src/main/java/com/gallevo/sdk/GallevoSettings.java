/*
 * Bundles SDK configuration errors and warnings as two read-only lists that can pass through a
 * Parcel. writeToParcel writes errors and then warnings, and the private Parcel constructor reads
 * them back in that same order, using each element class's CREATOR.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents configuration problems with your SDK set up.
 */
public class GallevoSettings implements Parcelable {
  /**
   * Configuration errors.
   */
  public final List<GallevoSettingError> errors;

  /**
   * Configuration warnings.
   */
  public final List<GallevoSettingWarning> warnings;

  public GallevoSettings(List<GallevoSettingError> errors, List<GallevoSettingWarning> warnings) {
    // unmodifiableList returns a read-only view of the caller's list, so later changes to that
    // list still show through, and a null argument throws NullPointerException.
    this.errors = Collections.unmodifiableList(errors);
    this.warnings = Collections.unmodifiableList(warnings);
  }

  /** implement Parcelable */

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Errors must come before warnings, because the Parcel constructor reads them in that order.
    parcel.writeTypedList(this.errors);
    parcel.writeTypedList(this.warnings);
  }

  @SuppressWarnings("unchecked")
  private GallevoSettings(Parcel in) {
    // readTypedList fills a list that is passed in, so mutable lists are created first and wrapped
    // only after reading.
    List<GallevoSettingError> mutableErrors = new ArrayList<>();
    List<GallevoSettingWarning> mutableWarnings = new ArrayList<>();

    in.readTypedList(mutableErrors, GallevoSettingError.CREATOR);
    in.readTypedList(mutableWarnings, GallevoSettingWarning.CREATOR);
    this.errors = Collections.unmodifiableList(mutableErrors);
    this.warnings = Collections.unmodifiableList(mutableWarnings);
  }

  public static final Parcelable.Creator<GallevoSettings> CREATOR = new Creator<GallevoSettings>() {
    @Override
    public GallevoSettings createFromParcel(Parcel parcel) {
      return new GallevoSettings(parcel);
    }

    @Override
    public GallevoSettings[] newArray(int i) {
      return new GallevoSettings[i];
    }
  };
}
