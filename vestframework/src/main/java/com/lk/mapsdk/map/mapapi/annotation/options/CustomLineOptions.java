/*
 * Holds the settings for a custom line layer: GeoJSON text or a point list as the source, colour
 * mappings, a colour, opacity, width, and line cap and join names. Setters return this for
 * chaining, and only opacity is clamped. equals and hashCode treat two instances as equal when
 * opacity, colour, width and points match. Instances that differ only in GeoJSON, mappings, cap or
 * join therefore compare equal and share a hash code.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.bean.PropertieColorIntMapping;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.util.List;

/**
 * 自定义线参数
 */
public final class CustomLineOptions extends BaseVisualizationOptions {

    public String geojson;

    public List<LatLng> points;

    public List<PropertieColorIntMapping> mappings;

    public int color;

    public float opacity = 1;

    public float width = 2;

    /**
     * Stored verbatim by lineCap, with no check against any list of names.
     */
    public String lineCap = "butt";

    /**
     * As with lineCap, any string is accepted.
     */
    public String lineJoin = "miter";

    @Override
    public String getClassName() {
        return CustomLineOptions.class.getName();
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
     * @return 自定义线参数
     */
    public CustomLineOptions geojson(String geoJson) {
        this.geojson = geoJson;
        return this;
    }

    /**
     * 点集合
     */
    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * 设置点集合
     *
     * @param points 点集合
     * @return 自定义线参数
     */
    public CustomLineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    /**
     * 设置属性值（key）与颜色值（value）的map映射
     * 注意：对于相同要素颜色，key（属性值）需要唯一
     *
     * @param mappings 属性值（key）与颜色值（value）的map映射
     * @return 自定义线参数
     */
    public CustomLineOptions propertieColorIntMapping(List<PropertieColorIntMapping> mappings) {
        this.mappings = mappings;
        return this;
    }

    /**
     * 属性值（key）与颜色值（value）的map映射
     */
    public List<PropertieColorIntMapping> getMappings() {
        return mappings;
    }

    /**
     * 线图层颜色
     *
     * @param color 线图层颜色
     * @return 自定义线参数
     */
    public CustomLineOptions color(@ColorInt int color) {
        this.color = color;
        return this;
    }

    /**
     * 获取线图层颜色
     */
    public int getColor() {
        return color;
    }

    /**
     * 设置线图层透明度，取值范围0-1
     *
     * @param opacity 线图层透明度
     * @return 自定义线参数
     */
    public CustomLineOptions opacity(float opacity) {
        // Same 0 to 1 clamp as the other visualization options: 2 becomes 1 and -1 becomes 0.
        opacity = opacity < 0 ? 0 : opacity;
        opacity = opacity > 1 ? 1 : opacity;
        this.opacity = opacity;
        return this;
    }

    /**
     * 获取线图层透明度
     */
    public float getOpacity() {
        return opacity;
    }

    /**
     * 设置线宽数值
     *
     * @param width 线宽
     * @return 自定义线参数
     */
    public CustomLineOptions width(float width) {
        this.width = width;
        return this;
    }

    /**
     * 获取线宽数值
     */
    public float getWidth() {
        return width;
    }

    /**
     * 设置线首尾显示类型
     *
     * @param lineCap 线首尾显示类型
     * @return 自定义线参数
     */
    public CustomLineOptions lineCap(String lineCap) {
        this.lineCap = lineCap;
        return this;
    }

    /**
     * 获取线首尾显示类型
     */
    public String getLineCap() {
        return lineCap;
    }

    /**
     * 线段拐点显示类型
     *
     * @param lineJoin 线段拐点显示类型
     * @return 自定义线参数
     */
    public CustomLineOptions lineJoin(String lineJoin) {
        this.lineJoin = lineJoin;
        return this;
    }

    /**
     * 获取线段拐点显示类型
     */
    public String getLineJoin() {
        return lineJoin;
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CustomLineOptions that = (CustomLineOptions) obj;
        // Float.compare is used rather than ==, so two NaN opacities count as equal while 0.0 and
        // -0.0 do not.
        if (Float.compare(that.getOpacity(), getOpacity()) != 0) {
            return false;
        }
        if (getColor() != that.getColor()) {
            return false;
        }
        if (Float.compare(that.getWidth(), getWidth()) != 0) {
            return false;
        }
        // Points are compared with List.equals, element by element in order; two null lists are
        // equal, and a null list never equals a non-null one.
        return getPoints() != null ? getPoints().equals(that.getPoints()) : that.getPoints() == null;
    }

    @Override
    public int hashCode() {
        // Starts from 31 and folds in the same four fields that equals checks, so equal objects
        // always get equal hashes. Both float zeros hash to 0, which is allowed because objects
        // with equal hashes may still be unequal.
        int result = 31 + (getOpacity() != +0.0f ? Float.floatToIntBits(getOpacity()) : 0);
        // The multiplications by 31 overflow and wrap silently, which is expected for a hash.
        result = 31 * result + getColor();
        result = 31 * result + (getWidth() != +0.0f ? Float.floatToIntBits(getWidth()) : 0);
        result = 31 * result + (getPoints() != null ? getPoints().hashCode() : 0);
        return result;
    }
}
