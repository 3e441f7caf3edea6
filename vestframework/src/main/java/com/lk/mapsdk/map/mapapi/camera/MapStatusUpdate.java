/*
 * Describes one pending camera change. A type code chosen by MapStatusUpdateFactory decides which
 * public fields matter, and computeMapStatus combines them with the current MapStatus and an LKMap
 * to produce the next status. Codes 4, 5 and 6 fit bounds through
 * lkMap.getMapStatusForLatLngBounds; when that gives null they fall back to the bounds centre at
 * the current zoom. Code 10 moves the centre by a pixel offset through the map projection. Fields
 * that a type does not use are ignored.
 */
package com.lk.mapsdk.map.mapapi.camera;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.map.LKMap;

/**
 * <strong>描述</strong><br>
 * 制作地图状态。
 * <p>
 * <strong>使用说明</strong><br>
 * 通过 MapStatusUpdateFactory 创建实例
 * <p>
 *
 * @see MapStatusUpdateFactory
 */
public final class MapStatusUpdate {

    private static final String TAG = "MapStatusUpdate";

    /**
     * 地图状态更新类型标识
     */
    public int type;

    /**
     * 中心点坐标
     */
    public LatLng center;

    /**
     * 缩放等级
     */
    public double zoom;

    /**
     * 当前地图可视区域坐标位置信息
     */
    public LatLngBounds latLngBounds;

    /**
     * 内边距 - 上
     */
    public int paddingTop = 0;

    /**
     * 内边距 - 左
     */
    public int paddingLeft = 0;

    /**
     * 内边距 - 底
     */
    public int paddingBottom = 0;

    /**
     * 内边距 - 右
     */
    public int paddingRight = 0;

    /**
     * 缩放等级增量
     */
    public double zoomDelta;

    /**
     * 地图屏幕将要滑动的 X 轴偏移距离
     */
    public int scrollX;

    /**
     * 地图屏幕将要滑动的 Y 轴偏移距离
     */
    public int scrollY;

    /**
     * 地图状态
     */
    public MapStatus mapStatus;

    /**
     * 视图宽度
     */
    public int viewWidth;

    /**
     * 视图高度
     */
    public int viewHeight;

    /**
     * 构造方法
     */
    public MapStatusUpdate() {

    }

    /**
     * 构造方法
     *
     * @param type 地图状态更新类型
     */
    public MapStatusUpdate(int type) {
        // The value must be one of the codes 1 to 11 handled in computeMapStatus; any other value
        // makes it return null.
        this.type = type;
    }

