/*
 * A mutable coordinate pair that can travel in a Parcel and is compared by value. equals and
 * hashCode both work on the exact double values, through Double.compare and Double.hashCode, so
 * two points are equal only when both coordinates match exactly, and equal points hash alike.
 */
package com.lk.mapsdk.base.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point on the earth, latitude and longitude in degrees.
 */
public class LatLng implements Parcelable {
    public double latitude;
    public double longitude;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals in step with hashCode.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "LatLng [latitude=" + latitude + ", longitude=" + longitude + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel in) {
            // Reads latitude, then longitude, the order writeToParcel wrote them; Java evaluates
            // the arguments left to right.
            return new LatLng(in.readDouble(), in.readDouble());
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    };
}
