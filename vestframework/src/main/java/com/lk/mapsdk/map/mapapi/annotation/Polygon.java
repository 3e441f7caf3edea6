/*
 * Represents a fillable polygon overlay on the map. The vertices live in the Overlay geometry as a
 * geojson Polygon, and fill and outline styling is written as keyed properties into the shared
 * jsonObject, which the getters read back. setPoints builds one outer ring from a checked LatLng
 * list, getPoints returns that ring, and getOffsetGeometry makes a shifted copy of every ring
 * while the polygon is dragged. Getters read keys directly, so each key must already be present
 * from the constructor's JSON or an earlier setter call.
 */
package com.lk.mapsdk.map.mapapi.annotation;

import android.graphics.PointF;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.gestures.MoveDistancesObject;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 声明一个可以在地图上进行展示的多边形类
 *
 * </pre>
 */
@UiThread
public final class Polygon extends Overlay {
    /**
     * Held as a field rather than in jsonObject, so setFillPattern and getFillPattern only pass
     * this reference back and forth.
     */
    public BitmapDescriptor fillPatternBitmap; //面填充的图片

    public Polygon(long id, JsonObject jsonObject, com.lk.mapsdk.map.platform.geojson.Polygon polygon) {
        super(id, jsonObject, polygon);
    }

    /**
     * Shifts every vertex of every ring by the gesture's movement since the last event, working in
     * screen pixels: project to a pixel, subtract the delta, then project back. For example, a
     * vertex at pixel (200, 300) with a delta of (10, -5) moves to (190, 305). If any moved vertex
     * falls outside ±85.05112877980659 latitude, the Web Mercator limit, the whole step returns
     * null rather than a partly moved shape.
     */
    @Override
    @Nullable
    public Geometry getOffsetGeometry(@NonNull NativeMap nativeMap, @NonNull MoveDistancesObject moveDistancesObject,
                               float left, float top) {
        List<List<Point>> pointList = ((com.lk.mapsdk.map.platform.geojson.Polygon) geometry).coordinates();

        // With no rings there is nothing to move, so null is returned, the same result as an
        // out-of-range move.
        if (null == pointList || pointList.isEmpty()) {
            return null;
        }

        List<List<Point>> newPoints = new ArrayList<>(pointList.size());
        for (List<Point> points : pointList) {
            List<Point> newPointList = new ArrayList<>();

            for (Point aPoint : points) {
                PointF pixel = nativeMap.pixelForLatLng(new LatLng(aPoint.latitude(), aPoint.longitude()));

                pixel.x = pixel.x - moveDistancesObject.getDistanceXSinceLast();
                pixel.y = pixel.y - moveDistancesObject.getDistanceYSinceLast();

                LatLng latLng = nativeMap.latLngForPixel(pixel);

                if (latLng.getLatitude() > 85.05112877980659
                        || latLng.getLatitude() < -85.05112877980659) {
                    return null;
                }

                newPointList.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
            }

            newPoints.add(newPointList);
        }

        return com.lk.mapsdk.map.platform.geojson.Polygon.fromLngLats(newPoints);
    }

    /**
     * 获取该多边形的所有顶点信息
     *
     * @return points      顶点信息列表
     */
    public List<LatLng> getPoints() {
        // Returns null, not an empty list, when there is no geometry or no ring, so callers must
        // check for it.
        if (geometry == null || ((com.lk.mapsdk.map.platform.geojson.Polygon) geometry).coordinates() == null
                || ((com.lk.mapsdk.map.platform.geojson.Polygon) geometry).coordinates().isEmpty()) {
            return null;
        }

        // Only the first ring, the outer shell written by setPoints, is converted; any further
        // rings are left out.
        List<Point> points = ((com.lk.mapsdk.map.platform.geojson.Polygon) geometry).coordinates().get(0);
        List<LatLng> latLngList = new ArrayList<>();
        for (Point point : points) {
            LatLng latLng = new LatLng(point.latitude(), point.longitude());
            latLngList.add(latLng);
        }

        return latLngList;
    }

