/*
 * Builds line layers and GeoJSON sources for one manager, under layer and source ids that share a
 * number no other provider has in the process.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import androidx.annotation.Nullable;

import com.lk.mapsdk.map.platform.style.layers.LineLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;

import java.util.concurrent.atomic.AtomicLong;

public class LineElementProvider implements CoreElementProvider<LineLayer> {
    /**
     * The counter is shared by all instances and atomic, so concurrent constructions still get
     * distinct numbers; the first provider gets 1.
     */
    public static final AtomicLong idCounter = new AtomicLong(0);
    public final String layerId;
    public final String sourceId;

    public LineElementProvider() {
        long id = idCounter.incrementAndGet();
        layerId = String.format("lk-map-android-line-layer-%s", id);
        sourceId = String.format("lk-map-android-line-source-%s", id);
    }

    @Override
    public LineLayer getLayer() {
        // Each call returns a new layer, always with the same layer and source ids.
        return new LineLayer(layerId, sourceId);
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
