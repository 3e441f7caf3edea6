/*
 * Holds the settings for an icon transition effect over a set of points: the icon, the point list,
 * a small and a large circle radius and a circle colour. Each setter stores its argument and
 * returns this for chaining. getClassName reports this class's fully qualified name to the base
 * options type.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import androidx.annotation.ColorInt;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.util.List;

/**
 * 图标渐变效果
 */
public final class CircleIconTransitionOptions extends BaseVisualizationOptions {
    public BitmapDescriptor icon;

    /**
     * 点集合
     */
    public List<LatLng> points;

    /**
     * 小圆半径
     */
    public float smallCircleRadius = 3.4f;

    /**
     * 大圆半径
     */
    public float bigCircleRadius = 14.0f;

    /**
     * 圆圈颜色
     */
    public int circleColor;


    /**
     * Uses the class literal rather than getClass, so the value is this class's fully qualified
     * name.
     */
    @Override
    public String getClassName() {
        return CircleIconTransitionOptions.class.getName();
    }

    /**
     * 图标
     *
     * @return 图标对象
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public CircleIconTransitionOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * 点集合
     *
     * @return 点集合
     */
    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen through
     * getPoints.
     */
    public CircleIconTransitionOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    /**
     * 小圆半径
     *
     * @return 小圆半径
     */
    public float getSmallCircleRadius() {
        return smallCircleRadius;
    }

    /**
     * Both radius setters store their value as given; the defaults are 3.4 and 14.0.
     */
    public CircleIconTransitionOptions smallCircleRadius(float smallCircleRadius) {
        this.smallCircleRadius = smallCircleRadius;
        return this;
    }

    /**
     * 大圆半径
     *
     * @return 大圆半径
     */
    public float getBigCircleRadius() {
        return bigCircleRadius;
    }

    public CircleIconTransitionOptions bigCircleRadius(float bigCircleRadius) {
        this.bigCircleRadius = bigCircleRadius;
        return this;
    }

    /**
     * 圆圈颜色
     *
     * @return 圆圈颜色
     */
    public int getCircleColor() {
        return circleColor;
    }

    /**
     * 圆圈颜色
     */
    public CircleIconTransitionOptions circleColor(@ColorInt int circleColor) {
        // Until this is called the colour stays at the int default 0, which as an ARGB colour is
        // fully transparent.
        this.circleColor = circleColor;
        return this;
    }
}
