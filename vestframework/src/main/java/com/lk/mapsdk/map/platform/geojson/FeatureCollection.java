/*
 * Holds a list of features and converts the whole collection to and from GeoJSON text with Gson,
 * handing each feature to Feature's package-level converters. The factories copy the caller's
 * list, while fromJson builds a list of its own.
 */
package com.lk.mapsdk.map.platform.geojson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A GeoJSON feature collection.
 */
public final class FeatureCollection {
    private final List<Feature> features;

    private FeatureCollection(List<Feature> features) {
        this.features = features;
    }

    public static FeatureCollection fromFeatures(List<Feature> features) {
        // Copied into a new ArrayList, so later changes to the caller's list or array do not reach
        // the collection.
        return new FeatureCollection(new ArrayList<>(features));
    }

    public static FeatureCollection fromFeatures(Feature[] features) {
        return fromFeatures(java.util.Arrays.asList(features));
    }

    public static FeatureCollection fromFeature(Feature feature) {
        return fromFeatures(java.util.Collections.singletonList(feature));
    }

    /**
     * Text that is not a JSON object makes Gson throw; an object without a features array gives an
     * empty collection.
     */
    public static FeatureCollection fromJson(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        List<Feature> features = new ArrayList<>();
        JsonArray array = object.getAsJsonArray("features");
        if (array != null) {
            for (JsonElement element : array) features.add(Feature.fromJsonObject(element.getAsJsonObject()));
        }
        return new FeatureCollection(features);
    }

    /**
     * The collection's own list, not a copy; changes to it show up in the next toJson.
     */
    public List<Feature> features() {
        return features;
    }

    public String toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("type", "FeatureCollection");
        JsonArray array = new JsonArray();
        for (Feature feature : features) array.add(feature.toJsonObject());
        object.add("features", array);
        return object.toString();
    }
}
