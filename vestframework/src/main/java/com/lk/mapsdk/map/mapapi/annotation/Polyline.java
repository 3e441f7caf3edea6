/*
 * Represents a polyline overlay whose vertices live in the Overlay geometry as a geojson
 * LineString. Line styling is written as keyed properties into the shared jsonObject and read back
 * by the getters. setPoints checks a LatLng list and replaces the line, getPoints converts it
 * back, and getOffsetGeometry makes a shifted copy during a drag. The bitmap pattern is kept in a
 * field instead of the JSON, and each getter expects its key to have been set already.
 */
package com.lk.mapsdk.map.mapapi.annotation;

import android.graphics.PointF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.gestures.MoveDistancesObject;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 声明一个在地图上进行展示的折线类
 * 不接受顶点为 null，线条颜色，宽度，透明度，虚线都可以设置
 * </pre>
 */
public final class Polyline extends Overlay {
    /**
     * Reference set by setPattern and returned by getPattern; it is not written to jsonObject.
     */
    public BitmapDescriptor pattern;

    public Polyline(long id, JsonObject jsonObject, LineString lineString) {
        super(id, jsonObject, lineString);
    }

    /**
     * Moves every vertex by the drag delta since the last gesture event, in screen space: project
     * to a pixel, subtract the delta, then project back to LatLng. For example, a vertex at pixel
     * (120, 80) with a delta of (-20, 15) moves to (140, 65). Any vertex that lands beyond
     * ±85.05112877980659 latitude, the Web Mercator limit, makes the whole step return null, so
     * the line is never partly moved.
     */
    @Override
    public Geometry getOffsetGeometry(@NonNull NativeMap nativeMap, @NonNull MoveDistancesObject moveDistancesObject,
                               float left, float top) {
        List<Point> pointList = ((LineString) geometry).coordinates();
        // Sized to the vertex count, because the result keeps one point per input vertex, in the
        // same order.
        List<Point> newPoints = new ArrayList<>(pointList.size());

        for (Point point : pointList) {
            PointF pixel = nativeMap.pixelForLatLng(new LatLng(point.latitude(), point.longitude()));

            pixel.x = pixel.x - moveDistancesObject.getDistanceXSinceLast();
            pixel.y = pixel.y - moveDistancesObject.getDistanceYSinceLast();

            LatLng latLng = nativeMap.latLngForPixel(pixel);
            if (latLng.getLatitude() > 85.05112877980659
                    || latLng.getLatitude() < -85.05112877980659) {
                return null;
            }

            newPoints.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
        }

        return LineString.fromLngLats(newPoints);
    }

    /**
     * 获取该折线的所有顶点信息
     *
     * @return points      顶点信息列表
     */
    public List<LatLng> getPoints() {
        // Unlike Polygon.getPoints, this returns an empty list rather than null when no geometry
        // has been set.
        List<LatLng> latLngList = new ArrayList<>();

        if (geometry != null) {
            List<Point> points = ((LineString) geometry).coordinates();
            for (Point point : points) {
                LatLng latLng = new LatLng(point.latitude(), point.longitude());
                latLngList.add(latLng);
            }
        }

        return latLngList;
    }


    /**
     * 设置路线所有经纬度点
     */
    public void setPoints(final List<LatLng> points) {
        if (null == points) {
            throw new IllegalArgumentException("LKMapSDKException: points list can not be null");
        }

        // A line needs two vertices, so empty and single-point lists are rejected.
        if (points.size() < 2) {
            throw new IllegalArgumentException("LKMapSDKException: points size can not less than 2");
        }

        if (points.contains(null)) {
            throw new IllegalArgumentException("LKMapSDKException: points list can not contains null");
        }

        List<Point> outerShell = new ArrayList<>();

        // Each LatLng becomes a Point in longitude, latitude order. Unlike Polygon.setPoints,
        // repeated or consecutive identical points are accepted.
        for (LatLng current : points) {
            outerShell.add(Point.fromLngLat(current.getLongitude(), current.getLatitude()));
        }

        // The new LineString replaces the previous geometry entirely.
        geometry = LineString.fromLngLats(outerShell);
    }

