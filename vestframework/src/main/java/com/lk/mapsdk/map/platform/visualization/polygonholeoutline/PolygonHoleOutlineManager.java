/*
 * Shows a GeoJSON polygon data set as a colored fill with a rounded outline, both reading one
 * source created per add call. Ids are stored in two maps whose keys are the options key id plus a
 * fixed suffix, so remove can rebuild the same keys. clear hands both maps to the base class,
 * removing layers before sources. add, remove and clear return early while the style is not
 * loaded.
 */
package com.lk.mapsdk.map.platform.visualization.polygonholeoutline;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lk.mapsdk.map.mapapi.annotation.options.PolygonHoleOutlineOptions;
import com.lk.mapsdk.map.platform.style.layers.FillLayer;
import com.lk.mapsdk.map.platform.style.layers.Layer;
import com.lk.mapsdk.map.platform.style.layers.LineLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;

import java.lang.ref.WeakReference;

public class PolygonHoleOutlineManager extends BaseVisualizationAnnotationManager<PolygonHoleOutlineOptions> {

  /**
   * These hold the ids of the latest add, or of the latest remove, since remove reassigns them.
   */
  public String lineSourceId;
  public String fillLayerId;
  public String lineLayerId;

  /**
   * This map keeps both layer ids of an annotation; for key "a1" it stores "a1FILL-LAYER-ID" and
   * "a1LINE-LAYER-ID".
   */
  public final ArrayMap<String, String> layerIds = new ArrayMap<>();
  public final ArrayMap<String,String> sourceIds = new ArrayMap<>();

  public PolygonHoleOutlineManager(WeakReference lkMap) {
    super(lkMap);
  }

  @Override
  public void add(PolygonHoleOutlineOptions annotation) {
    if(annotation == null) {
      return;
    }
    if(!isStyleLoaded()) {
      return;
    }
    fillLayerId = MapIdCreater.createId("FILL-LAYER-ID");
    lineLayerId = MapIdCreater.createId("LINE-LAYER-ID");
    lineSourceId = MapIdCreater.createId("LINE_SOURCE_ID");
    layerIds.put(annotation.getOptionsKeyID() + "FILL-LAYER-ID", fillLayerId);
    layerIds.put(annotation.getOptionsKeyID() + "LINE-LAYER-ID",lineLayerId);
    sourceIds.put(annotation.getOptionsKeyID() + "LINE_SOURCE_ID",lineSourceId);
    // The source is added before the two layers that name lineSourceId as their data.
    GeoJsonSource geoJsonSource = new GeoJsonSource(lineSourceId,annotation.getGeojson());
    addSource(geoJsonSource);
    // The variable lineLayer holds the FillLayer; it is added before the LineLayer, so the outline
    // from the same source is added after the fill.
    Layer lineLayer = new FillLayer(fillLayerId,lineSourceId).withProperties(PropertyFactory.fillColor(toColorInt(annotation.getFillColor())),
            PropertyFactory.fillOpacity(annotation.getOpacity()));
    addLayer(lineLayer);
    Layer fillLayer = new LineLayer(lineLayerId,lineSourceId).withProperties(
            PropertyFactory.lineColor(toColorInt(annotation.getStrokeColor())),
            PropertyFactory.lineWidth(annotation.getStrokeWidth()),
            PropertyFactory.lineCap("round"), PropertyFactory.lineJoin("round"));
    addLayer(fillLayer);
  }

  @Override
  public void remove(PolygonHoleOutlineOptions annotation) {
    if(annotation == null) {
      return;
    }
    if(!isStyleLoaded()) {
      return;
    }
    if (TextUtils.isEmpty(annotation.getOptionsKeyID())) {
      return;
    }

    // These are the same suffixed keys that add built; a key that was never added gives null from
    // ArrayMap.get.
    lineSourceId = sourceIds.get(annotation.getOptionsKeyID() + "LINE_SOURCE_ID");
    fillLayerId = layerIds.get(annotation.getOptionsKeyID() + "FILL-LAYER-ID");
    lineLayerId = layerIds.get(annotation.getOptionsKeyID() + "LINE-LAYER-ID");
    removeLayer(fillLayerId);
    removeLayer(lineLayerId);
    removeSource(lineSourceId);
  }

  @Override
  public void clear() {
    if(!isStyleLoaded()) {
      return;
    }
    removeLayers(layerIds);
    removeSources(sourceIds);
  }



  @Override
  public void update(PolygonHoleOutlineOptions option) {
    reset();
  }

  public void reset(){

  }
}
