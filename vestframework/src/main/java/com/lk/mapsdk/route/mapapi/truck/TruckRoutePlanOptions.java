/*
 * Collects the parameters of one truck route request: the same route settings as the driving
 * options, plus a truck type and size and weight limits. Setters store values without checks and
 * return this so calls chain, and the getters return the public fields. truckType starts as
 * TRUCK_TYPE_LIGHT and truckWeight as 10, while height, width, length and axle weight start at
 * 0.0f because they have no initializer. toString renders every field, including the truck ones,
 * for logging.
 */
package com.lk.mapsdk.route.mapapi.truck;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.route.mapapi.base.RouteConstants;

import java.util.List;

/**
 * TruckRoutePlanOptions 是货车路线规划参数的实体类
 *
 */
public final class TruckRoutePlanOptions {
    // 货车路线规划的起点，必填参数
    public LatLng origin;
    // 货车路线规划的终点，必填参数
    public LatLng destination;
    // 途经点信息
    public List<LatLng> wayPoints;
    // 是否要求返回多条路线，默认为true。
    // true: 表示返回多条路线；false: 表示只返回一条路线
    public boolean alternatives = true;
    // 行驶工具，默认为0 (0: 表示汽车，暂时只支持汽车)
    public int carType = 0;
    // 车牌号，默认为null，不指定车牌将认为是蓝牌车辆
    public String plateNumber;
    // 是否返回更详细的引导信息，默认为true
    public boolean needSteps = true;
    // 规划偏好，默认为 RouteConstants.RouteTactics.ROUTE_TACTICS_FASTEST
    public RouteConstants.RouteTactics tactics = RouteConstants.RouteTactics.ROUTE_TACTICS_FASTEST;
    // 终点车头朝向，默认为0，0表示正北方向
    public double bearing;
    // 是否输出交通数据，默认为true
    public boolean trafficDuration = true;
    // 货车类型，默认为 TruckType.TRUCK_TYPE_LIGHT。可选 TruckType.TRUCK_TYPE_MINI(微型)、
    // TruckType.TRUCK_TYPE_LIGHT(轻型)、
    // TruckType.TRUCK_TYPE_MEDIUM(中型)、
    // TruckType.TRUCK_TYPE_HEAVY(重型)。
    public TruckType truckType = TruckType.TRUCK_TYPE_LIGHT;;
    // 货车高度限制
    public float truckHeight;
    // 货车总重限制，默认为10
    public float truckWeight = 10;
    // 货车宽度限制
    public float truckWidth;
    // 货车长度限制
    public float truckLength;
    // 货车轴重限制
    public float truckAxleWeight;

    /**
     * 获取货车类型
     *
     * @return {@link TruckType}
     */
    public TruckType getTruckType() {
        // Returns TRUCK_TYPE_LIGHT unless setTruckType replaced it, and null if null was set.
        return truckType;
    }

    /**
     * 货车高度限制
     *
     * @return 货车高度
     */
    public float getTruckHeight() {
        // Reads 0.0f until setTruckHeight is called, since the field has no initializer; width,
        // length and axle weight behave the same way.
        return truckHeight;
    }

    /**
     * 货车总重限制，默认为10
     * @return 货车总重
     */
    public float getTruckWeight() {
        // Reads 10 until setTruckWeight is called, unlike the other limits, which default to 0.0f.
        return truckWeight;
    }

    /**
     * 货车宽度限制
     *
     * @return 货车宽度
     */
    public float getTruckWidth() {
        return truckWidth;
    }

    /**
     * 货车长度限制
     *
     * @return 货车长度
     */
    public float getTruckLength() {
        return truckLength;
    }

    /**
     * 货车轴重限制
     *
     * @return 货车轴重
     */
    public float getTruckAxleWeight() {
        return truckAxleWeight;
    }

    /**
     * 货车类型。可选 TruckType.TRUCK_TYPE_MINI(微型)、
     * TruckType.TRUCK_TYPE_LIGHT(轻型:默认)、
     * TruckType.TRUCK_TYPE_MEDIUM(中型)、
     * TruckType.TRUCK_TYPE_HEAVY(重型)。
     *
     * {@link TruckType} 可选参数
     */
    public TruckRoutePlanOptions setTruckType(TruckType truckType) {
        // Null is stored as given, which drops the TRUCK_TYPE_LIGHT default.
        this.truckType = truckType;
        return this;
    }

    /**
     * 货车高度限制
     *
     * @param truckHeight 货车高度
     */
    public TruckRoutePlanOptions setTruckHeight(float truckHeight) {
        this.truckHeight = truckHeight;
        return this;
    }

    /**
     * 货车总重限制，默认为10
     * @param truckWeight 货车总重
     */
    public TruckRoutePlanOptions setTruckWeight(float truckWeight) {
        // Values are stored unchecked, so zero or a negative weight is kept as is, and no unit is
        // fixed here.
        this.truckWeight = truckWeight;
        return this;
    }

    /**
     * 货车宽度限制
     *
     * @param truckWidth 货车宽度
     */
    public TruckRoutePlanOptions setTruckWidth(float truckWidth) {
        this.truckWidth = truckWidth;
        return this;
    }

