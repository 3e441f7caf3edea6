/*
 * A builder-style holder for dynamic line settings: points, a color resource, a width, an end-cap
 * icon and a cap flag. Each setter stores its value and returns this so calls can be chained, and
 * each getter returns the field as stored.
 */
package com.lk.mapsdk.map.platform.visualization.dynamicline;

import android.graphics.Bitmap;

import androidx.annotation.ColorRes;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.util.List;

/**
 * 动态线条参数
 */
public class DynamicLineOptions extends BaseVisualizationOptions {

    /**
     * 线条点位集合
     */
    public List<LatLng> points;

    /**
     * 线条颜色
     */
    @ColorRes
    public int lineColor;

    /**
     * 线条末端图标Bitmap
     */
    public Bitmap lineCapIcon;

    /**
     * 线条宽度
     */
    public int lineWidth;

    /**
     * 线条末端是否显示图标
     */
    public boolean showLineCap;

    /**
     * The setters do no validation, and the fields are public, so they can also be assigned
     * directly.
     */
    public DynamicLineOptions lineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public DynamicLineOptions showLineCapEnable(boolean showLineCap) {
        this.showLineCap = showLineCap;
        return this;
    }

    /**
     * The list is kept by reference, so later changes to the caller's list show up through
     * getPoints().
     */
    public DynamicLineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public DynamicLineOptions lineColor(@ColorRes int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public DynamicLineOptions lineCapIconBitmap(Bitmap lineCapIcon) {
        this.lineCapIcon = lineCapIcon;
        return this;
    }


    /**
     * Returns the fully qualified name of this options class.
     */
    @Override
    public String getClassName() {
        return DynamicLineOptions.class.getName();
    }

    public boolean isShowLineCapEnable() {
        return showLineCap;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public Bitmap getLineCapIconBitmap() {
        return lineCapIcon;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getLineColor() {
        return lineColor;
    }
}