    /**
     * 计算地图状态
     *
     * @param lkMap 地图实例
     * @param mapStatus 更新的地图状态对象
     * @return 经过更新后的地图状态对象
     */
    public MapStatus computeMapStatus(LKMap lkMap, MapStatus mapStatus) {
        // A null map or a null current status gives null.
        if (lkMap == null || mapStatus == null) {
            // 参数无效，返回空对象
            return null;
        }

        MapStatus newMapStatus = null;

        // Codes as set by MapStatusUpdateFactory: 1 whole status, 2 centre, 3 centre and zoom, 4
        // bounds, 5 bounds in a view size, 6 bounds with padding, 7 zoom level, 8 and 9 zoom step
        // or delta, 10 pixel scroll, 11 centre with padding.
        switch (type) {
            case 1:
                // The stored status is returned as the same object and the current status is not
                // consulted.
                newMapStatus = this.mapStatus;
                break;
            case 2:
                // Only the centre changes; zoom, tilt, bearing, padding and bounds carry over from
                // the current status.
                newMapStatus = new MapStatus(center, mapStatus.zoom, mapStatus.tilt, mapStatus.bearing, mapStatus.padding, mapStatus.latLngBounds);
                break;
            case 3:
                newMapStatus = new MapStatus(center, zoom, mapStatus.tilt, mapStatus.bearing, mapStatus.padding, mapStatus.latLngBounds);
                break;
            case 4:
                // Only the fitted target and zoom are taken from the result; tilt, bearing and
                // padding stay as in the current status, and the requested bounds are stored.
                MapStatus zoomAndCenter = lkMap.getMapStatusForLatLngBounds(latLngBounds, null, mapStatus.bearing, mapStatus.tilt);
                if (zoomAndCenter == null) {
                    LKMapSDKLog.e(TAG, "Get latLngBounds zoom falied");
                    // When no fit is available, the map is centred on the bounds and keeps its
                    // current zoom.
                    newMapStatus = new MapStatus(latLngBounds.getBoundCenter(), mapStatus.zoom, mapStatus.tilt, mapStatus.bearing, mapStatus.padding, latLngBounds);
                } else {
                    newMapStatus = new MapStatus(zoomAndCenter.target, zoomAndCenter.zoom, mapStatus.tilt, mapStatus.bearing, mapStatus.padding, latLngBounds);
                }
                break;
            case 5:
                int mapViewWidth = mapStatus.mapViewWidth;
                int mapViewHeight = mapStatus.mapViewHeight;
                // The requested size is clamped to the map size so the offsets below are never
                // negative; the clamp is written back to the fields, so the update keeps the
                // clamped size afterwards.
                if (viewWidth > mapViewWidth) {
                    viewWidth = mapViewWidth;
                }
                if (viewHeight > mapViewHeight) {
                    viewHeight = mapViewHeight;
                }
                // The margins are split evenly on each side. For example, a 1080x1920 map with an
                // 800x600 view gives X = 140 and Y = 660, so the padding is [140, 660, 140, 660].
                int edgeOffsetX = (mapViewWidth - viewWidth) / 2;
                int edgeOffsetY = (mapViewHeight - viewHeight) / 2;
                double[] padding = new double[4];
                padding[0] = edgeOffsetX;
                padding[1] = edgeOffsetY;
                padding[2] = edgeOffsetX;
                padding[3] = edgeOffsetY;
                // Unlike case 4, the computed padding replaces the current status's padding in the
                // new status.
                zoomAndCenter = lkMap.getMapStatusForLatLngBounds(latLngBounds, padding, mapStatus.bearing, mapStatus.tilt);
                if (zoomAndCenter == null) {
                    LKMapSDKLog.e(TAG, "Get latLngBounds zoom falied");
                    newMapStatus = new MapStatus(latLngBounds.getBoundCenter(), mapStatus.zoom, mapStatus.tilt, mapStatus.bearing, padding, latLngBounds);
                } else {
                    newMapStatus = new MapStatus(zoomAndCenter.target, zoomAndCenter.zoom, mapStatus.tilt, mapStatus.bearing, padding, latLngBounds);
                }
                break;
            case 6:
                // Padding is laid out here as left, top, right, bottom, unlike the top, left,
                // bottom, right order of MapStatus.Builder.padding().
                padding = new double[4];
                padding[0] = paddingLeft;
                padding[1] = paddingTop;
                padding[2] = paddingRight;
                padding[3] = paddingBottom;
                MapStatus mapStatusForLatLngBounds = lkMap.getMapStatusForLatLngBounds(latLngBounds, padding, mapStatus.bearing, mapStatus.tilt);
                if (mapStatusForLatLngBounds == null) {
                    LKMapSDKLog.e(TAG, "Get latLngBounds zoom falied");
                    newMapStatus = new MapStatus(latLngBounds.getBoundCenter(), mapStatus.zoom, mapStatus.tilt, mapStatus.bearing, padding, latLngBounds);
                } else {
                    newMapStatus = new MapStatus(mapStatusForLatLngBounds.target, mapStatusForLatLngBounds.zoom, mapStatus.tilt, mapStatus.bearing, padding, latLngBounds);
                }
                break;
            case 7:
                // Sets an absolute zoom, which the factory has already clamped to [2,20], and
                // keeps the centre.
                newMapStatus = new MapStatus(mapStatus.target, zoom, mapStatus.tilt, mapStatus.bearing, mapStatus.padding, mapStatus.latLngBounds);
                break;
            case 8:
            case 9:
                // Zoom changes by zoomDelta relative to the current zoom and is not clamped in
                // this method: zoom 20 with buildUpdateByZoomIn gives 21.
                newMapStatus = new MapStatus(mapStatus.target, mapStatus.zoom + zoomDelta, mapStatus.tilt, mapStatus.bearing, mapStatus.padding, mapStatus.latLngBounds);
                break;
            case 10:
                // Shifts the screen centre by the scroll offset and projects it back to a
                // coordinate; for a 1080x1920 map, scrollX 100 and scrollY -50 give the point
                // (640, 910).
                int scrollMapScreenCenterX = mapStatus.mapViewWidth / 2 + scrollX;
                int scrollMapScreenCenterY = mapStatus.mapViewHeight / 2 + scrollY;
                LatLng latLng = lkMap.getProjection().fromScreenLocation(new Point(scrollMapScreenCenterX, scrollMapScreenCenterY));
                newMapStatus = new MapStatus(latLng, mapStatus.zoom, mapStatus.tilt, mapStatus.bearing, mapStatus.padding, mapStatus.latLngBounds);
                break;
            case 11:
                // Uses the same left, top, right, bottom padding order as case 6, but sets the
                // centre directly with no bounds fit.
                padding = new double[4];
                padding[0] = paddingLeft;
                padding[1] = paddingTop;
                padding[2] = paddingRight;
                padding[3] = paddingBottom;
                newMapStatus = new MapStatus(center, mapStatus.zoom, mapStatus.tilt, mapStatus.bearing, padding, mapStatus.latLngBounds);
                break;
        }
        return newMapStatus;
    }

    /**
     * 通过地图状态和当前地图实例构造新的地图状态实例
     *
     * @param lkMap 地图实例
     * @param mapStatus 需要更新的地图状态
     * @return 新的地图状态
     */
    public MapStatus buildMapStatus(@NonNull LKMap lkMap, @NonNull MapStatus mapStatus) {
        // Delegates with no extra work, so null inputs still give null despite the annotations.
        return computeMapStatus(lkMap, mapStatus);
    }

}
