/*
 * Holds one driving event's type, start and end times and locations, severity, optional turn
 * direction and optional speeding figures, and carries it across Android process boundaries as a
 * Parcelable. writeToParcel and the private Parcel constructor must stay in step, since they write
 * and read the same fields in the same order. Each of the two optional parts is preceded by an int
 * flag. Android rebuilds an event through CREATOR, and equals and hashCode cover every field, so a
 * rebuilt event equals the one written.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An object that contains information about an event and can provide basic information
 * such as location, timestamp, and the type of event.
 */
public class GallevoEvent implements Parcelable {

    /**
     * Three speed figures for a speeding event. The outer class writes them as doubles in the
     * order speedLimit, maxSpeed, avgSpeed, and the Parcel constructor below reads them back in
     * that order.
     */
    public static class SpeedingInfo{
        /**
         * The speed limit at the time of speeding.
         */
        public double speedLimit;
        /**
         * Maximum speed of the vehicle during the speeding event.
         */
        public double maxSpeed;
        /**
         * Average speed of the vehicle during this speeding event.
         */
        public double avgSpeed;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SpeedingInfo that = (SpeedingInfo) o;

            // Double.compare is used instead of == so that two NaN values count as equal and 0.0
            // differs from -0.0, which matches the bit-based hash below.
            if (Double.compare(that.speedLimit, speedLimit) != 0) return false;
            if (Double.compare(that.maxSpeed, maxSpeed) != 0) return false;
            if (Double.compare(that.avgSpeed, avgSpeed) != 0) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result;
            long temp;
            temp = Double.doubleToLongBits(speedLimit);
            // Folds the 64 bits of each double into an int by xoring its high and low halves, then
            // mixes the three fields with the factor 31.
            result = (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(maxSpeed);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(avgSpeed);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }

        /**
         * Reads only the three doubles, because the outer constructor has already consumed the
         * presence flag before them.
         */
        private SpeedingInfo(Parcel in) {
            speedLimit = in.readDouble();
            maxSpeed = in.readDouble();
            avgSpeed = in.readDouble();
        }

        public SpeedingInfo() {
        }
    }

    public GallevoEventType eventType;

    /**
     * Timestamp when the event started in milliseconds.
     */
    public long startTimestampMillis;

    /**
     * Timestamp when the event ended in milliseconds.
     */
    public long endTimestampMillis;

    /**
     * The location where the event started.
     */
    public LocationPoint startLocation;

    /**
     * The location where the event ended.
     */
    public LocationPoint endLocation;

    /**
     * The severity of the event.
     */
    public GallevoEventSeverity severity;

    /**
     * The direction of turn.
     */
    public GallevoTurnDirection turnDirection;

    /**
     * Speeding information.
     */
    public SpeedingInfo speedingInfo;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GallevoEvent event = (GallevoEvent) o;

        if (startTimestampMillis != event.startTimestampMillis) return false;
        if (endTimestampMillis != event.endTimestampMillis) return false;
        // Enum fields are compared by identity, which is enough because each constant is a single
        // instance.
        if (eventType != event.eventType) return false;
        if ((startLocation != null ? !startLocation.equals(event.startLocation) : event.startLocation != null))
            return false;
        if ((endLocation != null ? !endLocation.equals(event.endLocation) : event.endLocation != null))
            return false;
        if (severity != event.severity) return false;
        if ((turnDirection != null ? !turnDirection.equals(event.turnDirection) : event.turnDirection != null))
            return false;
        return speedingInfo != null ? speedingInfo.equals(event.speedingInfo) : event.speedingInfo == null;

    }

    @Override
    public int hashCode() {
        int result = eventType != null ? eventType.hashCode() : 0;
        result = 31 * result + (int) (startTimestampMillis ^ (startTimestampMillis >>> 32));
        result = 31 * result + (int) (endTimestampMillis ^ (endTimestampMillis >>> 32));
        result = 31 * result + (startLocation != null ? startLocation.hashCode() : 0);
        result = 31 * result + (endLocation != null ? endLocation.hashCode() : 0);
        result = 31 * result + (severity != null ? severity.hashCode() : 0);
        result = 31 * result + (speedingInfo != null ? speedingInfo.hashCode() : 0);
        result = 31 * result + (turnDirection != null ? turnDirection.hashCode() : 0);
        return result;
    }

    public GallevoEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // eventType and severity must be set before writing, since name() is called on them with
        // no null check; startLocation and endLocation may be null.
        out.writeString(eventType.name());
        out.writeLong(startTimestampMillis);
        out.writeLong(endTimestampMillis);
        out.writeParcelable(startLocation, flags);
        out.writeParcelable(endLocation, flags);
        out.writeString(severity.name());

        // A 1 or 0 flag tells the reader whether a string follows. For example, a speeding event
        // with no turn writes 0 here, then 1 and three doubles below.
        if (turnDirection != null) {
            out.writeInt(1);
            out.writeString(turnDirection.name());
        } else {
            out.writeInt(0);
        }

        if (speedingInfo != null) {
            out.writeInt(1);
            out.writeDouble(speedingInfo.speedLimit);
            out.writeDouble(speedingInfo.maxSpeed);
            out.writeDouble(speedingInfo.avgSpeed);
        } else {
            out.writeInt(0);
        }
    }

    private GallevoEvent(Parcel in) {
        // valueOf throws IllegalArgumentException if the string is not a constant of the enum, so
        // reading a parcel that holds a name the enum lacks fails here.
        eventType = GallevoEventType.valueOf(in.readString());
        startTimestampMillis = in.readLong();
        endTimestampMillis = in.readLong();
        startLocation = in.readParcelable(LocationPoint.class.getClassLoader());
        endLocation = in.readParcelable(LocationPoint.class.getClassLoader());
        severity = GallevoEventSeverity.valueOf(in.readString());

        // Any non-zero flag means the value follows. On 0 the field stays null, which matches what
        // the writer had.
        if (in.readInt() != 0) {
            turnDirection = GallevoTurnDirection.valueOf(in.readString());
        }

        if (in.readInt() != 0) {
            speedingInfo = new SpeedingInfo(in);
        }
    }

    /**
     * Android calls createFromParcel to rebuild an event written by writeToParcel.
     */
    public static final Parcelable.Creator<GallevoEvent> CREATOR = new Parcelable.Creator<GallevoEvent>() {
        @Override
        public GallevoEvent createFromParcel(Parcel in) {
            return new GallevoEvent(in);
        }

        @Override
        public GallevoEvent[] newArray(int size) {
            return new GallevoEvent[size];
        }
    };
}
