/*
 * Circle layer for one source; withProperties stores the values and returns the layer for
 * chaining.
 */
package com.lk.mapsdk.map.platform.style.layers;

/**
 * A style layer of the kind its name says.
 */
public class CircleLayer extends Layer {
    public CircleLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public CircleLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }
}
