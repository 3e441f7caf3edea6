/*
 * Holds one segment of a detailed route: its driving distance, its location and its road name.
 * Public fields are read and written through plain setters and getters. The object can pass
 * through a Parcel, where writeToParcel flattens the three fields and CREATOR rebuilds an instance
 * through the Parcel constructor.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;

/**
 * WayPoint 里面的每一个 Point 点代表详细路线中的某一段。
 */
public final class WayPoint implements Parcelable {
    // 这段的行驶距离
    public double distance;
    // 这段的位置
    public LatLng location;
    // 路名
    public String routeName;

    /**
     * 这段的行驶距离
     *
     * @param distance 行驶距离
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * 设置位置。
     *
     * @param location 位置
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    /**
     * 设置路名
     *
     * @param routeName 路名
     */
    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public double getDistance() {
        return distance;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getRouteName() {
        return routeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as distance, location, routeName, and the Parcel constructor must read
        // them in this same order, or each value lands in the wrong field.
        dest.writeDouble(this.distance);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.routeName);
    }

    public WayPoint() {
    }

    public WayPoint(Parcel in) {
        this.distance = in.readDouble();
        // The LatLng class loader lets readParcelable find the creator for the location, and a
        // null location written by writeParcelable comes back as null.
        this.location = in.readParcelable(LatLng.class.getClassLoader());
        this.routeName = in.readString();
    }

    public static final Creator<WayPoint> CREATOR = new Creator<WayPoint>() {
        @Override
        public WayPoint createFromParcel(Parcel source) {
            return new WayPoint(source);
        }

        @Override
        public WayPoint[] newArray(int size) {
            return new WayPoint[size];
        }
    };
}
