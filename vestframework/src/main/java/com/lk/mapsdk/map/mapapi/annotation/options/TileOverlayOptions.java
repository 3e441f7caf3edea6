package com.lk.mapsdk.map.mapapi.annotation.options;

import android.text.TextUtils;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.mapapi.model.LatLngBounds;

/**
 * <strong>描述</strong><br>
 * 瓦片图层属性，在创建瓦片图层 TileOverlay 时使用。
 * <p>
 * <strong>使用说明</strong><br>
 * 设置在线瓦片图数据配置属性
 * <p>
 */
public final class TileOverlayOptions {
    /**
     * Both levels start inside the [2, 20] range that the setters clamp to. The fields are public,
     * so a direct assignment skips that clamp.
     */
    public int maxDisplayLevel = 20;
    public int minDisplayLevel = 2;

    public int tileSize = 256;

    public float opacity = 1.0f;

    /**
     * Null until setCenter is called. No default center is supplied here.
     */
    public LatLng center;

    public String onlineDataUrl;

    /**
     * Null until setLatLngBounds is called, which is the documented default of an empty visible
     * area.
     */
    public LatLngBounds latLngBounds;

    /**
     * 构造一个瓦片图层配置对象，用于配置瓦片图层以及构建一个 TileOverlay 对象。
     */
    public TileOverlayOptions() {

    }

    /**
     * 设置在线瓦片图地址，String 类型，在构造属性时必须设置，合法格式为：
     * <p>
     *      .../{z}/{x}/{y}.png
     * </p>
     * <strong>注意</strong>
     * <ul>
     *     <li>必须包含变量：{x}/{y}/{z}</li>
     * </ul>
     *
     * @param url 在线瓦片图地址
     * @return 瓦片配置实例
     * @throws IllegalArgumentException 参数非法异常
     */
    public TileOverlayOptions setOnlineDataUrl(final String url) {
        // Null and empty are rejected first, so the placeholder checks below never call contains()
        // on null.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("LKMapSDKException: Tile overlay url is empty, please check");
        }
        if (!url.contains("{x") || !url.contains("{y}") || !url.contains("{z}")) {
            throw new IllegalArgumentException("LKMapSDKException: Tile overlay url is invalid, please check");
        }
        // The URL is stored only after both checks pass. A rejected URL leaves any earlier value
        // in place.
        this.onlineDataUrl = url;
        return this;
    }

    /**
     * 设置在线瓦片地图显示的中心点位置
     *
     * @param center 中心点经纬度
     * @return 瓦片配置实例
     */
    public TileOverlayOptions setCenter(final LatLng center) {
        this.center = center;
        return this;
    }

    /**
     * 获取瓦片地图当前的中心点位置信息。
     *
     * @return 当前在线瓦片地图的中心点位置信息
     */
    public LatLng getCenter() {
        return center;
    }

    /**
     * 获取瓦片地图当前的可视区域。
     *
     * @return 当前在线瓦片地图的可视区域
     */
    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    /**
     * 获取瓦片地图的最大显示缩放级别。
     *
     * @return TileOverlay 最大显示级别
     */
    public int getMaxDisplayLevel() {
        return maxDisplayLevel;
    }

    /**
     * 获取瓦片地图的最小显示缩放级别。
     *
     * @return TileOverlay 最小显示级别
     */
    public int getMinDisPlayLevel() {
        return minDisplayLevel;
    }

    /**
     * 获取在线瓦片图地址。
     *
     * @return 在线瓦片图地址
     */
    public String getOnlineDataUrl() {
        return onlineDataUrl;
    }

    /**
     * 获取瓦片图图层的透明度
     *
     * @return 瓦片图图层的透明度
     */
    public float getOpacity() {
        return opacity;
    }

    /**
     * 获取在线瓦片图尺寸，默认为 256
     *
     * @return 在线瓦片图尺寸
     */
    public int getTileSize() {
        return tileSize;
    }

    /**
     * 设置在线瓦片图可视区域，默认为空。
     *
     * @param latLngBounds 在线图可视区域
     * @return 瓦片配置实例
     */
    public TileOverlayOptions setLatLngBounds(final LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
        return this;
    }

    /**
     * 设置瓦片地图的最大显示缩放级别，取值范围【2，20】
     *
     * @param maxDisplayLevel 瓦片图对应的最大显示级别
     * @return 瓦片配置实例
     */
    public TileOverlayOptions setMaxDisplayLevel(final int maxDisplayLevel) {
        // Values are clamped rather than rejected. For example, 25 is stored as 20 and 0 is stored
        // as 2. Nothing compares this value with minDisplayLevel, so a maximum below the minimum
        // is kept as given.
        this.maxDisplayLevel = maxDisplayLevel > 20 ? 20 : (maxDisplayLevel < 2 ? 2 : maxDisplayLevel);
        return this;
    }

    /**
     * 设置瓦片地图的最小显示缩放级别，取值范围【2，20】
     *
     * @param minDisplayLevel 瓦片图对应的最小显示级别
     * @return 瓦片配置实例
     */
    public TileOverlayOptions setMinDisPlayLevel(final int minDisplayLevel) {
        // This uses the same [2, 20] clamp as the maximum, applied on its own. For example, 1
        // becomes 2.
        this.minDisplayLevel = minDisplayLevel > 20 ? 20 : (minDisplayLevel < 2 ? 2 : minDisplayLevel);
        return this;
    }

    /**
     * 设置瓦片图图层透明度
     *
     * @param opacity 瓦片图图层透明度
     * @return 瓦片配置实例
     */
    public TileOverlayOptions setOpacity(final float opacity) {
        // Stored without a range check. Callers are expected to keep it in [0, 1], matching the
        // default of 1.0.
        this.opacity = opacity;
        return this;
    }

    /**
     * 设置在线瓦片图图片尺寸，默认为 256
     *
     * @param tileSize 在线瓦片图图片尺寸
     * @return 瓦片配置实例
     */
    public TileOverlayOptions setTileSize(final int tileSize) {
        // Stored as given. Zero and negative sizes are not rejected here.
        this.tileSize = tileSize;
        return this;
    }

}
