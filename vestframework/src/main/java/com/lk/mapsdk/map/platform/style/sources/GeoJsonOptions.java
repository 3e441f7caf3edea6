/*
 * A plain HashMap of GeoJSON source options keyed by style name; withLineMetrics stores a boolean
 * under "lineMetrics" and returns the map for chaining.
 */
package com.lk.mapsdk.map.platform.style.sources;

import java.util.HashMap;

/**
 * Options of a GeoJSON source, under their style names.
 */
public class GeoJsonOptions extends HashMap<String, Object> {
    public GeoJsonOptions withLineMetrics(boolean lineMetrics) {
        put("lineMetrics", lineMetrics);
        return this;
    }
}
