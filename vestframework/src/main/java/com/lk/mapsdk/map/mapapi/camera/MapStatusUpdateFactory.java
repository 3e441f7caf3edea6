package com.lk.mapsdk.map.mapapi.camera;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.mapapi.model.LatLngBounds;

/**
 * <strong>描述</strong><br>
 * 工厂类，用于生成地图状态更新类。
 * <p>
 * <strong>使用说明</strong><br>
 * 地图状态更新时需要生成此构建方法类。
 * <p>
 *
 * @see MapStatusUpdate
 */
public final class MapStatusUpdateFactory {

    /**
     * 构建新的地图状态更新对象
     *
     * @param center 中心点位置
     * @return 地图更新对象
     */
    public static MapStatusUpdate buildUpdateByCenter(@NonNull LatLng center) {
        // @NonNull is not enforced at runtime, so a null center yields null instead of an update.
        if (center == null) {
            return null;
        }
        MapStatusUpdate mapUpdate = new MapStatusUpdate(2);
        mapUpdate.center = center;
        return mapUpdate;
    }

    /**
     * 构建新的地图状态更新对象
     *
     * @param center 中心点位置
     * @param zoomLevel 地图缩放比例
     * @return 地图更新对象
     */
    public static MapStatusUpdate buildUpdateByCenterAndZoom(@NonNull LatLng center, double zoomLevel) {
        if (center == null) {
            return null;
        }
        // Clamped to [2, 20]. For example, 25 becomes 20 and 0.5 becomes 2.
        zoomLevel = zoomLevel < 2 ? 2 : zoomLevel;
        zoomLevel = zoomLevel > 20 ? 20 : zoomLevel;

        MapStatusUpdate mapUpdate = new MapStatusUpdate(3);
        mapUpdate.center = center;
        mapUpdate.zoom = zoomLevel;
        return mapUpdate;
    }

    /**
     * 构建新的地图状态更新对象，带有地图边距
     *
     * @param center 中心点位置
     * @param paddingLeft 边距 - 左
     * @param paddingTop 边距 - 上
     * @param paddingRight 边距 - 右
     * @param paddingBottom 边距 - 下
     * @return 地图更新对象
     */
    public static MapStatusUpdate buildUpdateByCenterPadding(@NonNull LatLng center, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (center == null) {
            return null;
        }
        // Type 11: computeMapStatus builds the new padding from these four values and keeps the
        // current zoom.
        MapStatusUpdate mapUpdate = new MapStatusUpdate(11);
        mapUpdate.center = center;
        mapUpdate.paddingLeft = paddingLeft;
        mapUpdate.paddingTop = paddingTop;
        mapUpdate.paddingRight = paddingRight;
        mapUpdate.paddingBottom = paddingBottom;
        return mapUpdate;
    }

    /**
     * 构建新的地图状态更新对象，根据 Bounds 显示地图
     *
     * @param latLngBounds 地图可视区域
     * @return 地图更新对象
     */
    public static MapStatusUpdate buildUpdateByLatLngBounds(@NonNull LatLngBounds latLngBounds) {
        if (latLngBounds == null) {
            return null;
        }
        // Type 4 uses no padding and no view size; the bounds fill the whole map view.
        MapStatusUpdate mapUpdate = new MapStatusUpdate(4);
        mapUpdate.latLngBounds = latLngBounds;
        return mapUpdate;
    }

    /**
     * 构建新的地图状态更新对象
     *
     * @param mapStatus 地图状态数据
     * @return 地图更新对象
     */
    public static MapStatusUpdate buildUpdateByMapStatus(@NonNull MapStatus mapStatus) {
        if (mapStatus == null) {
            return null;
        }
        // Type 1 applies this status wholesale, ignoring the current one.
        MapStatusUpdate mapUpdate = new MapStatusUpdate(1);
        mapUpdate.mapStatus = mapStatus;
        return mapUpdate;
    }

