package com.lk.mapsdk.route.mapapi.driving;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.route.mapapi.base.RouteInfo;
import com.lk.mapsdk.route.mapapi.base.WayPoint;
import com.lk.mapsdk.route.platform.base.BaseResult;

import java.util.List;

/**
 * 驾车路线规划结果类
 *
 */
public class DrivingRoutePlanResult extends BaseResult implements Parcelable {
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
        // Write order is BaseResult's status code, total, wayPoints, routeInfos; the Parcel
        // constructor must read in the same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.total);
        // writeTypedList accepts a null list and records it as null, and createTypedArrayList then
        // returns null, so a null list survives the round trip.
        dest.writeTypedList(this.wayPoints);
        dest.writeTypedList(this.routeInfos);
    }

    public DrivingRoutePlanResult() {
    }

    public DrivingRoutePlanResult(Parcel in) {
        // The status code, an int total, then two typed lists, mirroring writeToParcel exactly.
        super(in);
        this.total = in.readInt();
        this.wayPoints = in.createTypedArrayList(WayPoint.CREATOR);
        this.routeInfos = in.createTypedArrayList(RouteInfo.CREATOR);
    }

    /**
     * Lets this result be passed in Bundles and Intents and rebuilt from a Parcel.
     */
    public static final Creator<DrivingRoutePlanResult> CREATOR = new Creator<DrivingRoutePlanResult>() {
        @Override
        public DrivingRoutePlanResult createFromParcel(Parcel source) {
            return new DrivingRoutePlanResult(source);
        }

        @Override
        public DrivingRoutePlanResult[] newArray(int size) {
            return new DrivingRoutePlanResult[size];
        }
    };
}
