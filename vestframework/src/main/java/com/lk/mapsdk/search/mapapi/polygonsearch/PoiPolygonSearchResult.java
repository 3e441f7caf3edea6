/*
 * Carries the POIs found by an area search, together with their bounds, across a Parcel.
 * writeToParcel writes the superclass fields, then the list, then the bounds. The Parcel
 * constructor reads them back in that exact order, so a new field must be added at the same place
 * on both sides.
 */
package com.lk.mapsdk.search.mapapi.polygonsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * Parcelable area search result; its layout is the same as the other list-and-bounds results.
 */
public class PoiPolygonSearchResult extends SearchResult implements Parcelable {

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel.
     */
    public static final Parcelable.Creator<PoiPolygonSearchResult> CREATOR = new Parcelable.Creator<PoiPolygonSearchResult>() {
        @Override
        public PoiPolygonSearchResult createFromParcel(Parcel in) {
            return new PoiPolygonSearchResult(in);
        }

        @Override
        public PoiPolygonSearchResult[] newArray(int size) {
            return new PoiPolygonSearchResult[size];
        }
    };

    public List<PoiInfo> poiInfoList;
    public LatLngBounds bounds;

    public PoiPolygonSearchResult() {
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Bounds are written after the list, and the Parcel constructor relies on that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null, not an empty list.
        dest.writeTypedList(this.poiInfoList);
        dest.writeParcelable(this.bounds, flags);
    }

    public PoiPolygonSearchResult(Parcel in) {
        super(in);
        // Each element is rebuilt through PoiInfo.CREATOR, so PoiInfo's own write and read order
        // must match too.
        this.poiInfoList = in.createTypedArrayList(PoiInfo.CREATOR);
        this.bounds = in.readParcelable(LatLngBounds.class.getClassLoader());
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public List<PoiInfo> getPoiInfoList() {
        return poiInfoList;
    }

    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here and in what
     * writeToParcel sends.
     */
    public void setPoiInfoList(List<PoiInfo> poiInfoList) {
        this.poiInfoList = poiInfoList;
    }

}
