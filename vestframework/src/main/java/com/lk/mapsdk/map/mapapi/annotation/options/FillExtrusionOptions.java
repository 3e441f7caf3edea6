/*
 * Holds the settings for an extruded fill layer: a data source given as GeoJSON text or a URI, a
 * fill colour, opacity and a height. The two source fields are independent, and nothing here
 * requires one or the other. Setters return this for chaining, and only opacity is clamped, into 0
 * to 1.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import androidx.annotation.ColorInt;

import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.net.URI;

/**
 * 建筑面参数
 */
public final class FillExtrusionOptions extends BaseVisualizationOptions {
    public String geojson;

    public URI uri;

    public int fillColor;

    public float opacity = 1;

    /**
     * Default 0; the height setter stores any value unchecked, including negatives.
     */
    public float height;

    /**
     * Fully qualified class name for the base options type.
     */
    @Override
    public String getClassName() {
        return FillExtrusionOptions.class.getName();
    }

    /**
     * 格式为GeoJson类型格式
     */
    public String getGeojson() {
        return geojson;
    }

    /**
     * 格式为GeoJson类型格式
     *
     * @param geoJson GeoJson类型格式
     * @return 建筑面参数
     */
    public FillExtrusionOptions geojson(String geoJson) {
        this.geojson = geoJson;
        return this;
    }

    /**
     * 获取要显示的数据
     */
    public URI getURI() {
        return uri;
    }

    /**
     * 设置要显示的数据
     *
     * @param uri 数据URI
     * @return 建筑面参数
     */
    public FillExtrusionOptions uri(URI uri) {
        this.uri = uri;
        return this;
    }

    /**
     * 填充颜色
     *
     * @param color 填充颜色
     * @return 建筑面参数
     */
    public FillExtrusionOptions fillColor(@ColorInt int color) {
        this.fillColor = color;
        return this;
    }

    /**
     * 获取填充颜色
     */
    public int getFillColor() {
        return fillColor;
    }

    /**
     * 设置透明度，取值范围0-1
     *
     * @param opacity 透明度
     * @return 建筑面参数
     */
    public FillExtrusionOptions opacity(float opacity) {
        // For example 1.5 becomes 1 and -0.2 becomes 0.
        opacity = opacity < 0 ? 0 : opacity;
        opacity = opacity > 1 ? 1 : opacity;
        this.opacity = opacity;
        return this;
    }

    /**
     * 获取透明度
     */
    public float getOpacity() {
        return opacity;
    }

    /**
     * 建筑物高度
     *
     * @param height 建筑物高度
     * @return 建筑面参数
     */
    public FillExtrusionOptions height(float height) {
        this.height = height;
        return this;
    }

    /**
     * 获取建筑物高度
     */
    public float getHeight() {
        return height;
    }
}
