/*
 * Holds the settings for a data-driven circle layer: GeoJSON text, a property key, a list of
 * property-value-to-colour mappings, a default fill colour, opacity and radius. Each setter stores
 * its value and returns this for chaining, and only opacity is range-checked.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import androidx.annotation.ColorInt;

import com.lk.mapsdk.map.mapapi.annotation.bean.PropertieColorStringMapping;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.util.List;

/**
 * 自定义圆形图参数
 */
public final class CustomCircleOptions extends BaseVisualizationOptions {
    public String geojson;

    /**
     * Null until propertieColorStringMapping is called; the list is kept by reference.
     */
    public List<PropertieColorStringMapping> mappings;

    public String colorKey = "";

    /**
     * Int default 0 until fillColor is called.
     */
    public int fillColor;

    public float opacity = 1;

    /**
     * Stored unchecked by radius; the default is 2.
     */
    public float radius = 2;

    @Override
    public String getClassName() {
        // Fully qualified class name, reported to the base options type.
        return CustomCircleOptions.class.getName();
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
     * @return 自定义圆参数
     */
    public CustomCircleOptions geojson(String geoJson) {
        this.geojson = geoJson;
        return this;
    }

    /**
     * 设置属性值（key）与颜色值（value）的map映射
     *
     * @param mappings 属性值（key）与颜色值（value）的map映射
     * @return 自定义圆参数
     */
    public CustomCircleOptions propertieColorStringMapping(List<PropertieColorStringMapping> mappings) {
        this.mappings = mappings;
        return this;
    }

    /**
     * 属性值（key）与颜色值（value）的map映射
     */
    public List<PropertieColorStringMapping> getMappings() {
        return mappings;
    }

    /**
     * 获取属性值（key）
     */
    public String getColorKey() {
        return colorKey;
    }

    /**
     * 属性值（key）
     *
     * @param colorKey 属性值（key）
     * @return 自定义圆参数
     */
    public CustomCircleOptions colorKey(String colorKey) {
        this.colorKey = colorKey;
        return this;
    }

    /**
     * 圆形颜色
     *
     * @param fillColor 圆形颜色
     * @return 自定义圆参数
     */
    public CustomCircleOptions fillColor(@ColorInt int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    /**
     * 获取圆形颜色
     */
    public int getFillColor() {
        return fillColor;
    }

    /**
     * 获取圆形透明度
     */
    public float getOpacity() {
        return opacity;
    }

    /**
     * 圆形透明度，取值范围0-1
     *
     * @param opacity 圆形透明度
     * @return 自定义圆参数
     */
    public CustomCircleOptions opacity(float opacity) {
        // Clamps into 0 to 1 in two steps: -0.5 becomes 0, 1.7 becomes 1 and 0.4 stays 0.4. A NaN
        // fails both comparisons and is stored as NaN.
        opacity = opacity < 0 ? 0 : opacity;
        opacity = opacity > 1 ? 1 : opacity;
        this.opacity = opacity;
        return this;
    }

    /**
     * 获取半径
     */
    public float getRadius() {
        return radius;
    }

    /**
     * 半径
     *
     * @param radius 半径
     * @return 自定义圆参数
     */
    public CustomCircleOptions radius(float radius) {
        this.radius = radius;
        return this;
    }
}
