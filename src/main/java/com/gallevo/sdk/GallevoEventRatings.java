/*
 * Holds five star ratings for a trip, one per kind of driving behaviour, and each is NOT_AVAILABLE
 * until set. The ratings are written to a Parcel as enum names in a fixed order, and the private
 * constructor, called from CREATOR, reads them back in the same order. equals and hashCode cover
 * all five fields, and toString joins them into one labelled line.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.i.MessageBuilder;

public class GallevoEventRatings implements Parcelable {

    /*
     * Star rating for aggressive acceleration in a trip.
     */
    public GallevoStarRating aggressiveAccelerationRating = GallevoStarRating.NOT_AVAILABLE;
    /*
     * Star rating for hard brake in a trip.
     */
    public GallevoStarRating hardBrakeRating = GallevoStarRating.NOT_AVAILABLE;
    /*
     * Star rating for speeding in a trip.
     */
    public GallevoStarRating speedingRating = GallevoStarRating.NOT_AVAILABLE;
    /*
     * Star rating for hard turn in a trip.
     */
    public GallevoStarRating hardTurnRating = GallevoStarRating.NOT_AVAILABLE;
    /*
     * Star rating for phone handling in a trip.
     */
    public GallevoStarRating phoneHandlingRating = GallevoStarRating.NOT_AVAILABLE;

    public GallevoEventRatings() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GallevoEventRatings ratings = (GallevoEventRatings) o;

        if (aggressiveAccelerationRating != ratings.aggressiveAccelerationRating) return false;
        if (hardBrakeRating != ratings.hardBrakeRating) return false;
        if (speedingRating != ratings.speedingRating) return false;
        if (hardTurnRating != ratings.hardTurnRating) return false;
        return phoneHandlingRating == ratings.phoneHandlingRating;

    }

    @Override
    public int hashCode() {
        // Null fields hash to 0, and equals compares by identity, so two nulls in the same field
        // also count as equal.
        int result = aggressiveAccelerationRating != null ? aggressiveAccelerationRating.hashCode() : 0;
        result = 31 * result + (hardBrakeRating != null ? hardBrakeRating.hashCode() : 0);
        result = 31 * result + (speedingRating != null ? speedingRating.hashCode() : 0);
        result = 31 * result + (hardTurnRating != null ? hardTurnRating.hashCode() : 0);
        result = 31 * result + (phoneHandlingRating != null ? phoneHandlingRating.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Builds a line such as "AggressiveAcceleration Rating=X, HardBrake Rating=Y, ..." from
        // each rating's own string form, in field order.
        return MessageBuilder.create("AggressiveAcceleration Rating=")
                .append(aggressiveAccelerationRating)
                .append(", HardBrake Rating=")
                .append(hardBrakeRating)
                .append(", Speeding Rating=")
                .append(speedingRating)
                .append(", HardTurn Rating=")
                .append(hardTurnRating)
                .append(", PhoneHandling Rating=")
                .append(phoneHandlingRating)
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Every rating must be non-null here because name() is called on each. The Parcel
        // constructor reads in this same order, so reordering only one side would swap ratings.
        out.writeString(aggressiveAccelerationRating.name());
        out.writeString(hardBrakeRating.name());
        out.writeString(speedingRating.name());
        out.writeString(hardTurnRating.name());
        out.writeString(phoneHandlingRating.name());
    }

    private GallevoEventRatings(Parcel in) {
        // Each string goes through valueOf, which throws IllegalArgumentException on a name the
        // enum lacks. When the five names come back in the order written, the rebuilt object
        // equals the original.
        aggressiveAccelerationRating = GallevoStarRating.valueOf(in.readString());
        hardBrakeRating = GallevoStarRating.valueOf(in.readString());
        speedingRating = GallevoStarRating.valueOf(in.readString());
        hardTurnRating = GallevoStarRating.valueOf(in.readString());
        phoneHandlingRating = GallevoStarRating.valueOf(in.readString());
    }

    public static final Parcelable.Creator<GallevoEventRatings> CREATOR = new Parcelable.Creator<GallevoEventRatings>() {
        @Override
        public GallevoEventRatings createFromParcel(Parcel in) {
            return new GallevoEventRatings(in);
        }

        @Override
        public GallevoEventRatings[] newArray(int size) {
            return new GallevoEventRatings[size];
        }
    };
}