    /**
     * 货车长度限制
     *
     * @param truckLength 货车长度
     */
    public TruckRoutePlanOptions setTruckLength(float truckLength) {
        this.truckLength = truckLength;
        return this;
    }

    /**
     * 货车轴重限制
     *
     * @param truckAxleWeight 货车轴重
     */
    public TruckRoutePlanOptions setTruckAxleWeight(float truckAxleWeight) {
        // Like the other limits, this value is stored without any bound check.
        this.truckAxleWeight = truckAxleWeight;
        return this;
    }
    /**
     * 是否要求返回多条路线。
     */
    public TruckRoutePlanOptions setAlternatives(boolean alternatives) {
        // Defaults to true, so only a call with false limits the answer to one route.
        this.alternatives = alternatives;
        return this;
    }

    /**
     * 设置起点位置。
     *
     * @param origin 起点
     */
    public TruckRoutePlanOptions setOrigin(LatLng origin) {
        this.origin = origin;
        return this;
    }

    /**
     * 设置终点位置。
     *
     * @param destination 终点
     */
    public TruckRoutePlanOptions setDestination(LatLng destination) {
        this.destination = destination;
        return this;
    }

    /**
     * @param wayPoints 途经点信息，去掉起点和终点
     */
    public TruckRoutePlanOptions setWayPoints(List<LatLng> wayPoints) {
        // The list reference is kept, not copied, so edits the caller makes after this call still
        // change the request.
        this.wayPoints = wayPoints;
        return this;
    }

    /**
     * 设置行驶工具
     * 0: 汽车 暂时只支持汽车
     */
    public TruckRoutePlanOptions setCarType(int carType) {
        // Any int is accepted here, and nothing restricts it to the car value 0.
        this.carType = carType;
        return this;
    }

    /**
     * 设置车牌号
     * 没有车牌号都按照蓝牌处理
     */
    public TruckRoutePlanOptions setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
        return this;
    }

    /**
     * 设置是否返回更详细的导航路线信息
     */
    public TruckRoutePlanOptions setNeedSteps(boolean needSteps) {
        this.needSteps = needSteps;
        return this;
    }

    /**
     * 对返回的路线结果的偏好
     */
    public TruckRoutePlanOptions setTactics(RouteConstants.RouteTactics tactics) {
        // Null is accepted and replaces the ROUTE_TACTICS_FASTEST default.
        this.tactics = tactics;
        return this;
    }

    /**
     * 设置终点车头朝向
     *
     * @param degree 车头朝向，0表示正北方向
     */
    public TruckRoutePlanOptions setBearing(double degree) {
        // Stored without normalization, so for example -90 is kept as -90 and not turned into 270.
        this.bearing = degree;
        return this;
    }

    /**
     * 设置是否输出交通数据
     */
    public TruckRoutePlanOptions setTrafficDuration(boolean trafficDuration) {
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
        sb.append("TruckRoutePlanOptions: ");
        // A null origin or destination is omitted instead of printed as null.
        if (origin != null){
            sb.append("origin = ").append(origin.toString());
        }
        if (destination != null){
            sb.append("; destination = ").append(destination.toString());
        }

        // A null or empty waypoint list adds no waypoint section at all.
        if (wayPoints != null && !wayPoints.isEmpty()) {
            sb.append("wayPoints: ");
            for (int i = 0; i < wayPoints.size(); i ++) {
                // Null entries are skipped while indexes keep their list positions, so [a, null,
                // c] gives 0 = a; 2 = c;.
                if (wayPoints.get(i) != null) {
                    sb.append(i).append(" = ")
                            .append(wayPoints.get(i).toString())
                            .append("; ");
                }
            }
        }

        // This part always follows a newline. A null plateNumber or truckType prints as null, and
        // floats use Java's float text, so the default weight shows as 10.0.
        sb.append("\n").append("alternatives = ").append(alternatives)
                .append("carType = ").append(carType)
                .append("; plateNumber = ").append(plateNumber)
                .append("; isNeedSteps = ").append(needSteps)
                .append("; tactics = ").append(tactics)
                .append("; isTrafficDuration = ").append(trafficDuration)
                .append("; bearing = ").append(bearing)
                .append("; truckType = ").append(truckType)
                .append("; truckWidth = ").append(truckWidth)
                .append("; truckHeight = ").append(truckHeight)
                .append("; truckLength = ").append(truckLength)
                .append("; truckWeight = ").append(truckWeight)
                .append("; truckAxleWeight = ").append(truckAxleWeight);

        // Builds a new string on each call and leaves the options object unchanged.
        return sb.toString();
    }

    /**
     * 货车类型。可选
     * TRUCK_TYPE_MINI(微型)、
     * TRUCK_TYPE_LIGHT(轻型:默认)、
     * TRUCK_TYPE_MEDIUM(中型)、
     * TRUCK_TYPE_HEAVY(重型)。
     */
    public enum TruckType {
        /**
         * ordinal() follows declaration order, from MINI at 0 through HEAVY at 3, so inserting or
         * reordering constants shifts those numbers for any code that relies on them.
         */
        TRUCK_TYPE_MINI,
        TRUCK_TYPE_LIGHT,
        TRUCK_TYPE_MEDIUM,
        TRUCK_TYPE_HEAVY
    }
}
