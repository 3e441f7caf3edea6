/*
 * Holds the settings for a heat map layer: a data source as a URI or GeoJSON text, the name of the
 * property used as weight, and minimum and maximum weights. Every setter stores its argument
 * unchanged and returns this for chaining.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.net.URI;

/**
 * 热力图参数
 */
public final class HeatOptions extends BaseVisualizationOptions {
    /**
     * Null until uri is called; geojson is kept in a separate field.
     */
    public URI uri;

    public String geojson;

    public String weightKey = "";

    /**
     * Both weight bounds default to 0 and are stored as given.
     */
    public int minWeight;

    public int maxWeight;

    @Override
    public String getClassName() {
        return HeatOptions.class.getName();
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
     * @return 热力图参数
     */
    public HeatOptions geojson(String geoJson) {
        this.geojson = geoJson;
        return this;
    }


    /**
     * 获取要显示的数据
     */
    public URI getUri() {
        return uri;
    }

    /**
     * 设置要显示的数据
     *
     * @param uri 数据URI
     * @return 热力图参数
     */
    public HeatOptions uri(URI uri) {
        this.uri = uri;
        return this;
    }

    /**
     * 权重值
     *
     * @param weightKey 权重值
     * @return 热力图参数
     */
    public HeatOptions weightKey(String weightKey) {
        this.weightKey = weightKey;
        return this;
    }

    /**
     * 获取权重值
     */
    public String getWeightKey() {
        return weightKey;
    }

    /**
     * 获取最小权重值
     */
    public int getMinWeight() {
        return minWeight;
    }

    /**
     * 设置最小权重值
     */
    public HeatOptions minWeight(int minWeight) {
        this.minWeight = minWeight;
        return this;
    }

    /**
     * 获取最大权重值
     */
    public int getMaxWeight() {
        return maxWeight;
    }

    /**
     * 设置最大权重值
     */
    public HeatOptions maxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
        return this;
    }
}
