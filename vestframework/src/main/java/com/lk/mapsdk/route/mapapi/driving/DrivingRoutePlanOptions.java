/*
 * Collects the parameters of one driving route request. Each setter stores its argument unchecked
 * and returns this, so calls chain, and the getters read the same public fields back. Origin,
 * destination, waypoints and plate number start null and bearing starts at 0.0, while the other
 * fields take the defaults set in their declarations. toString turns the current values into log
 * text.
 */
package com.lk.mapsdk.route.mapapi.driving;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.route.mapapi.base.RouteConstants;

import java.util.List;

/**
 * DrivingRoutePlanOptions 是驾车路线规划参数的实体类。
 *
 */
public final class DrivingRoutePlanOptions {
    // 驾车路线规划的起点，必填参数
    public LatLng origin;
    // 驾车路线规划的终点，必填参数
    public LatLng destination;
    // 途经点信息
    public List<LatLng> wayPoints;
    // 是否要求返回多条路线，默认为true。true: 表示返回多条路线；false: 表示只返回一条路线
    public boolean alternatives = true;
    // 行驶工具，默认为0。0: 表示汽车；8: 表示摩托车；13: 表示电车；
    public int carType = 0;
    // 车牌号，默认为null，不指定车牌将认为是蓝牌车辆
    public String plateNumber;
    // 是否返回更详细的引导信息，默认为true。
    public boolean needSteps = true;
    // 对返回的路线结果的偏好，默认为 RouteTactics.ROUTE_TACTICS_FASTEST
    public RouteConstants.RouteTactics tactics = RouteConstants.RouteTactics.ROUTE_TACTICS_FASTEST;
    // 终点车头朝向，默认为0，0表示正北方向
    public double bearing;
    // 是否输出交通数据，默认为true
    public boolean trafficDuration = true;

    /**
     * 是否要求返回多条路线。
     */
    public DrivingRoutePlanOptions setAlternatives(boolean alternatives) {
        this.alternatives = alternatives;
        // Returning this allows chains such as new
        // DrivingRoutePlanOptions().setOrigin(a).setDestination(b).setAlternatives(false).
        return this;
    }

    /**
     * 设置起点位置。
     *
     * @param origin 起点
     */
    public DrivingRoutePlanOptions setOrigin(LatLng origin) {
        this.origin = origin;
        return this;
    }

    /**
     * 设置终点位置。
     *
     * @param destination 终点
     */
    public DrivingRoutePlanOptions setDestination(LatLng destination) {
        this.destination = destination;
        return this;
    }

    /**
     * @param wayPoints 途经点信息，去掉起点和终点
     */
    public DrivingRoutePlanOptions setWayPoints(List<LatLng> wayPoints) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // getWayPoints and toString.
        this.wayPoints = wayPoints;
        return this;
    }

    /**
     * 设置行驶工具
     * 0: 汽车 8: 摩托车 13: 电车
     */
    public DrivingRoutePlanOptions setCarType(int carType) {
        // No range check is made, so any int is stored as given.
        this.carType = carType;
        return this;
    }

    /**
     * 设置车牌号
     * 没有车牌号都按照蓝牌处理
     */
    public DrivingRoutePlanOptions setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
        return this;
    }

    /**
     * 设置是否返回更详细的导航路线信息
     */
    public DrivingRoutePlanOptions setNeedSteps(boolean needSteps) {
        this.needSteps = needSteps;
        return this;
    }

    /**
     * 对返回的路线结果的偏好
     */
    public DrivingRoutePlanOptions setTactics(RouteConstants.RouteTactics tactics) {
        // A null tactics is accepted and stored, replacing the fastest-route default.
        this.tactics = tactics;
        return this;
    }

    /**
     * 设置终点车头朝向
     *
     * @param degree 车头朝向，0表示正北方向
     */
    public DrivingRoutePlanOptions setBearing(double degree) {
        // The degree is stored unnormalized, so 370 stays 370 rather than becoming 10.
        this.bearing = degree;
        return this;
    }

    /**
     * 设置是否输出交通数据
     */
    public DrivingRoutePlanOptions setTrafficDuration(boolean trafficDuration) {
        this.trafficDuration = trafficDuration;
        return this;
    }

    public LatLng getOrigin() {
        return origin;
    }

    public LatLng getDestination() {
        return destination;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    public boolean isAlternatives() {
        return alternatives;
    }

    public int getCarType() {
        return carType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public boolean isNeedSteps() {
        return needSteps;
    }

    public RouteConstants.RouteTactics getTactics() {
        return tactics;
    }

    public double getBearing() {
        return bearing;
    }

    public boolean isTrafficDuration() {
        return trafficDuration;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DrivingRoutePlanOptions: ");
        // A null origin or destination is left out of the text entirely rather than printed as
        // null.
        if (origin != null){
            sb.append("origin = ").append(origin.toString());
        }
        if (destination != null){
            sb.append("; destination = ").append(destination.toString());
        }

        if (wayPoints != null && !wayPoints.isEmpty()) {
            sb.append("wayPoints: ");
            for (int i = 0; i < wayPoints.size(); i ++) {
                // Null entries are skipped but keep their index, so a list [a, null, c] prints 0 =
                // a; 2 = c;.
                if (wayPoints.get(i) != null) {
                    sb.append(i).append(" = ")
                            .append(wayPoints.get(i).toString())
                            .append("; ");
                }
            }
        }

        // The second line is always written; a null plateNumber is appended as the text null, and
        // tactics is appended through its toString.
        sb.append("\n").append("alternatives = ").append(alternatives)
                .append("carType = ").append(carType)
                .append("; plateNumber = ").append(plateNumber)
                .append("; isNeedSteps = ").append(needSteps)
                .append("; tactics = ").append(tactics)
                .append("; isTrafficDuration = ").append(trafficDuration)
                .append("; bearing = ").append(bearing);

        return sb.toString();
    }
}
