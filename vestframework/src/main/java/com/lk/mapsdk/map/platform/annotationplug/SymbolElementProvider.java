/*
 * Supplies a SymbolLayer and a GeoJsonSource whose ids share one number from a static counter, so
 * each instance's id pair differs from every other instance's.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import androidx.annotation.Nullable;

import com.lk.mapsdk.map.platform.style.layers.SymbolLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 用于创建符号层和相关源的提供程序
 */
public class SymbolElementProvider implements CoreElementProvider<SymbolLayer> {

  /**
   * It starts at 0 and incrementAndGet is atomic, so the first provider gets 1 and concurrent
   * constructors never get the same number.
   */
  public static final AtomicLong ID_COUNTER = new AtomicLong(0);
  public final String layerId;
  public final String sourceId;

  public SymbolElementProvider() {
    long id = ID_COUNTER.incrementAndGet();
    layerId = String.format("lk-map-android-symbol-layer-%s", id);
    sourceId = String.format("lk-map-android-symbol-source-%s", id);
  }

  @Override
  public SymbolLayer getLayer() {
    return new SymbolLayer(layerId, sourceId);
  }

  @Override
  public String getLayerId() {
    return layerId;
  }

  @Override
  public GeoJsonSource getSource(@Nullable GeoJsonOptions options) {
    return new GeoJsonSource(sourceId, options);
  }
}