    /**
     * 构建新的地图状态更新对象，根据屏幕像素距离移动地图中心点位置。中心点往右往下为正值，往左往上为负值
     *
     * @param xPixel 距离屏幕中心 X 轴像素点偏移距离
     * @param yPixel 距离屏幕中心 Y 轴像素点偏移距离
     * @return 地图更新对象
     */
    public static MapStatusUpdate buildUpdateByScrollCenterDuePixel(int xPixel, int yPixel) {
        // Positive values move right and down, negative values move left and up. Zero on both
        // keeps the current center.
        MapStatusUpdate mapUpdate = new MapStatusUpdate(10);
        mapUpdate.scrollX = xPixel;
        mapUpdate.scrollY = yPixel;
        return mapUpdate;
    }

    /**
     * 构建新的地图状态更新对象，根据增量更新当前地图缩放等级
     *
     * @param zoomDelta 地图缩放等级增量值
     * @return 地图更新对象
     */
    public static MapStatusUpdate buildUpdateByZoomDelta(double zoomDelta) {
        // Type 9 adds the delta without clamping. The final zoom can leave [2, 20].
        MapStatusUpdate mapUpdate = new MapStatusUpdate(9);
        mapUpdate.zoomDelta = zoomDelta;
        return mapUpdate;
    }

    /**
     * 构建新的地图状态更新对象，地图缩放等级 +1
     *
     * @return 地图更新对象
     */
    public static MapStatusUpdate buildUpdateByZoomIn() {
        // Zoom-in and zoom-out share type 8 and differ only in the sign of zoomDelta.
        MapStatusUpdate mapUpdate = new MapStatusUpdate(8);
        mapUpdate.zoomDelta = 1;
        return mapUpdate;
    }

    /**
     * 构建新的地图状态更新对象
     *
     * @param zoomLevel 地图缩放比例
     * @return 地图更新对象
     */
    public static MapStatusUpdate buildUpdateByZoomLevel(@FloatRange(from = 2, to = 20) double zoomLevel) {
        // The @FloatRange annotation is only a lint hint, so the value is also clamped here at
        // runtime.
        zoomLevel = zoomLevel < 2 ? 2 : zoomLevel;
        zoomLevel = zoomLevel > 20 ? 20 : zoomLevel;

        MapStatusUpdate mapUpdate = new MapStatusUpdate(7);
        mapUpdate.zoom = zoomLevel;
        return mapUpdate;
    }

    /**
     * 构建新的地图状态更新对象，地图缩放等级 -1
     *
     * @return 地图更新对象
     */
    public static MapStatusUpdate buildUpdateByZoomOut() {
        MapStatusUpdate mapUpdate = new MapStatusUpdate(8);
        mapUpdate.zoomDelta = -1;
        return mapUpdate;
    }

    /**
     * 构建新的地图状态更新对象，根据 Bounds 显示地图
     *
     * @param latLngBounds 地图可视区域
     * @param viewWidth 显示地图的 View 宽度
     * @param viewHeight 显示地图的 View 高度
     * @return 地图更新对象
     */
    public static MapStatusUpdate buildUpdateByLatLngBounds(
            @NonNull LatLngBounds latLngBounds, int viewWidth, int viewHeight) {
        // A view size of 0 or less is rejected, because type 5 derives its margins from this size.
        if (latLngBounds == null || viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }
        MapStatusUpdate mapUpdate = new MapStatusUpdate(5);
        mapUpdate.latLngBounds = latLngBounds;
        mapUpdate.viewWidth = viewWidth;
        mapUpdate.viewHeight = viewHeight;
        return mapUpdate;
    }

    /**
     * 构建新的地图状态更新对象，根据 Bounds 显示地图
     *
     * @param latLngBounds 地图可视区域
     * @param paddingLeft 左边内边距
     * @param paddingTop 顶部内边距
     * @param paddingRight 右边内边距
     * @param paddingBottom 底部内边距
     * @return 地图更新对象
     */
    public static MapStatusUpdate buildUpdateByLatLngBounds(
            @NonNull LatLngBounds latLngBounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (latLngBounds == null) {
            return null;
        }
        // Type 6 passes these four values to getMapStatusForLatLngBounds and stores them as the
        // new status's padding.
        MapStatusUpdate mapUpdate = new MapStatusUpdate(6);
        mapUpdate.latLngBounds = latLngBounds;
        mapUpdate.paddingLeft = paddingLeft;
        mapUpdate.paddingTop = paddingTop;
        mapUpdate.paddingRight = paddingRight;
        mapUpdate.paddingBottom = paddingBottom;
        return mapUpdate;
    }

}
