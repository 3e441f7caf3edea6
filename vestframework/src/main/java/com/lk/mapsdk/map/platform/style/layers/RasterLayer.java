/*
 * Builds a raster layer on a source id; withProperties hands the values to setProperties and
 * returns this same layer for chaining.
 */
package com.lk.mapsdk.map.platform.style.layers;

/**
 * A style layer of the kind its name says.
 */
public class RasterLayer extends Layer {
    public RasterLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public RasterLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }
}
