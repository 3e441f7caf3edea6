/*
 * Carries the POIs found near a point, together with their bounds, across a Parcel. The Parcel
 * constructor reads the superclass fields, the typed list and then the bounds in the order
 * writeToParcel wrote them. The CREATOR field hands a Parcel to that constructor when Android
 * unparcels an instance.
 */
package com.lk.mapsdk.search.mapapi.reversegeocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * Parcelable reverse geocode result holding nearby POIs and their bounds.
 */
public class ReverseGeoCoderResult extends SearchResult implements Parcelable {

    public static final Parcelable.Creator<ReverseGeoCoderResult> CREATOR = new Parcelable.Creator<ReverseGeoCoderResult>() {
        @Override
        public ReverseGeoCoderResult createFromParcel(Parcel in) {
            return new ReverseGeoCoderResult(in);
        }

        @Override
        public ReverseGeoCoderResult[] newArray(int size) {
            return new ReverseGeoCoderResult[size];
        }
    };

    public List<PoiInfo> poiInfoList;
    public LatLngBounds bounds;

    /**
     * The fields stay null until the setters fill them. A null list and null bounds both survive a
     * round trip through a Parcel as null.
     */
    public ReverseGeoCoderResult() {
    }

    /**
     * After the status, the list is written and then the bounds; the Parcel constructor must keep
     * this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.poiInfoList);
        dest.writeParcelable(this.bounds, flags);
    }

    public ReverseGeoCoderResult(Parcel in) {
        // The superclass reads its fields from the front of the Parcel first, so this call must
        // come before the list and bounds reads.
        super(in);
        this.poiInfoList = in.createTypedArrayList(PoiInfo.CREATOR);
        // Passing LatLngBounds' class loader lets readParcelable find that class's CREATOR.
        this.bounds = in.readParcelable(LatLngBounds.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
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
        // The reference is stored without copying, so the caller and this result share one list.
        this.poiInfoList = poiInfoList;
    }

}
