/*
 * Holds the settings for a layer built from GeoJSON, given either as a string or as a URI, plus
 * circle color and radius, fill color and opacity. Each setter stores one value and returns the
 * same object, so calls can be chained. The getters return the stored values unchanged.
 * getClassName gives the base options type this class's fully qualified name.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;

import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.net.URI;

/**
 * 多类型几何形状图层
 */
public final class MultipleGeometriesOptions extends BaseVisualizationOptions {

  /**
   * Starts fully opaque; the opacity setter keeps it within 0 to 1.
   */
  public float opacity = 1F;
  public URI uri;
  public String geojson;
  @ColorRes
  public int circleColor;
  @ColorRes
  public int fillColor;
  /**
   * Defaults to 1 until circleRadius is called; the value is stored without any range check.
   */
  public float circleRadius = 1F;

  /**
   * 圆点的颜色
   *
   * @param circleColor 圆点颜色
   */
  public MultipleGeometriesOptions circleColor(@ColorInt int circleColor) {
    this.circleColor = circleColor;
    return this;
  }

  /**
   * 圆点的半径
   *
   * @param circleRadius 圆点半径
   */
  public MultipleGeometriesOptions circleRadius(float circleRadius) {
    this.circleRadius = circleRadius;
    return this;
  }

  /**
   * 填充颜色
   *
   * @param fillColor 填充颜色
   */
  public MultipleGeometriesOptions fillColor(@ColorInt int fillColor) {
    this.fillColor = fillColor;
    return this;
  }

  /**
   * 几何描述
   *
   * @param geojson 字符串形式
   */
  public MultipleGeometriesOptions geojson(String geojson) {
    this.geojson = geojson;
    return this;
  }

  public int getCircleColor() {
    return this.circleColor;
  }

  public float getCircleRadius() {
    return this.circleRadius;
  }

  @Override
  public String getClassName() {
    return MultipleGeometriesOptions.class.getName();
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

  public URI getUri() {
    return uri;
  }

  /**
   * 图层透明度
   *
   * @param opacity 透明度：0 完全透明;1 不透明，介于0-1之间的小数表示半透明
   */
  public MultipleGeometriesOptions opacity(@FloatRange(from = 0.0, to = 1.0) float opacity) {
    // Clamps at run time, because the FloatRange annotation is only a lint hint: -0.5 becomes 0,
    // 1.7 becomes 1, and 0.4 is kept. NaN passes through unchanged, because both comparisons are
    // false.
    opacity = opacity < 0 ? 0 : opacity;
    this.opacity = opacity > 1 ? 1 : opacity;
    return this;
  }

  public MultipleGeometriesOptions uri(URI uri) {
    this.uri = uri;
    return this;
  }
}
