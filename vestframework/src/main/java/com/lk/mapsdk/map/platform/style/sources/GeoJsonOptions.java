package com.lk.mapsdk.map.platform.style.sources;

import java.util.HashMap;

/**
 * Options of a GeoJSON source.
 */
public class GeoJsonOptions extends HashMap<String, Object> {
}
