/*
 * Builds fill layers and GeoJSON sources for one manager, under layer and source ids that share a
 * number no other provider has in the process.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import androidx.annotation.Nullable;

import com.lk.mapsdk.map.platform.style.layers.FillLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;

import java.util.concurrent.atomic.AtomicLong;

public class FillElementProvider implements CoreElementProvider<FillLayer> {
    /**
     * The counter is shared by all instances and atomic, so concurrent constructions still get
     * distinct numbers; the first provider gets 1.
     */
    public static final AtomicLong idCounter = new AtomicLong(0);
    public final String layerId;
    public final String sourceId;

    public FillElementProvider() {
        long id = idCounter.incrementAndGet();
        layerId = String.format("lk-map-android-fill-layer-%s", id);
        sourceId = String.format("lk-map-android-fill-source-%s", id);
    }

    @Override
    public FillLayer getLayer() {
        // Each call returns a new layer, always with the same layer and source ids.
        return new FillLayer(layerId, sourceId);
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
