/*
 * Holds the settings for a tile overlay drawn from an online source: an id, a display zoom range,
 * opacity, tile size, an optional bounding area and centre, and a URL template. Callers can assign
 * the public fields directly or use the setters, and only the setters check their input. The URL
 * setter throws on bad input and the two level setters clamp into 2 to 20. A direct field write
 * skips every check, so code that reads these values cannot assume they were checked.
 */
package com.lk.mapsdk.map.mapapi.annotation;

import android.text.TextUtils;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.mapapi.model.LatLngBounds;

/**
 * 瓦片图层
 */
public final class TileOverlay {
    /**
     * 瓦片地图上层id
     */
    public String tileOverlayId;

    /**
     * 最大显示级数
     */
    public int maxDisplayLevel = 20;
    /**
     * 最小显示级数
     */
    public int minDisplayLevel = 2;

    /**
     * 透明度
     */
    public float opacity = 1;

    /**
     * 瓦片大小
     */
    public int tileSize = 256;

    /**
     * 受限区域范围
     */
    public LatLngBounds latLngBounds;

    /**
     * 中心点
     */
    public LatLng center;

    /**
     * 在线数据URL，要求必须包含 {x}，{y}，{z}
     */
    public String onlineDataUrl;

    /**
     * 瓦片地图上层id;
     */
    public String getTileOverlayId() {
        return tileOverlayId;
    }

    /**
     * 获取地图最大显示级数
     */
    public int getMaxDisplayLevel() {
        // Starts at 20, which is also the ceiling the level setters clamp to.
        return maxDisplayLevel;
    }

    /**
     * 获取地图最小显示级数
     */
    public int getMinDisPlayLevel() {
        // Starts at 2, the floor the level setters clamp to.
        return minDisplayLevel;
    }

    /**
     * 获取透明度
     */
    public float getOpacity() {
        return opacity;
    }

    /**
     * 获取瓦片大小
     */
    public int getTileSize() {
        // Defaults to 256 and, unlike the levels, is stored exactly as given by its setter.
        return tileSize;
    }

    /**
     * 获取受限区域范围
     */
    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    /**
     * 获取中心点
     */
    public LatLng getCenter() {
        return center;
    }

    /**
     * 获取在线数据URL
     */
    public String getOnlineDataUrl() {
        return onlineDataUrl;
    }

    /**
     * 设置瓦片地图上层id
     *
     * @param tileOverlayId tileOverlayId
     */
    public void setTileOverlayId(String tileOverlayId) {
        this.tileOverlayId = tileOverlayId;
    }

    /**
     * 设置在线数据URL
     *
     * @param onlineDataUrl 在线数据URL，要求必须包含 {x}，{y}，{z}
     */
    public void setOnlineDataUrl(String onlineDataUrl) {
        // The emptiness check comes first so the substring tests below never run on a null string;
        // both failures throw IllegalArgumentException and leave the previous URL in place.
        if (TextUtils.isEmpty(onlineDataUrl)) {
            throw new IllegalArgumentException("LKMapSDKException: Tile overlay url is empty, please check");
        }
        // Plain substring tests on the raw string; any mismatch throws before the field is
        // assigned.
        if (!onlineDataUrl.contains("{x") || !onlineDataUrl.contains("{y}") || !onlineDataUrl.contains("{z}")) {
            throw new IllegalArgumentException("LKMapSDKException: Tile overlay url is invalid, please check");
        }
        this.onlineDataUrl = onlineDataUrl;
    }

    /**
     * 设置最大显示级数
     *
     * @param maxDisplayLevel 最大显示级数
     */
    public void setMaxDisplayLevel(int maxDisplayLevel) {
        // Two-step clamp into 2 to 20: first cap at 20, then raise to at least 2, so 25 becomes
        // 20, 0 becomes 2 and 12 stays 12.
        this.maxDisplayLevel = maxDisplayLevel > 20 ? 20 : maxDisplayLevel;
        this.maxDisplayLevel = this.maxDisplayLevel < 2 ? 2 : this.maxDisplayLevel;
    }

    /**
     * 设置最小显示级数
     *
     * @param minDisplayLevel 最小显示级数
     */
    public void setMinDisPlayLevel(int minDisplayLevel) {
        // Same clamp as the maximum level, done on its own without reading maxDisplayLevel; for
        // example 1 becomes 2.
        this.minDisplayLevel = minDisplayLevel > 20 ? 20 : minDisplayLevel;
        this.minDisplayLevel = this.minDisplayLevel < 2 ? 2 : this.minDisplayLevel;
    }

    /**
     * 透明度
     *
     * @param opacity 透明度
     */
    public void setOpacity(float opacity) {
        // Stored as given, with no range clamp.
        this.opacity = opacity;
    }

    /**
     * 设置瓦片大小
     *
     * @param tileSize 瓦片大小
     */
    public void setTileSize(int tileSize) {
        this.tileSize = tileSize;
    }

    /**
     * 设置受限区域范围
     *
     * @param latLngBounds 受限范围
     */
    public void setLatLngBounds(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    /**
     * 设置中心点
     *
     * @param center 中心点
     */
    public void setCenter(LatLng center) {
        this.center = center;
    }
}