    /**
     * 设置该多边形的所有顶点
     *
     * @param points 顶点信息列表
     */
    public void setPoints(final List<LatLng> points) {
        if (null == points) {
            throw new IllegalArgumentException("LKMapSDKException: points list can not be null");
        }

        // A polygon needs at least three vertices, so lists of size 0, 1 or 2 are rejected.
        if (points.size() <= 2) {
            throw new IllegalArgumentException("LKMapSDKException: points count can not less than three");
        }

        if (points.contains(null)) {
            throw new IllegalArgumentException("LKMapSDKException: points list can not contains null");
        }

        LatLng previous = null;
        List<List<Point>> outerShell = new ArrayList<>();
        List<Point> innerList = new ArrayList<>();

        // Only neighbouring duplicates are rejected: A, A, B throws while A, B, A passes. The
        // first point is not repeated at the end to close the ring.
        for (LatLng current : points) {
            if (previous != null && previous.equals(current)) {
                throw new IllegalArgumentException("LKMapSDKException: points list can not has same points");
            }

            innerList.add(Point.fromLngLat(current.getLongitude(), current.getLatitude()));
            previous = current;
        }

        // The single ring is wrapped as the outer shell and replaces any previous geometry, along
        // with all its rings.
        outerShell.add(innerList);
        geometry = com.lk.mapsdk.map.platform.geojson.Polygon.fromLngLats(outerShell);
    }

    /**
     * 设置填充的颜色
     *
     * @param fillColor 颜色
     */
    public void setFillColor(@ColorInt int fillColor) {
        jsonObject.addProperty("fill-color", ColorUtils.colorToRgbaString(fillColor));
    }

    /**
     * 设置填充的纹理图片
     *
     * @param fillPatternBitmap 纹理图
     */
    public void setFillPattern(BitmapDescriptor fillPatternBitmap) {
        this.fillPatternBitmap = fillPatternBitmap;
    }

    /**
     * 设置多边形是否可以拖动
     *
     * @param draggable 是否可拖动
     */
    public void setIsDraggable(boolean draggable) {
        jsonObject.addProperty("is-draggable", draggable);
    }

    /**
     * 设置多边形填充的透明度
     *
     * @param opacity 透明度
     */
    public void setOpacity(@FloatRange(from = 0.0, to = 1.0) float opacity) {
        jsonObject.addProperty("fill-opacity", opacity);
    }

    /**
     * 设置线和描边的颜色
     *
     * @param strokeColor 颜色
     */
    public void setStrokeColor(@ColorInt int strokeColor) {
        // Stored as the raw color int, not as an RGBA string the way fill-color is; getStrokeColor
        // reads it back with getAsInt to match.
        jsonObject.addProperty("fill-outline-color", strokeColor);
    }

    public Polygon() {
    }

    /**
     * 返回填充区域图片颜色
     *
     * @return 填充区域图片颜色
     */
    @ColorInt
    public int getFillColor() {
        // The stored value is the RGBA string written by setFillColor, turned back into a color
        // int.
        String fillColorStr = jsonObject.get("fill-color").getAsString();
        return ColorUtils.rgbaToColor(fillColorStr);
    }

    /**
     * 获取填充区域的图案
     *
     * @return 填充到多边形中的位图
     */
    public BitmapDescriptor getFillPattern() {
        return fillPatternBitmap;
    }

    /**
     * 获取当前多边形是否可拖动
     *
     * @return 可以拖动
     */
    public boolean getIsDraggable() {
        return jsonObject.get("is-draggable").getAsBoolean();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "Polygon";
    }

    /**
     * 返回填充区域的透明度
     *
     * @return 透明度(0~1)
     */
    public float getOpacity() {
        return jsonObject.get("fill-opacity").getAsFloat();
    }

    /**
     * 返回线条颜色
     *
     * @return 线条颜色
     */
    public int getStrokeColor() {
        return jsonObject.get("fill-outline-color").getAsInt();
    }
}
