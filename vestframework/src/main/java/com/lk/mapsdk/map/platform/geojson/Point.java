/*
 * Single-position geometry with final coordinates; toArray and fromArray convert it to and from
 * the GeoJSON position array that LineString and Feature build on.
 */
package com.lk.mapsdk.map.platform.geojson;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A GeoJSON point, longitude first.
 */
public final class Point implements Geometry {
    private final double longitude;
    private final double latitude;

    private Point(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public static Point fromLngLat(double longitude, double latitude) {
        return new Point(longitude, latitude);
    }

    public double longitude() {
        return longitude;
    }

    public double latitude() {
        return latitude;
    }

    @Override
    public String type() {
        return "Point";
    }

    /**
     * Longitude comes first: fromLngLat(120, 30) gives [120.0, 30.0].
     */
    JsonArray toArray() {
        JsonArray array = new JsonArray();
        array.add(longitude);
        array.add(latitude);
        return array;
    }

    /**
     * Only the first two elements are read, so a third value such as an altitude is dropped.
     */
    static Point fromArray(JsonArray array) {
        return fromLngLat(array.get(0).getAsDouble(), array.get(1).getAsDouble());
    }

    @Override
    public JsonObject toJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("type", type());
        object.add("coordinates", toArray());
        return object;
    }
}
