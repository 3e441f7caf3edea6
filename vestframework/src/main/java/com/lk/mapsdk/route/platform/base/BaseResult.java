/*
 * Holds the status code of one route plan result, which starts as success and is changed through
 * the setter; the Parcel constructor reads back the single string that writeToParcel writes, and
 * CREATOR rebuilds results through that constructor.
 */
package com.lk.mapsdk.route.platform.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.route.mapapi.base.RouteConstants;

public class BaseResult implements Parcelable {

    public RouteConstants.RoutePlanStatusCode mRoutePlanStatusCode;

    public BaseResult() {
        // A new result counts as success until a parser stores a failure code in it.
        mRoutePlanStatusCode = RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_SUCCESS;
    }

    /**
     * Reads the status code that writeToParcel wrote.
     */
    public BaseResult(Parcel in) {
        String statusCode = in.readString();
        // A null string restores a null code; any other string must match an enum constant name,
        // or valueOf throws IllegalArgumentException.
        mRoutePlanStatusCode = statusCode == null ? null : RouteConstants.RoutePlanStatusCode.valueOf(statusCode);
    }

    public RouteConstants.RoutePlanStatusCode getRoutePlanStatusCode() {
        return mRoutePlanStatusCode;
    }

    public void setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode statusCode) {
        mRoutePlanStatusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the status code by name, so a failure stays a failure after a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRoutePlanStatusCode == null ? null : mRoutePlanStatusCode.name());
    }

    public static final Creator<BaseResult> CREATOR = new Creator<BaseResult>() {
        @Override
        public BaseResult createFromParcel(Parcel source) {
            return new BaseResult(source);
        }

        @Override
        public BaseResult[] newArray(int size) {
            return new BaseResult[size];
        }
    };
}
