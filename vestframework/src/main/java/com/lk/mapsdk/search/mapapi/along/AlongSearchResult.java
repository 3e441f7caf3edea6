package com.lk.mapsdk.search.mapapi.along;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * 该类负责绑定沿途搜索结果相关信息
 */
public class AlongSearchResult extends SearchResult implements Parcelable {

    /**
     * The parcel holds the status code from SearchResult, then poiInfoList and bounds.
     */
    public LatLngBounds bounds;
    public List<PoiInfo> poiInfoList;

    public AlongSearchResult() {
    }

    /**
     * 获取搜索结果信息中的矩形区域。
     *
     * @return 搜索结果信息中的矩形区域
     */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /**
     * 获取沿途搜索结果列表。
     *
     * @return 沿途搜索结果列表
     */
    public List<PoiInfo> getPoiInfoList() {
        return poiInfoList;
    }

    /**
     * 设置搜索结果信息中的矩形区域。
     *
     * @param bounds 搜索结果信息中的矩形区域
     */
    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    /**
     * 设置沿途搜索结果列表。
     *
     * @param poiInfoList 搜索结果列表。
     */
    public void setPoiInfoList(List<PoiInfo> poiInfoList) {
        this.poiInfoList = poiInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The read order in AlongSearchResult(Parcel) must match this write order exactly: status,
        // list, then bounds.
        dest.writeTypedList(this.poiInfoList);
        dest.writeParcelable(this.bounds, flags);
    }

    /**
     * A result rebuilt from a parcel gets its status from SearchResult(Parcel), the status it had
     * before parcelling.
     */
    public AlongSearchResult(Parcel in) {
        super(in);
        // createTypedArrayList returns null when a null list was written, so a null poiInfoList
        // stays null.
        this.poiInfoList = in.createTypedArrayList(PoiInfo.CREATOR);
        this.bounds = in.readParcelable(LatLngBounds.class.getClassLoader());
    }

    public static final Parcelable.Creator<AlongSearchResult> CREATOR = new Parcelable.Creator<AlongSearchResult>() {
        @Override
        public AlongSearchResult createFromParcel(Parcel source) {
            return new AlongSearchResult(source);
        }

        @Override
        public AlongSearchResult[] newArray(int size) {
            return new AlongSearchResult[size];
        }
    };
}
