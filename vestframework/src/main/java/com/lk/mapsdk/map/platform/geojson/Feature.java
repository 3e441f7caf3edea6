/*
 * Holds a GeoJSON feature in final fields and converts it to and from Gson trees for
 * FeatureCollection. toJsonObject writes the type, an optional id, the geometry and the
 * properties. fromJsonObject reads them back and rebuilds only Point, LineString and Polygon
 * geometries through those classes' package-level array helpers. Properties are never null after
 * construction, so hasProperty and getProperty need no null check.
 */
package com.lk.mapsdk.map.platform.geojson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A GeoJSON feature: a geometry with its properties.
 */
public final class Feature {
    private final Geometry geometry;
    private final JsonObject properties;
    private final String id;

    private Feature(Geometry geometry, JsonObject properties, String id) {
        this.geometry = geometry;
        // A null property object becomes an empty one, e.g. fromGeometry(point) has the properties
        // {}.
        this.properties = properties == null ? new JsonObject() : properties;
        this.id = id;
    }

    public static Feature fromGeometry(Geometry geometry) {
        return new Feature(geometry, null, null);
    }

    public static Feature fromGeometry(Geometry geometry, JsonObject properties, String id) {
        return new Feature(geometry, properties, id);
    }

    public Geometry geometry() {
        return geometry;
    }

    public JsonObject properties() {
        return properties;
    }

    public String id() {
        return id;
    }

    public boolean hasProperty(String key) {
        return properties.has(key);
    }

    public JsonElement getProperty(String key) {
        return properties.get(key);
    }

    JsonObject toJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("type", "Feature");
        // A null id is left out rather than written, and a null geometry is written as JSON null.
        if (id != null) object.addProperty("id", id);
        object.add("geometry", geometry == null ? null : geometry.toJsonObject());
        object.add("properties", properties);
        return object;
    }

    /**
     * Any other geometry type, or a geometry that is not an object, leaves the geometry null while
     * the properties and id are still read.
     */
    static Feature fromJsonObject(JsonObject object) {
        Geometry geometry = null;
        if (object.has("geometry") && object.get("geometry").isJsonObject()) {
            JsonObject geometryJson = object.getAsJsonObject("geometry");
            JsonArray coordinates = geometryJson.getAsJsonArray("coordinates");
            switch (geometryJson.get("type").getAsString()) {
                case "Point":
                    geometry = Point.fromArray(coordinates);
                    break;
                case "LineString":
                    geometry = LineString.fromLngLats(LineString.fromArray(coordinates));
                    break;
                case "Polygon":
                    // Each ring is one array of positions, so [[[0,0],[1,0],[1,1],[0,0]]] gives
                    // one ring of four points.
                    List<List<Point>> rings = new ArrayList<>();
                    for (JsonElement ring : coordinates) rings.add(LineString.fromArray(ring.getAsJsonArray()));
                    geometry = Polygon.fromLngLats(rings);
                    break;
                default:
                    break;
            }
        }
        JsonObject properties = object.has("properties") && object.get("properties").isJsonObject()
                ? object.getAsJsonObject("properties") : new JsonObject();
        // getAsString turns a numeric id such as 7 into "7".
        String id = object.has("id") ? object.get("id").getAsString() : null;
        return new Feature(geometry, properties, id);
    }
}
