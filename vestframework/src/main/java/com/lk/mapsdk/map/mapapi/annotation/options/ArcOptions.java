/*
 * Collects the parameters for an arc between two coordinates and turns them into an Arc overlay
 * through getOverlay. Most setters return this so calls can be chained, while setGeometry and
 * setGradient return void. getOverlay copies start, end, radian, colour, dash style, opacity,
 * draggability, width and visibility onto a new Arc. The geometry and gradient fields are kept
 * here but that method does not pass them on.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.Arc;
import com.lk.mapsdk.map.platform.annotationplug.Options;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.style.expressions.Expression;

/**
 * Arc 弧线参数类
 */
public final class ArcOptions extends Options {
    /**
     * Stays null unless setGeometry is called; start and end are held separately and are what
     * getOverlay uses.
     */
    public LineString geometry;

    /**
     * 起点坐标
     */
    public LatLng start;

    /**
     * 终点坐标
     */
    public LatLng end;

    /**
     * 弧度
     */
    public float radian = 10;

    /**
     * 透明度
     */
    public float opacity = 1;

    /**
     * 颜色
     */
    @ColorInt
    public int color = Color.BLUE;

    /**
     * 宽度
     */
    public float width = 4;

    /**
     * 可见性
     */
    public boolean visibility = true;

    /**
     * 是否是虚线 默认 FALSE
     */
    public boolean dottedLine = false;

    /**
     * 是否可拖拽
     */
    public boolean draggable = false;

    /**
     * Null by default; read only through getGradient.
     */
    public Expression gradient;

    /**
     * 根据参数创建弧线
     * @return Arc 弧线类
     */
    @Override
    public Overlay getOverlay() {
        // A fresh Arc is built on each call, so repeated calls yield separate overlays carrying
        // the values held at that moment.
        Arc arc = new Arc();
        arc.setStart(start);
        arc.setEnd(end);
        arc.setRadian(radian);
        arc.setColor(color);
        arc.setDottedLine(dottedLine);
        arc.setOpacity(opacity);
        arc.setDraggable(draggable);
        arc.setWidth(width);
        arc.setVisibility(visibility);
        // Returned as the Overlay supertype that Options declares.
        return arc;
    }

    /**
     * 获取几何结构
     */
    public LineString getGeometry() {
        return geometry;
    }

    /**
     * 获取起点坐标
     */
    public LatLng getStart() {
        return start;
    }

    /**
     * 获取终点坐标
     */
    public LatLng getEnd() {
        return end;
    }

    /**
     * 获取弧度
     */
    public float getRadian() {
        return radian;
    }

    /**
     * 获取线宽
     */
    public float getWidth() {
        return width;
    }

    /**
     * 获取透明度
     */
    public float getOpacity() {
        return opacity;
    }

    /**
     * 获取线颜色
     */
    public int getColor() {
        return color;
    }

    /**
     * 获取可见性
     */
    public boolean isVisibility() {
        return visibility;
    }

    /**
     * 获取渐变
     */
    public Expression getGradient() {
        return gradient;
    }

    /**
     * 获取是否是虚线
     */
    public boolean isDottedLine() {
        return dottedLine;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /**
     * 设置弧线几何结构
     * @param lineString 几何结构
     */
    public void setGeometry(LineString lineString) {
        geometry = lineString;
    }

    /**
     * 设置起点坐标
     * @param latLng 起点经纬度
     */
    public ArcOptions start(LatLng latLng) {
        start = latLng;
        return this;
    }

    /**
     * 设置终点坐标
     * @param latLng 终点经纬度
     */
    public ArcOptions end(LatLng latLng) {
        end = latLng;
        return this;
    }

    /**
     * 设置弧度
     * @param radian 弧度
     */
    public ArcOptions radian(float radian) {
        this.radian = radian;
        return this;
    }

    /**
     * 设置线宽数值
     * @param width 线宽
     */
    public ArcOptions width(int width) {
        // The int argument widens to the float field, so a fractional width can only be set by
        // assigning the field directly.
        this.width = width;
        return this;
    }

    /**
     * 设置透明度
     * @param opacity 透明度
     */
    public ArcOptions opacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    /**
     * 设置线颜色
     */
    public ArcOptions color(@ColorInt int color) {
        this.color = color;
        return this;
    }

    /**
     * 设置可见性
     * */
    public ArcOptions setVisibility(boolean visibility) {
        this.visibility = visibility;
        return this;
    }

    /**
     * 设置是否虚线
     * @param dottedLine 是否是虚线
     */
    public ArcOptions setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    /**
     * Named like a setter but returns this for chaining, as setVisibility and setDottedLine also
     * do.
     */
    public ArcOptions setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /**
     * 设置渐变的表达式
     */
    public void setGradient(Expression expression) {
        // Returns void, so it ends a chain of option calls.
        this.gradient = expression;
    }
}
