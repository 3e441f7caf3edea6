/*
 * Line geometry held as an ordered list of points that writes itself as a GeoJSON object. Its
 * static array helpers are shared with Feature, which also uses them for polygon rings.
 */
package com.lk.mapsdk.map.platform.geojson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A GeoJSON line through its points.
 */
public final class LineString implements Geometry {
    private final List<Point> points;

    private LineString(List<Point> points) {
        this.points = points;
    }

    public static LineString fromLngLats(List<Point> points) {
        // Copies the list, so the caller's later edits do not change the line.
        return new LineString(new ArrayList<>(points));
    }

    public List<Point> coordinates() {
        return points;
    }

    @Override
    public String type() {
        return "LineString";
    }

    /**
     * Each point becomes [lng, lat], so two points give [[1.0,2.0],[3.0,4.0]].
     */
    static JsonArray toArray(List<Point> points) {
        JsonArray array = new JsonArray();
        for (Point point : points) array.add(point.toArray());
        return array;
    }

    /**
     * Every element must itself be a position array.
     */
    static List<Point> fromArray(JsonArray array) {
        List<Point> points = new ArrayList<>();
        for (JsonElement element : array) points.add(Point.fromArray(element.getAsJsonArray()));
        return points;
    }

    @Override
    public JsonObject toJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("type", type());
        object.add("coordinates", toArray(points));
        return object;
    }
}
