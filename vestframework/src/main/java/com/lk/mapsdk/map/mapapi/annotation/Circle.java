/*
 * Describes a circle overlay whose centre is a GeoJSON Point held in the inherited geometry and
 * whose style values are written into the inherited jsonObject under circle keys. The manager
 * turns both into one feature, and getOffsetGeometry gives the point under the finger during a
 * move.
 */
package com.lk.mapsdk.map.mapapi.annotation;

import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.gestures.MoveDistancesObject;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

/**
 * A circle around a centre point; its style lives under the circle layer's keys.
 */
public final class Circle extends Overlay {

    public Circle() {
    }

    public Circle(long id, JsonObject jsonObject, Point point) {
        super(id, jsonObject, point);
    }

    public void setCenter(LatLng center) {
        // A null centre is ignored, leaving the old point, or no point, in place.
        if (center != null) {
            // GeoJSON order puts longitude first, the reverse of LatLng.
            geometry = Point.fromLngLat(center.getLongitude(), center.getLatitude());
        }
    }

    public LatLng getCenter() {
        // This is null until a centre is set; the point's coordinates are read back in LatLng's
        // latitude-first order.
        return geometry == null ? null : new LatLng(((Point) geometry).latitude(), ((Point) geometry).longitude());
    }

    public void setRadius(float radius) {
        jsonObject.addProperty("circle-radius", radius);
    }

    public void setFillColor(int color) {
        jsonObject.addProperty("circle-color", ColorUtils.colorToRgbaString(color));
    }

    public void setFillOpacity(float opacity) {
        jsonObject.addProperty("circle-opacity", opacity);
    }

    public void setBlur(float blur) {
        jsonObject.addProperty("circle-blur", blur);
    }

    public void setStrokeColor(int color) {
        jsonObject.addProperty("circle-stroke-color", ColorUtils.colorToRgbaString(color));
    }

    public void setStrokeOpacity(float opacity) {
        jsonObject.addProperty("circle-stroke-opacity", opacity);
    }

    public void setStrokeWidth(float width) {
        jsonObject.addProperty("circle-stroke-width", width);
    }

    @Override
    public String getName() {
        return "Circle";
    }

    @Override
    public Geometry getOffsetGeometry(NativeMap nativeMap, MoveDistancesObject moveDistancesObject, float left, float top) {
        // The touch position less the left and top offsets is turned into map coordinates. For
        // example, a touch at (300, 400) with left 20 and top 30 is read at pixel (280, 370).
        LatLng latLng = nativeMap.latLngForPixel(new PointF(moveDistancesObject.getCurrentX() - left,
                moveDistancesObject.getCurrentY() - top));
        return Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
    }
}
