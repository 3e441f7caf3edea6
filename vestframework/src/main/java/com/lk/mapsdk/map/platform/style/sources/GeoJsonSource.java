/*
 * Holds the data of a GeoJSON source: a feature collection or a URI, next to options fixed at
 * construction. Every constructor ends in the (id, options) one, which hands the id to Source; the
 * feature, text and URI constructors then set one data field each. GeoJSON text is turned into a
 * FeatureCollection at once, so only the parsed collection is stored. The setGeoJson overloads
 * replace the collection later, while the URI keeps whatever the constructor set.
 */
package com.lk.mapsdk.map.platform.style.sources;

import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.Geometry;

import java.net.URI;
import java.util.Collections;

/**
 * A source holding GeoJSON features, given as features, as GeoJSON text or as the address of a
 * GeoJSON file (which the renderer would load).
 */
public class GeoJsonSource extends Source {
    /**
     * Null when a constructor without options was used; never reassigned after construction.
     */
    private final GeoJsonOptions options;
    private FeatureCollection featureCollection;
    /**
     * Only the URI constructor sets this; featureCollection then stays null until setGeoJson is
     * called.
     */
    private URI uri;

    public GeoJsonSource(String id) {
        // The cast picks the options overload, since a bare null would match the
        // FeatureCollection, String and URI overloads as well.
        this(id, (GeoJsonOptions) null);
    }

    public GeoJsonSource(String id, GeoJsonOptions options) {
        super(id);
        this.options = options;
    }

    public GeoJsonSource(String id, FeatureCollection featureCollection) {
        this(id, featureCollection, null);
    }

    public GeoJsonSource(String id, FeatureCollection featureCollection, GeoJsonOptions options) {
        this(id, options);
        this.featureCollection = featureCollection;
    }

    public GeoJsonSource(String id, String geoJson) {
        this(id, geoJson, null);
    }

    public GeoJsonSource(String id, String geoJson, GeoJsonOptions options) {
        // The text itself is not kept; only the collection built from it is stored.
        this(id, FeatureCollection.fromJson(geoJson), options);
    }

    public GeoJsonSource(String id, URI uri) {
        this(id, (GeoJsonOptions) null);
        this.uri = uri;
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        this.featureCollection = featureCollection;
    }

    public void setGeoJson(Geometry geometry) {
        // Wraps the geometry as a single feature in a one-element collection, replacing any
        // features held before.
        this.featureCollection = FeatureCollection.fromFeatures(
                Collections.singletonList(Feature.fromGeometry(geometry)));
    }

    public FeatureCollection getFeatureCollection() {
        return featureCollection;
    }

    public URI getUri() {
        return uri;
    }

    public GeoJsonOptions getOptions() {
        return options;
    }
}
