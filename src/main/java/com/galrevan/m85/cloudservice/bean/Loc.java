/*
 * Carries a latitude and longitude pair across a binder as a Parcelable, and both values are 0
 * until set. writeToParcel writes latitude then longitude as doubles, and CREATOR reads them back
 * in that same order, so the two methods must be changed together or the values will swap or
 * misalign.
 */
package com.galrevan.m85.cloudservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Loc implements Parcelable {
    private double latitude;
    private double longitude;

    public static final Creator<Loc> CREATOR = new Creator<Loc>() {
        @Override
        public Loc createFromParcel(Parcel in) {
            Loc loc = new Loc();
            loc.latitude = in.readDouble();
            loc.longitude = in.readDouble();
            return loc;
        }

        @Override
        public Loc[] newArray(int size) {
            return new Loc[size];
        }
    };

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        // Nothing but two doubles is written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
