/*
 * Implementations build a manager's layer and its GeoJSON source; getLayerId returns the id the
 * built layer carries.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import com.lk.mapsdk.map.platform.style.layers.Layer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;

/**
 * Gives a manager its layer and source, under ids of their own.
 */
public interface CoreElementProvider<L extends Layer> {
    L getLayer();

    String getLayerId();

    GeoJsonSource getSource(GeoJsonOptions options);
}
