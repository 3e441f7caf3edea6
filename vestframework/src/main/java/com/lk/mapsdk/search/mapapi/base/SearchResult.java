package com.lk.mapsdk.search.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 该类用于表示请求后的返回结果相关信息
 */
public class SearchResult implements Parcelable {
    /**
     * 返回结果的状态信息。
     */
    public SearchStatusCode mSearchStatusCode;

    /**
     * A new result defaults to SUCCESS, so code that builds a result for a failure must set the
     * status itself.
     */
    public SearchResult() {
        mSearchStatusCode = SearchStatusCode.SEARCH_STATUS_CODE_SUCCESS;
    }

    public SearchResult(SearchStatusCode searchStatusCode) {
        this.mSearchStatusCode = searchStatusCode;
    }

    /**
     * 获取返回结果的状态信息。
     *
     * @return 返回结果的状态信息
     */
    public SearchStatusCode getSearchStatusCode() {
        return mSearchStatusCode;
    }

    /**
     * 设置返回结果的状态信息。
     *
     * @param searchStatusCode 返回结果的状态信息
     */
    public void setSearchStatusCode(SearchStatusCode searchStatusCode) {
        this.mSearchStatusCode = searchStatusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes mSearchStatusCode by name; the Parcel constructor below reads it back, so a failure
     * stays a failure after parcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSearchStatusCode == null ? null : mSearchStatusCode.name());
    }

    /**
     * Reads the status that writeToParcel wrote; subclasses call this first.
     */
    public SearchResult(Parcel in) {
        String searchStatusCode = in.readString();
        mSearchStatusCode = searchStatusCode == null ? null : SearchStatusCode.valueOf(searchStatusCode);
    }

    public static final Parcelable.Creator<SearchResult> CREATOR =
            new Parcelable.Creator<SearchResult>() {
                @Override
                public SearchResult createFromParcel(Parcel source) {
                    return new SearchResult(source);
                }

                @Override
                public SearchResult[] newArray(int size) {
                    return new SearchResult[size];
                }
            };
}
