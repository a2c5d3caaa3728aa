/*
 * Carries one string across a binder as a Parcelable. writeToParcel writes it with
 * Parcel.writeString and CREATOR reads it back with readString, which also carries null, so a Vin
 * whose value was never set arrives with null.
 */
package com.galrevan.m85.cloudservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Vin implements Parcelable {
    private String vin;

    public static final Creator<Vin> CREATOR = new Creator<Vin>() {
        @Override
        public Vin createFromParcel(Parcel in) {
            Vin vin = new Vin();
            vin.vin = in.readString();
            return vin;
        }

        @Override
        public Vin[] newArray(int size) {
            return new Vin[size];
        }
    };

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vin);
    }
}
