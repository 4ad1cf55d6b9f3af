/*
 * Wraps a single integer score as a Parcelable, with both equality and hash taken straight from
 * that integer.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveScore implements Parcelable {

  /**
   * Starts at -1 for instances built with the no-arg constructor; the Parcel constructor replaces
   * it with the value that was written.
   */
  public int gallevoScore = -1;

  public DriveScore() {}

  @SuppressWarnings("SimplifiableIfStatement")
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    DriveScore that = (DriveScore) o;

    return gallevoScore == that.gallevoScore;

  }

  @Override public int hashCode() {
    // Using the score itself as the hash keeps it consistent with equals, so a default instance
    // hashes to -1.
    return gallevoScore;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.gallevoScore);
  }

  private DriveScore(Parcel in) {
    this.gallevoScore = in.readInt();
  }

  public static final Parcelable.Creator<DriveScore> CREATOR = new Parcelable.Creator<DriveScore>() {
    @Override
    public DriveScore createFromParcel(Parcel source) {
      return new DriveScore(source);
    }

    @Override
    public DriveScore[] newArray(int size) {
      return new DriveScore[size];
    }
  };
}
