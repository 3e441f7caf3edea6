/*
 * Fluent option set for a POI search bounded by an area. The shape field selects which geometry
 * applies: rectangleBound for RECTANGLE, circleCenter with radius for CIRCLE, or polygonLatLng for
 * POLYGON, and the other geometry fields may stay null. Keyword and categories narrow the matches,
 * size sets how many are returned, and regionLimit decides whether results must lie inside the
 * area. None of the setters checks its value or compares it with the other fields.
 */
package com.lk.mapsdk.search.mapapi.polygonsearch;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.mapapi.model.LatLngBounds;

import java.util.List;

public final class PoiPolygonSearchOptions {

    /**
     * 查询内容
     */
    public String keyword;


    /**
     * 矩形 {@link Shape#RECTANGLE} 区域的范围
     */
    public LatLngBounds rectangleBound;

    /**
     * 多边形 {@link Shape#POLYGON} 的点坐标
     */
    public List<LatLng> polygonLatLng;

    /**
     * 圆形{@link Shape#CIRCLE} 区域的圆心位置
     */
    public LatLng circleCenter;

    /**
     * 周边检索的半径
     */
    public double radius = 50D;

    /**
     * 检索出的poi个数
     */
    public int size = 10;

    /**
     *区域形状类型
     */
    public Shape shape;

    /**
     * 所要检索的POI类型，用于指定所要检索的POI应用类别，多限类用|分隔。
     */
    public String categories;

    /**
     * 置为true表检索结果为范围内的POI，置为false，对检索范围不做限制。默认false
     */
    public boolean regionLimit = false;

    public PoiPolygonSearchOptions() {
    }

    public String getCategories() {
        return categories;
    }

    public LatLng getCircleCenter() {
        return circleCenter;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<LatLng> getPolygonLatLng() {
        return polygonLatLng;
    }

    public double getRadius() {
        return radius;
    }

    public LatLngBounds getRectangleBound() {
        return rectangleBound;
    }

    public Shape getShape() {
        return shape;
    }

    public int getSize() {
        return size;
    }

    public boolean isRegionLimit() {
        return regionLimit;
    }

    /**
     * 所要检索的POI类型，用于指定所要检索的POI应用类别，多类别用|分隔
     * @param categories
     */
    public PoiPolygonSearchOptions setCategories(String categories) {
        this.categories = categories;
        return this;
    }

    public PoiPolygonSearchOptions setCircleCenter(LatLng circleCenter) {
        this.circleCenter = circleCenter;
        return this;
    }

    public PoiPolygonSearchOptions setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * 多边形点坐标
     * @param polygonLatLng
     */
    public PoiPolygonSearchOptions setPolygonLatLng(List<LatLng> polygonLatLng) {
        // The list reference is stored rather than copied, so later changes the caller makes to
        // that list show up in these options.
        this.polygonLatLng = polygonLatLng;
        return this;
    }

    public PoiPolygonSearchOptions setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public PoiPolygonSearchOptions setRectangleBound(LatLngBounds rectangleBound) {
        this.rectangleBound = rectangleBound;
        return this;
    }

    /**
     * @param regionLimit if set to true, all returned POIs will be in the region, otherwise no limit.
     * <p>false -no limit<p>
     * <p>true -limit to region<p>
     */
    public PoiPolygonSearchOptions setRegionLimit(boolean regionLimit) {
        this.regionLimit = regionLimit;
        return this;
    }

    public PoiPolygonSearchOptions setShape(Shape shape) {
        this.shape = shape;
        return this;
    }

    public PoiPolygonSearchOptions setSize(int size) {
        this.size = size;
        return this;
    }


    /**
     * Area kinds a search can use, each matching one geometry field of this class.
     */
    public enum Shape {
        RECTANGLE, CIRCLE, POLYGON
    }
}
