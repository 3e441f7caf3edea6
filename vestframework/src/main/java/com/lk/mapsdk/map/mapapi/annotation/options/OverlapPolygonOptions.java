/*
 * Collects the settings for a polygon layer read from a GeoJSON string or a URI. Polygons take
 * colors from a list of property-to-color mappings, selected by a property key, with label text
 * size and color and a layer opacity. Setters store values and return this for chaining, and
 * getters return them unchanged. getClassName gives the base options type this class's fully
 * qualified name.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.lk.mapsdk.map.mapapi.annotation.bean.PropertieColorIntMapping;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.net.URI;
import java.util.List;

public final class OverlapPolygonOptions extends BaseVisualizationOptions {

  public String colorKey = "";
  public float opacity = 1F;
  public URI uri;
  public String geojson;
  /**
   * Label text defaults to size 17 and white (Color.WHITE) until changed.
   */
  public float textSize = 17;
  public int textColor = Color.WHITE;
  /**
   * Stays null until propertieColorIntMapping is called.
   */
  public List<PropertieColorIntMapping> colorMapping;

  /**
   * 颜色映射表 key
   *
   * @param colorKey 颜色映射表 key
   */
  public OverlapPolygonOptions colorKey(String colorKey) {
    this.colorKey = colorKey;
    return this;
  }

  /**
   * 几何描述
   *
   * @param geojson 字符串形式
   */
  public OverlapPolygonOptions geojson(String geojson) {
    this.geojson = geojson;
    return this;
  }

  @Override
  public String getClassName() {
    return OverlapPolygonOptions.class.getName();
  }

  public String getColorKey() {
    return this.colorKey;
  }

  public List<PropertieColorIntMapping> getColorMapping() {
    return this.colorMapping;
  }

  public String getGeojson() {
    return geojson;
  }

  public float getOpacity() {
    return opacity;
  }

  public int getTextColor() {
    return this.textColor;
  }

  public float getTextSize() {
    return this.textSize;
  }

  public URI getUri() {
    return uri;
  }

  /**
   * 图层透明度
   *
   * @param opacity 透明度：0 完全透明;1 不透明，介于0-1之间的小数表示半透明
   * @return OverlapPolygonOptions
   */
  public OverlapPolygonOptions opacity(@FloatRange(from = 0.0, to = 1.0) float opacity) {
    // Stored as given with no clamping, so the 0 to 1 range is backed only by the annotation.
    this.opacity = opacity;
    return this;
  }

  /**
   * 颜色映射表
   *
   * @param colorMapping 属性值与颜色的映射
   */
  public OverlapPolygonOptions propertieColorIntMapping(
      List<PropertieColorIntMapping> colorMapping) {
    // Keeps the caller's list object itself, so later edits to that list show up through
    // getColorMapping.
    this.colorMapping = colorMapping;
    return this;
  }

  public OverlapPolygonOptions textColor(@ColorInt int textColor) {
    this.textColor = textColor;
    return this;
  }

  public OverlapPolygonOptions textSize(float textSize) {
    this.textSize = textSize;
    return this;
  }

  public OverlapPolygonOptions uri(URI uri) {
    this.uri = uri;
    return this;
  }
}
