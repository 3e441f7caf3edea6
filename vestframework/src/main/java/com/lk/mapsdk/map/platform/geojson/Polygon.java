/*
 * Holds polygon rings as lists of points and writes them as a GeoJSON object. The object's type is
 * "Polygon" and it has one coordinates array per ring.
 */
package com.lk.mapsdk.map.platform.geojson;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A GeoJSON polygon: its outer ring, then its holes.
 */
public final class Polygon implements Geometry {
    private final List<List<Point>> rings;

    private Polygon(List<List<Point>> rings) {
        this.rings = rings;
    }

    public static Polygon fromLngLats(List<List<Point>> rings) {
        // Only the outer list is copied, so the ring lists are still shared with the caller.
        return new Polygon(new ArrayList<>(rings));
    }

    public List<List<Point>> coordinates() {
        // Returns the stored list itself, not a copy.
        return rings;
    }

    @Override
    public String type() {
        return "Polygon";
    }

    @Override
    public JsonObject toJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("type", type());
        JsonArray array = new JsonArray();
        // Rings are written in stored order. An empty list gives an empty coordinates array.
        for (List<Point> ring : rings) array.add(LineString.toArray(ring));
        object.add("coordinates", array);
        return object;
    }
}
