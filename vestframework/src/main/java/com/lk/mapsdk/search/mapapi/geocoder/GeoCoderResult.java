/*
 * Parcelable geocoding result that adds a location and an accuracy string to the fields
 * SearchResult carries. Both writeToParcel and the Parcel constructor handle SearchResult's data
 * first, so the fields of this class always come after the parent's data in the parcel.
 */
package com.lk.mapsdk.search.mapapi.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

public class GeoCoderResult extends SearchResult implements Parcelable {

    /**
     * Lets Android rebuild GeoCoderResult instances, and arrays of them, from a Parcel by calling
     * the Parcel constructor.
     */
    public static final Creator<GeoCoderResult> CREATOR = new Creator<GeoCoderResult>() {
        @Override
        public GeoCoderResult createFromParcel(Parcel in) {
            return new GeoCoderResult(in);
        }

        @Override
        public GeoCoderResult[] newArray(int size) {
            return new GeoCoderResult[size];
        }
    };

    public LatLng location;
    public String accuracy;

    public GeoCoderResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is status, location, then accuracy; the Parcel constructor must read in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.accuracy);
    }

    public GeoCoderResult(Parcel in) {
        super(in);
        // The class loader of LatLng is passed so the nested parcelable can be found and built
        // while reading.
        this.location = in.readParcelable(LatLng.class.getClassLoader());
        this.accuracy = in.readString();
    }

    public String getAccuracy() {
        return accuracy;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
