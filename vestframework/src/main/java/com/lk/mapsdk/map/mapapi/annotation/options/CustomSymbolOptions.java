/*
 * Holds the settings for a custom symbol layer: GeoJSON text, the property whose value selects an
 * icon, the list of value-to-icon mappings and an overlap flag. Setters store their argument and
 * return this for chaining, and none of them checks its input.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import com.lk.mapsdk.map.mapapi.annotation.bean.PropertieIconMapping;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.util.List;

/**
 * 自定义图标参数
 */
public final class CustomSymbolOptions extends BaseVisualizationOptions {
    public String geojson;

    /**
     * Null until iconKey is called.
     */
    public String iconKey;

    /**
     * Kept by reference; null until set.
     */
    public List<PropertieIconMapping> propertieIconMappings;

    /**
     * 多个图标要素之间是否可以重叠
     */
    public boolean allowOverlap = false;

    /**
     * Shares its name with the setter below, and Java picks the overload by argument count: no
     * arguments reads the flag, one boolean sets it.
     */
    public boolean isAllowOverlap() {
        return allowOverlap;
    }

    /**
     * 设置是否可以重叠 默认 false
     */
    public CustomSymbolOptions isAllowOverlap(boolean allowOverlap) {
        this.allowOverlap = allowOverlap;
        return this;
    }

    @Override
    public String getClassName() {
        return CustomSymbolOptions.class.getName();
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
     * @return 自定义图标参数
     */
    public CustomSymbolOptions geojson(String geoJson) {
        this.geojson = geoJson;
        return this;
    }

    /**
     * 图标映射属性值
     *
     * @param iconKey 属性值（key）
     * @return 自定义图标参数
     */
    public CustomSymbolOptions iconKey(String iconKey) {
        this.iconKey = iconKey;
        return this;
    }

    /**
     * 获取图标映射属性值
     */
    public String getIconKey() {
        return iconKey;
    }

    /**
     * 设置属性值（key）与图标（value）的map映射
     *
     * @param propertieIconMappings 属性值（key）与图标（value）的map映射
     * @return 自定义图标参数
     */
    public CustomSymbolOptions propertieIconMappings(List<PropertieIconMapping> propertieIconMappings) {
        this.propertieIconMappings = propertieIconMappings;
        return this;
    }

    /**
     * 属性值（key）与图标（value）的map映射
     */
    public List<PropertieIconMapping> getPropertieIconMappings() {
        return propertieIconMappings;
    }
}
