/*
 * Draws one GeoJSON data set per options object on the map as two layers over one new source: a
 * fill layer that shows only Polygon features and a circle layer that shows only Point features.
 * add makes fresh ids, adds the source before the layers that read it, and records each id in a
 * map keyed by the options key id. remove looks up those maps, and clear passes them whole to the
 * base class; both take layers down before sources. add, remove and clear all return early while
 * the style is not loaded.
 */
package com.lk.mapsdk.map.platform.visualization.multiplegeometries;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lk.mapsdk.map.mapapi.annotation.options.MultipleGeometriesOptions;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.CircleLayer;
import com.lk.mapsdk.map.platform.style.layers.FillLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;

import java.lang.ref.WeakReference;
import java.net.URI;

public class MultipleGeometriesManager extends BaseVisualizationAnnotationManager<MultipleGeometriesOptions> {

  /**
   * These hold the ids from the latest add only, since each add overwrites them, so removing a
   * given annotation relies on the maps below instead.
   */
  public String fillLayerId;
  public String circleLayerId;
  public String sourceId;

  /**
   * Each map goes from options key id to a generated layer or source id; adding the same key twice
   * keeps only the newer id in each map.
   */
  public final ArrayMap<String, String> fillLayerIds = new ArrayMap<>();
  public final ArrayMap<String,String> circleLayerIds = new ArrayMap<>();
  public final ArrayMap<String,String> sourceIds = new ArrayMap<>();

  public MultipleGeometriesManager(WeakReference<LKMap> lkMap) {
    super(lkMap);
  }

  @Override
  public void add(MultipleGeometriesOptions annotation) {
    if (annotation == null) {
      return;
    }
    if (!isStyleLoaded()){
      return;
    }
    URI sourceUri = annotation.getUri();
    String geojson = annotation.getGeojson();
    if (sourceUri == null && TextUtils.isEmpty(geojson)){
      return;
    }
    GeoJsonSource source = null;
    sourceId = MapIdCreater.createId("MULTIPLE_GEOJSON_SOURCE_ID");
    // When both a URI and GeoJSON text are set, the URI is used and the text is ignored.
    if (sourceUri != null){
      source = new GeoJsonSource(sourceId,sourceUri);
    }else if (!TextUtils.isEmpty(geojson)) {
      source = new GeoJsonSource(sourceId, geojson);
    }
    // 添加source
    sourceIds.put(annotation.getOptionsKeyID(),sourceId);
    // The source is added before the layers, which name sourceId as their data source.
    addSource(source);

    // 添加面填充色图层
    fillLayerId = MapIdCreater.createId("MULTIPLE_DEPTH_POLYGON_FILL_LAYER_ID");
    FillLayer fillLayer = new FillLayer(fillLayerId,sourceId);
    fillLayer.setProperties(PropertyFactory.fillColor(toColorInt(annotation.getFillColor())),
            PropertyFactory.fillOpacity(annotation.getOpacity()));
    // Matching "$type" to "Polygon" keeps points from the same source out of the fill.
    fillLayer.setFilter(Expression.eq(Expression.literal("$type"), Expression.literal("Polygon")));
    addLayer(fillLayer);
    fillLayerIds.put(annotation.getOptionsKeyID(),fillLayerId);

    // 添加圆圈 图层
    circleLayerId = MapIdCreater.createId("MULTIPLE_DEPTH_NUMBER_SYMBOL_LAYER_ID");
    CircleLayer circleLayer = new CircleLayer(circleLayerId,sourceId);
    circleLayer.setProperties(PropertyFactory.circleColor(toColorInt(annotation.getCircleColor())),
            PropertyFactory.circleRadius(annotation.getCircleRadius()));
    circleLayer.setFilter(Expression.eq(Expression.literal("$type"), Expression.literal("Point")));
    addLayer(circleLayer);
    circleLayerIds.put(annotation.getOptionsKeyID(),circleLayerId);
  }

  @Override
  public void remove(MultipleGeometriesOptions annotation) {
    if (annotation == null) {
      return;
    }
    if (!isStyleLoaded()){
      return;
    }
    String keyId = annotation.getOptionsKeyID();
    if (TextUtils.isEmpty(keyId)){
      return;
    }
    String fillLayerId = fillLayerIds.get(keyId);
    String circleLayerId = circleLayerIds.get(keyId);
    String sourceId = sourceIds.get(keyId);
    // Layers go first because they read from the source that is removed after them.
    removeLayer(fillLayerId);
    removeLayer(circleLayerId);
    removeSource(sourceId);
  }

  @Override
  public void update(MultipleGeometriesOptions option) {

  }

  @Override
  public void clear() {
    if (!isStyleLoaded()){
      return;
    }
    removeLayers(fillLayerIds);
    removeLayers(circleLayerIds);
    removeSources(sourceIds);
  }
}
