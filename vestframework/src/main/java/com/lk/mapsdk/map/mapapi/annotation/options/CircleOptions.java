package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.Circle;
import com.lk.mapsdk.map.platform.annotationplug.Options;
import com.lk.mapsdk.map.platform.geojson.Point;

/**
 * 圆的参数
 */
public final class CircleOptions extends Options {
    /**
     * Null until center() or setGeometry() is called. getCenter returns null in that state.
     */
    public Point geometry;

    /**
     * 是否可拖拽
     */
    public boolean draggable = false;

    /**
     * 半径
     */
    public float radius = 10;

    /**
     * 填充颜色
     */
    public int fillColor = 0xff4a90e2;

    /**
     * 透明度
     */
    public float fillOpacity = 1;

    /**
     * 模糊程度
     */
    public float blur;

    /**
     * 边框透明度
     */
    public float strokeOpacity = 1;

    /**
     * 边框宽度
     */
    public float strokeWidth;

    /**
     * 边框颜色
     */
    public int strokeColor = Color.BLACK;

    /**
     * 获取圆心几何数据
     */
    public Point getGeometry() {
        return geometry;
    }

    /**
     * 根据参数创建圆
     */
    @Override
    public Circle getOverlay() {
        // The centre is taken from getCenter(), so a missing geometry hands null to the Circle.
        Circle circle = new Circle();
        circle.setCenter(getCenter());
        circle.setFillColor(fillColor);
        circle.setFillOpacity(fillOpacity);
        circle.setBlur(blur);
        circle.setRadius(radius);
        circle.setStrokeColor(strokeColor);
        circle.setStrokeOpacity(strokeOpacity);
        circle.setStrokeWidth(strokeWidth);
        circle.setDraggable(draggable);
        return circle;
    }

    /**
     * 设置圆心几何数据
     */
    public void setGeometry(Point point) {
        geometry = point;
    }

    /**
     * 设置圆心点
     *
     * @param latLng 传入的经纬度
     */
    public CircleOptions center(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("LKMapSDKException: Circle center must not be null, please check");
        }
        // GeoJSON Point order is longitude first, while LatLng is latitude first. The two values
        // are swapped here and swapped back in getCenter.
        geometry = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
        return this;
    }

    /**
     * 获取圆中心点
     *
     * @return 圆中心点
     */
    public LatLng getCenter() {
        if (geometry == null) {
            return null;
        }
        // Builds a new LatLng on each call, so changing the result does not change the geometry.
        return new LatLng(geometry.latitude(), geometry.longitude());
    }

    public boolean getIsDraggable() {
        return draggable;
    }

    /**
     * 是否可拖动
     * @param value 是否可拖动
     * @return 圆的参数
     */
    public CircleOptions isDraggable(boolean value) {
        this.draggable = value;
        return this;
    }

    /**
     * 获取圆的半径
     *
     * @return 半径
     */
    public float getRadius() {
        return radius;
    }

    /**
     * 设置圆的半径
     * @param value 圆的半径
     * @return 圆的参数
     */
    public CircleOptions radius(Float value) {
        // Takes a boxed Float. A null argument throws NullPointerException when it is unboxed into
        // the float field.
        this.radius = value;
        return this;
    }

    /**
     * 获取填充颜色
     *
     * @return 填充颜色
     */
    public int getFillColor() {
        return fillColor;
    }

    /**
     * 填充颜色
     * @param color 填充颜色
     * @return 圆的参数
     */
    public CircleOptions fillColor(@ColorInt int color) {
        this.fillColor = color;
        return this;
    }

    /**
     * 获取填充透明度
     *
     * @return 填充透明度
     */
    public float getFillOpacity() {
        return fillOpacity;
    }

    /**
     * 填充透明度
     *
     * @param value 填充透明度
     * @return 圆的参数
     */
    public CircleOptions fillOpacity(float value) {
        this.fillOpacity = value;
        return this;
    }

    /**
     * 获取模糊程度
     *
     * @return 模糊程度
     */
    public float getBlur() {
        return blur;
    }

    /**
     * 模糊程度
     *
     * @param value 模糊程度
     * @return 圆的参数
     */
    public CircleOptions blur(float value) {
        this.blur = value;
        return this;
    }

    /**
     * 获取边框透明度
     *
     * @return 边框透明度
     */
    public float getStrokeOpacity() {
        return strokeOpacity;
    }

    /**
     * 边框透明度
     *
     * @param value 边框透明度
     * @return 圆的参数
     */
    public CircleOptions strokeOpacity(float value) {
        this.strokeOpacity = value;
        return this;
    }

    /**
     * 获取边框宽度
     *
     * @return 边框宽度
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * 边框宽度
     *
     * @param value 边框宽度
     * @return 圆的参数
     */
    public CircleOptions strokeWidth(float value) {
        this.strokeWidth = value;
        return this;
    }

    /**
     * 获取边框颜色
     *
     * @return 边框颜色
     */
    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * 边框颜色
     *
     * @param color 边框颜色
     * @return 圆的参数
     */
    public CircleOptions strokeColor(@ColorInt int color) {
        this.strokeColor = color;
        return this;
    }
}
