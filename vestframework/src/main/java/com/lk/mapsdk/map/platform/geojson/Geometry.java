/*
 * Common type of the GeoJSON shapes, which name their type and serialise themselves.
 */
package com.lk.mapsdk.map.platform.geojson;

import com.google.gson.JsonObject;

/**
 * A GeoJSON geometry.
 */
public interface Geometry {
    String type();

    /** The geometry as a GeoJSON object. */
    JsonObject toJsonObject();
}
