/*
 * Heatmap layer for one source; withProperties stores the values and returns the layer for
 * chaining.
 */
package com.lk.mapsdk.map.platform.style.layers;

/**
 * A style layer of the kind its name says.
 */
public class HeatmapLayer extends Layer {
    public HeatmapLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public HeatmapLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }
}
