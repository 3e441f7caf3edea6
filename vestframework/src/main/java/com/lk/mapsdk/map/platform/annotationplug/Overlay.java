/*
 * Holds the state every overlay kind shares: a numeric id, a Gson object of style properties, a
 * geometry, a feature id, a drag flag and free user data. A manager such as SymbolManager fills
 * these in when it creates the overlay and reads them back when it rebuilds its source. Subclasses
 * supply the kind name and how one drag step moves the geometry.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import com.google.gson.JsonObject;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.gestures.MoveDistancesObject;
import com.lk.mapsdk.map.platform.maps.NativeMap;

/**
 * Something drawn on the map (marker, line, polygon, circle, arc): an id, a geometry and its style
 * properties, which become one feature of its manager's source.
 */
public abstract class Overlay {
    /**
     * Key under which a manager stores the overlay; SymbolManager also turns it into the feature
     * id.
     */
    public long id;
    public JsonObject jsonObject;
    public Geometry geometry;
    public String featureId;
    public boolean draggable;
    public Object data;

    public Overlay() {
        this.jsonObject = new JsonObject();
    }

    /**
     * A null property object is replaced by an empty one, so both constructors leave jsonObject
     * non-null.
     */
    public Overlay(long id, JsonObject jsonObject, Geometry geometry) {
        this.id = id;
        this.jsonObject = jsonObject == null ? new JsonObject() : jsonObject;
        this.geometry = geometry;
    }

    public long getId() {
        return id;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public String getFeatureId() {
        return featureId;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** The kind of overlay, e.g. "Marker". */
    public abstract String getName();

    /** Where a drag step moves the geometry, or null to keep it. */
    public abstract Geometry getOffsetGeometry(NativeMap nativeMap, MoveDistancesObject moveDistancesObject,
                                               float left, float top);
}
