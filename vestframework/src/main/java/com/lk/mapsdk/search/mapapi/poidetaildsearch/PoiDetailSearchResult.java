/*
 * Parcelable result of a POI detail lookup that holds a list of PoiInfo entries and an optional
 * LatLngBounds on top of SearchResult's fields. Serialization writes the parent data, then the
 * typed list, then the bounds, and the Parcel constructor reads them back in that same order.
 */
package com.lk.mapsdk.search.mapapi.poidetaildsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

public class PoiDetailSearchResult extends SearchResult implements Parcelable {

    public static final Parcelable.Creator<PoiDetailSearchResult> CREATOR = new Parcelable.Creator<PoiDetailSearchResult>() {
        @Override
        public PoiDetailSearchResult createFromParcel(Parcel in) {
            return new PoiDetailSearchResult(in);
        }

        @Override
        public PoiDetailSearchResult[] newArray(int size) {
            return new PoiDetailSearchResult[size];
        }
    };

    public List<PoiInfo> poiInfoList;
    public LatLngBounds bounds;

    public PoiDetailSearchResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // For a null list, writeTypedList writes a -1 marker, and createTypedArrayList turns that
        // marker back into null, so a missing list survives the round trip.
        dest.writeTypedList(this.poiInfoList);
        dest.writeParcelable(this.bounds, flags);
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

    public void setPoiInfoList(List<PoiInfo> poiInfoList) {
        this.poiInfoList = poiInfoList;
    }

    public PoiDetailSearchResult(Parcel in) {
        super(in);
        // PoiInfo.CREATOR is used directly, so PoiInfo has to keep a public CREATOR that matches
        // its own writeToParcel.
        this.poiInfoList = in.createTypedArrayList(PoiInfo.CREATOR);
        this.bounds = in.readParcelable(LatLngBounds.class.getClassLoader());
    }
}
