/*
 * An immutable pair of corners. The center is the plain average of each coordinate, and contains
 * tests a point against both ranges with the edges included. The corners go into a Parcel as
 * nested LatLng parcelables and come back in the same order.
 */
package com.lk.mapsdk.base.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rectangle on the map given by its north-east and south-west corners.
 */
public class LatLngBounds implements Parcelable {
    public final LatLng northeast;
    public final LatLng southwest;

    public LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public LatLng getNortheastLatLng() {
        return northeast;
    }

    public LatLng getSouthwestLatLng() {
        return southwest;
    }

    public LatLng getBoundCenter() {
        // Example: corners (40, 120) and (30, 110) give the center (35, 115).
        return new LatLng((northeast.latitude + southwest.latitude) / 2,
                (northeast.longitude + southwest.longitude) / 2);
    }

    public boolean contains(LatLng point) {
        // Expects northeast to hold the larger latitude and longitude; a point on an edge, such as
        // (30, 115) in the example box, counts as inside.
        return point.latitude <= northeast.latitude && point.latitude >= southwest.latitude
                && point.longitude <= northeast.longitude && point.longitude >= southwest.longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(northeast, flags);
        dest.writeParcelable(southwest, flags);
    }

    public static final Creator<LatLngBounds> CREATOR = new Creator<LatLngBounds>() {
        @Override
        public LatLngBounds createFromParcel(Parcel in) {
            // Reads northeast, then southwest, matching writeToParcel, using LatLng's class
            // loader.
            return new LatLngBounds(in.readParcelable(LatLng.class.getClassLoader()),
                    in.readParcelable(LatLng.class.getClassLoader()));
        }

        @Override
        public LatLngBounds[] newArray(int size) {
            return new LatLngBounds[size];
        }
    };
}
