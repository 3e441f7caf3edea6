/*
 * Fill-extrusion layer for one source; withProperties stores the values and returns the same layer
 * for chaining.
 */
package com.lk.mapsdk.map.platform.style.layers;

/**
 * A style layer of the kind its name says.
 */
public class FillExtrusionLayer extends Layer {
    public FillExtrusionLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public FillExtrusionLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }
}
