/*
 * Describes an arc overlay as style values written into the inherited jsonObject under line keys
 * and an "arc" key, which a manager reads when it rebuilds its source. The start, end and radian
 * values are also kept as public fields. Changes made by the setters reach the map only when the
 * overlay is sent through an update.
 */
package com.lk.mapsdk.map.mapapi.annotation;

import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.gestures.MoveDistancesObject;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

/**
 * An arc between two points, drawn as a curved line; its style lives under the arc manager's keys.
 */
public final class Arc extends Overlay {
    public LatLng start;
    public LatLng end;
    public float radian;

    public Arc() {
    }

    public Arc(long id, JsonObject jsonObject, LineString lineString) {
        super(id, jsonObject, lineString);
    }

    public void setStart(LatLng start) {
        this.start = start;
    }

    public void setEnd(LatLng end) {
        this.end = end;
    }

    public void setRadian(float radian) {
        this.radian = radian;
        // The radian goes both to the field and to the feature, so the layer can read it as the
        // "arc" property.
        jsonObject.addProperty("arc", radian);
    }

    public void setColor(int color) {
        // The int color is turned into an RGBA string by ColorUtils before it is stored.
        jsonObject.addProperty("line-color", ColorUtils.colorToRgbaString(color));
    }

    public void setDottedLine(boolean dottedLine) {
        jsonObject.addProperty("line-dasharray", dottedLine);
    }

    public void setOpacity(float opacity) {
        jsonObject.addProperty("line-opacity", opacity);
    }

    public void setWidth(float width) {
        jsonObject.addProperty("line-width", width);
    }

    public void setVisibility(boolean visibility) {
        jsonObject.addProperty("visibility", visibility);
    }

    @Override
    public void setDraggable(boolean draggable) {
        super.setDraggable(draggable);
        // The flag is written into the feature as well as into the state that super keeps.
        jsonObject.addProperty("is-draggable", draggable);
    }

    @Override
    public String getName() {
        return "Arc";
    }

    @Override
    public Geometry getOffsetGeometry(NativeMap nativeMap, MoveDistancesObject moveDistancesObject, float left, float top) {
        return null;
    }
}
