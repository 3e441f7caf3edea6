package com.lk.mapsdk.search.mapapi.suggestion;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * @brief 建议查询返回结果类
 *
 * Class SuggestionResult
 * suggestionRequest(SuggestionSearchOption, OnSuggestionResultListener)接口返回的结果类，会转为SuggestionResult返回给调用方。
 * 该类主要提供给调用者根据该结果进行数据的获取并进行展示
 *
 * @see SuggestionResult#SuggestionResult()
 */
public class SuggestionResult extends SearchResult implements Parcelable {

    /** 建议查询返回结果对象实体，主要包括名称和坐标地址点*/
    public List<PoiInfo> mSuggestionResultItemList;

    /**
     * 搜索矩形区域
     */
    public LatLngBounds bounds;

    public SuggestionResult() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取搜索矩形范围
     *
     * @return 搜索矩形范围
     */
    public LatLngBounds getBounds() {
        return bounds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the status, fields are written list first, then bounds; the Parcel constructor
        // must read them back in this same order.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mSuggestionResultItemList);
        dest.writeParcelable(bounds, flags);
    }


    /**
     * 构造一个 SuggestionResult 实例
     * @param source 序列化数据
     */
    public SuggestionResult(Parcel source) {
        super(source);
        // Reads exactly what writeToParcel wrote, in the same order; a null list written by
        // writeTypedList comes back as null here.
        mSuggestionResultItemList = source.createTypedArrayList(PoiInfo.CREATOR);
        bounds = source.readParcelable(LatLngBounds.class.getClassLoader());
    }

    /**
     * 获取建议查询返回数据项集合
     *
     * @return 返回一组建议查询数据集合
     */
    public List<PoiInfo> getSuggestionResult() {
        return mSuggestionResultItemList;
    }

    /**
     * 设置搜索矩形范围
     *
     * @param bounds 查询区域
     */
    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }


    /**
     * 设置建议查询数据集合
     *
     * @param suggestionResult 建议查询数据集合
     */
    public void setSuggestionResult(List<PoiInfo> suggestionResult) {
        mSuggestionResultItemList = suggestionResult;
    }


    /**
     * Used by Parcel to rebuild instances; it delegates to the Parcel constructor so both stay in
     * step with writeToParcel.
     */
    public static final Parcelable.Creator<SuggestionResult > CREATOR = new Creator() {
        public SuggestionResult createFromParcel(Parcel source) {
            return new SuggestionResult (source);
        }

        public SuggestionResult[] newArray(int size) {
            return new SuggestionResult[size];
        }
    };

}
