/*
 * Carries the answer to a truck route request: whatever BaseResult holds, plus a total, the
 * waypoints and one or more routes. It crosses a Parcel by writing BaseResult's part first and
 * then its own fields. CREATOR rebuilds it through the Parcel constructor, which reads in the same
 * order.
 */
package com.lk.mapsdk.route.mapapi.truck;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.route.mapapi.base.RouteInfo;
import com.lk.mapsdk.route.mapapi.base.WayPoint;
import com.lk.mapsdk.route.platform.base.BaseResult;

import java.util.List;

/**
 * 货车路线规划结果类
 *
 */
public class TruckRoutePlanResult extends BaseResult implements Parcelable {
    // 检索总数
    public int total;
    // 途经点信息
    public List<WayPoint> wayPoints;
    // 规划的路线结果 (一条或多条)
    public List<RouteInfo> routeInfos;

    /**
     * 返回检索总数，默认值为0
     *
     * @return total 总数
     */
    public int getTotal() {
        // Stays 0 when nothing has set it, since the field has no initializer.
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 返回途经点信息
     *
     * @return 途经点信息
     */
    public List<WayPoint> getWayPoints() {
        return wayPoints;
    }

    public void setWayPoints(List<WayPoint> wayPoints) {
        this.wayPoints = wayPoints;
    }

    /**
     * 返回路线结果
     *
     * @return 一条路线或多条路线
     */
    public List<RouteInfo> getRouteInfos() {
        return routeInfos;
    }

    public void setRouteInfos(List<RouteInfo> routeInfos) {
        this.routeInfos = routeInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same layout as DrivingRoutePlanResult: BaseResult's status code, total, wayPoints,
        // routeInfos. The constructor below reads in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.total);
        // A null list is written as a length marker that createTypedArrayList reads back as null,
        // so a missing list survives the round trip as null rather than empty.
        dest.writeTypedList(this.wayPoints);
        dest.writeTypedList(this.routeInfos);
    }

    public TruckRoutePlanResult() {
    }

    public TruckRoutePlanResult(Parcel in) {
        // super(in) must come first so that BaseResult consumes its own part of the Parcel before
        // total is read.
        super(in);
        this.total = in.readInt();
        // Each element is rebuilt with WayPoint.CREATOR here and with RouteInfo.CREATOR on the
        // next line.
        this.wayPoints = in.createTypedArrayList(WayPoint.CREATOR);
        this.routeInfos = in.createTypedArrayList(RouteInfo.CREATOR);
    }

    public static final Creator<TruckRoutePlanResult> CREATOR = new Creator<TruckRoutePlanResult>() {
        @Override
        public TruckRoutePlanResult createFromParcel(Parcel source) {
            return new TruckRoutePlanResult(source);
        }

        @Override
        public TruckRoutePlanResult[] newArray(int size) {
            return new TruckRoutePlanResult[size];
        }
    };
}
