/*
 * Holds the settings for drawing clustered markers: the point set, the icon for a lone marker, the
 * look of the cluster count badge, the cluster radius and the highest zoom at which clustering
 * applies. It is a plain holder with no base type, and each setter returns this for chaining. Only
 * two setters check their input: the point list must be non-empty and the max cluster zoom is
 * clamped to 2 to 20.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;

import java.util.List;

/**
 * Cluster 聚合Marker 参数
 */
public final class ClusterOptions {
    //单个标注
    public BitmapDescriptor singleMarkerIcon;
    //聚合点数量icon的背景色
    public int clusterItemBackgroundColor = Color.BLUE;
    //聚合点数量文字颜色
    public int clusterItemTextColor = Color.WHITE;
    //聚合结合范围半径
    public int clusterRadius = 50;
    //文本半径
    public int clusterItemRadius = 18;
    //文本大小
    public int clusterItemTextSize = 12;
    //聚合集合
    public List<LatLng> markerPoints;
    //单点展示最大级别
    public int maxClusterZoom;

    /**
     * Leaves every field at its declared default; markerPoints stays null and maxClusterZoom stays
     * 0 until their setters run.
     */
    public ClusterOptions() {
    }

    /**
     * 获取聚合点数量icon的背景色
     */
    public int getClusterItemBackgroundColor() {
        return clusterItemBackgroundColor;
    }

    /**
     * 设置聚合点数量icon的背景色
     */
    public ClusterOptions setClusterItemBackgroundColor(@ColorInt int clusterItemBackgroundColor) {
        this.clusterItemBackgroundColor = clusterItemBackgroundColor;
        return this;
    }

    /**
     * 获取聚合点数量文字颜色
     */
    public int getClustertItemTextColor() {
        return clusterItemTextColor;
    }

    /**
     * 设置聚合点数量文字颜色
     */
    public ClusterOptions setClustertItemTextColor(@ColorInt int itemTextColor) {
        this.clusterItemTextColor = itemTextColor;
        return this;
    }

    /**
     * 获取聚合结合范围半径
     */
    public int getClusterRadius() {
        return clusterRadius;
    }

    /**
     * 设置聚合结合范围半径
     */
    public ClusterOptions setClusterRadius(int clusterRadius) {
        // Stored as given; the default is 50.
        this.clusterRadius = clusterRadius;
        return this;
    }

    /**
     * 获取聚合点大小
     */
    public int getClusterItemRadius() {
        return clusterItemRadius;
    }

    /**
     * 设置聚合点大小
     */
    public ClusterOptions setClusterItemRadius(int clusterItemRadius) {
        this.clusterItemRadius = clusterItemRadius;
        return this;
    }

    /**
     * 获取聚合点文字大小
     */
    public int getClusterItemTextSize() {
        return clusterItemTextSize;
    }

    /**
     * 设置聚合点文字大小
     */
    public ClusterOptions setClusterItemTextSize(int itemTextSize) {
        this.clusterItemTextSize = itemTextSize;
        return this;
    }

    /**
     * 获取Marker点集合
     * @return Marker点集合
     */
    public List<LatLng> getMarkerPoints() {
        return markerPoints;
    }

    /**
     * 设置Marker点集合
     */
    public ClusterOptions setMarkerPoints(List<LatLng> markerPoints) {
        // Null and empty lists both throw IllegalArgumentException, leaving any earlier list in
        // place; a non-empty list is kept by reference.
        if (markerPoints == null || markerPoints.isEmpty()) {
            throw new IllegalArgumentException("LKMapSDKException: Marker points must not be empty, please check");
        }
        this.markerPoints = markerPoints;
        return this;
    }

    /**
     * 获取聚合显示的最大层级数值
     */
    public int getMaxClusterZoom() {
        return maxClusterZoom;
    }

    /**
     * 设置聚合显示的最大层级数值2-20
     */
    public ClusterOptions setMaxClusterZoom(int maxClusterZoom) {
        // Clamps into 2 to 20 by raising first and capping second: 1 becomes 2, 25 becomes 20 and
        // 14 stays 14.
        int value = maxClusterZoom < 2 ? 2 : maxClusterZoom;
        this.maxClusterZoom = value > 20 ? 20 : value;
        return this;
    }

    /**
     * 获取单点要显示的marker类型
     */
    public BitmapDescriptor getSingleMarkerIcon() {
        return singleMarkerIcon;
    }

    /**
     * 设置单点marker类型
     */
    public ClusterOptions setSingleMarkerIcon(BitmapDescriptor singleMarkerIcon) {
        // A null icon is accepted.
        this.singleMarkerIcon = singleMarkerIcon;
        return this;
    }
}
