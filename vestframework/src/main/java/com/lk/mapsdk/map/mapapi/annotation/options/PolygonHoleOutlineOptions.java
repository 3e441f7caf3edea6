/*
 * Carries the drawing settings for an outline layer of polygons with holes, described by a GeoJSON
 * string. The settings are fill and stroke colors, stroke width and opacity. Setters store values
 * and return this for chaining, and getters return them unchanged. getClassName gives the base
 * options type this class's fully qualified name.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

/**
 * 带孔多边形轮廓图层
 */
public final class PolygonHoleOutlineOptions extends BaseVisualizationOptions {

  public float opacity = 1F;
  /**
   * Both colors are plain ints that stay 0 until their setters run.
   */
  public int fillColor;
  public String geojson;
  public int strokeColor;
  /**
   * Stroke width defaults to 5 and is never range-checked.
   */
  public float strokeWidth = 5F;

  /**
   * 填充颜色
   *
   * @param fillColor 填充颜色
   */
  public PolygonHoleOutlineOptions fillColor(@ColorInt int fillColor) {
    this.fillColor = fillColor;
    return this;
  }

  /**
   * 几何描述
   *
   * @param geojson 字符串形式
   */
  public PolygonHoleOutlineOptions geojson(String geojson) {
    this.geojson = geojson;
    return this;
  }

  @Override
  public String getClassName() {
    return PolygonHoleOutlineOptions.class.getName();
  }

  public int getFillColor() {
    return fillColor;
  }

  public String getGeojson() {
    return geojson;
  }

  public float getOpacity() {
    return opacity;
  }

  public int getStrokeColor() {
    return strokeColor;
  }

  public float getStrokeWidth() {
    return strokeWidth;
  }

  /**
   * 图层透明度
   *
   * @param opacity 透明度：0 完全透明;1 不透明，介于0-1之间的小数表示半透明
   */
  public PolygonHoleOutlineOptions opacity(@FloatRange(from = 0.0, to = 1.0) float opacity) {
    // Clamps to 0 to 1: 2 becomes 1, -3 becomes 0, 0.25 stays. A NaN input is kept as is.
    opacity = opacity < 0 ? 0 : opacity;
    this.opacity = opacity > 1 ? 1 : opacity;
    return this;
  }

  /**
   * 笔画的颜色
   *
   * @param strokeColor 线条颜色
   */
  public PolygonHoleOutlineOptions strokeColor(@ColorInt int strokeColor) {
    this.strokeColor = strokeColor;
    return this;
  }

  /**
   * 笔画的粗细
   *
   * @param width 线条宽度
   */
  public PolygonHoleOutlineOptions strokeWidth(float width) {
    this.strokeWidth = width;
    return this;
  }
}
