/*
 * Gives each provider instance one circle layer id and one GeoJSON source id that share a counter
 * number, and builds a new layer or source object on every call, with the layer always reading
 * from this provider's source.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import androidx.annotation.Nullable;

import com.lk.mapsdk.map.platform.style.layers.CircleLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;

import java.util.concurrent.atomic.AtomicLong;

public class CircleElementProvider implements CoreElementProvider<CircleLayer> {
    public final String sourceName;
    public final String layerName;

    /**
     * Shared by all instances; incrementAndGet makes the first provider use 1, giving
     * "lk-map-android-circle-layer-1" and "lk-map-android-circle-source-1".
     */
    public static final AtomicLong idCounter = new AtomicLong(0);

    public CircleElementProvider() {
        long id = idCounter.incrementAndGet();
        layerName = String.format("lk-map-android-circle-layer-%s", id);
        sourceName = String.format("lk-map-android-circle-source-%s", id);
    }

    @Override
    public CircleLayer getLayer() {
        return new CircleLayer(layerName, sourceName);
    }

    @Override
    public String getLayerId() {
        return layerName;
    }

    @Override
    public GeoJsonSource getSource(@Nullable GeoJsonOptions options) {
        return new GeoJsonSource(sourceName, options);
    }
}