    /**
     * 设置虚线的间距
     *
     * @param gapWidth 虚线的间距
     */
    public void setGapWidth(float gapWidth) {
        jsonObject.addProperty("line-gap-width", gapWidth);
    }

    /**
     * 设置线的模糊
     *
     * @param blur 线模糊度
     */
    public void setBlur(float blur) {
        jsonObject.addProperty("line-blur", blur);
    }

    /**
     * 设置线的颜色
     *
     * @param color 颜色
     */
    public void setColor(@ColorInt int color) {
        // Stored as an RGBA string from ColorUtils; getColor turns it back into a color int.
        jsonObject.addProperty("line-color", ColorUtils.colorToRgbaString(color));
    }

    /**
     * 设置是否是虚线
     *
     * @param dottedLine 是否是虚线
     */
    public void setDottedLine(boolean dottedLine) {
        // Only a boolean flag is stored under this key, and isDottedLine reads it back with
        // getAsBoolean.
        jsonObject.addProperty("line-dasharray", dottedLine);
    }

    /**
     * 设置线是否可以拖动
     *
     * @param draggable 是否可拖动
     */
    @Override
    public void setDraggable(boolean draggable) {
        // Overrides the Overlay draggable setter to store the flag under is-draggable, the key
        // that isDraggable below reads.
        jsonObject.addProperty("is-draggable", draggable);
    }

    /**
     * 设置线条连接
     *
     * @param join 连接类型
     */
    public void setJoin(String join) {
        jsonObject.addProperty("line-join", join);
    }

    /**
     * 设置线的偏移
     *
     * @param offset 偏移量
     */
    public void setOffset(float offset) {
        jsonObject.addProperty("line-offset", offset);
    }

    /**
     * 设置位图图案
     *
     * @param pattern 位图
     */
    public void setPattern(BitmapDescriptor pattern) {
        this.pattern = pattern;
    }

    /**
     * 设置线宽度
     *
     * @param width 线宽
     */
    public void setWidth(float width) {
        jsonObject.addProperty("line-width", width);
    }

    public Polyline() {
    }

    /**
     * 返回虚线中间点的间距
     *
     * @return 间距
     */
    public float geGapWidth() {
        return jsonObject.get("line-gap-width").getAsFloat();
    }

    /**
     * 返回线模糊程度
     *
     * @return 模糊度
     */
    public float getBlur() {
        return jsonObject.get("line-blur").getAsFloat();
    }

    /**
     * 返回线条的颜色
     *
     * @return 颜色
     */
    @ColorInt
    public int getColor() {
        String color = jsonObject.get("line-color").getAsString();
        return ColorUtils.rgbaToColor(color);
    }

    /**
     * 返回线条接合的类型
     *
     * @return 类型
     */
    public String getJoin() {
        return jsonObject.get("line-join").getAsString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "Polyline";
    }

    /**
     * 返回线的偏移
     *
     * @return 偏移大小
     */
    public float getOffset() {
        return jsonObject.get("line-offset").getAsFloat();
    }

    /**
     * 返回线的透明度
     *
     * @return 透明度
     */
    public float getOpacity() {
        // Reads line-opacity, which seOpacity writes; no other method in this class sets that key.
        return jsonObject.get("line-opacity").getAsFloat();
    }

    /**
     * 返回位图样式
     *
     * @return 位图
     */
    public BitmapDescriptor getPattern() {
        return pattern;
    }

    /**
     * 返回线的宽度
     *
     * @return 线宽
     */
    public float getWidth() {
        return jsonObject.get("line-width").getAsFloat();
    }

    /**
     * 是否开启了虚线显示
     *
     * @return 是否开启
     */
    public boolean isDottedLine() {
        return jsonObject.get("line-dasharray").getAsBoolean();
    }

    /**
     * 当前线是否可以拖动
     *
     * @return 可移动
     */
    @Override
    public boolean isDraggable() {
        return jsonObject.get("is-draggable").getAsBoolean();

    }

    /**
     * 设置线的透明度
     *
     * @param opacity 透明度
     */
    public void seOpacity(float opacity) {
        // Writes the value as given, with no clamping to 0..1, unlike Marker.setTextOpacity.
        jsonObject.addProperty("line-opacity", opacity);
    }
}
