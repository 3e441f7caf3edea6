package com.lk.mapsdk.map.platform.style.sources;

import com.lk.mapsdk.map.platform.geojson.FeatureCollection;

/**
 * A source holding GeoJSON features.
 */
public class GeoJsonSource extends Source {
    private final GeoJsonOptions options;
    private FeatureCollection featureCollection;

    public GeoJsonSource(String id, GeoJsonOptions options) {
        super(id);
        this.options = options;
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        this.featureCollection = featureCollection;
    }

    public FeatureCollection getFeatureCollection() {
        return featureCollection;
    }

    public GeoJsonOptions getOptions() {
        return options;
    }
}
