/*
 * Describes a polyline annotation. Its path is held only as a GeoJSON LineString, built by
 * points() or set directly with setGeometry. The style fields cover color, width, join, opacity,
 * offset, blur, gap width, dotted line, pattern and dragging. getPoints turns the geometry back
 * into LatLng values, and getOverlay copies those values and every style field into a new
 * Polyline. Setters return this for chaining.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.Polyline;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.annotationplug.Options;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends Options {

  public LineString geometry;
  public int color;
  /**
   * Defaults to width 8 and a "round" join. Offset, blur and color stay 0, and draggable stays
   * false, until set.
   */
  public float width = 8.0F;
  public String join = "round";
  public float opacity = 1.0F;
  public float offset;
  public float blur;
  public float gapWidth = 0.0F;
  public boolean dottedLine = false;
  public BitmapDescriptor pattern;
  public boolean draggable;

  /**
   * Rebuilds a fresh list on every call, so edits to the returned list do not change the geometry.
   * Returns null when no geometry has been set.
   */
  public List<LatLng> getPoints() {
    List<LatLng> points = new ArrayList<>();
    if (geometry == null) {
      return null;
    } else {
      for (Point point : geometry.coordinates()) {
        // LatLng takes latitude first, the reverse of Point's stored longitude and latitude order.
        points.add(new LatLng(point.latitude(), point.longitude()));
      }
      return points;
    }
  }

  public void setGeometry(LineString lineString) {
    this.geometry = lineString;
  }

  @Override
  public Polyline getOverlay() {
    Polyline polyline = new Polyline();

    polyline.setPoints(getPoints());
    polyline.setColor(color);
    polyline.setWidth(width);
    polyline.seOpacity(opacity);
    polyline.setOffset(offset);
    polyline.setDraggable(draggable);
    polyline.setBlur(blur);
    polyline.setGapWidth(gapWidth);
    polyline.setJoin(join);
    polyline.setDottedLine(dottedLine);
    polyline.setPattern(pattern);

    return polyline;
  }

  public PolylineOptions blur(float blur) {
    this.blur = blur;
    return this;
  }

  public PolylineOptions color(@ColorInt int color) {
    this.color = color;
    return this;
  }

  public PolylineOptions dottedLine(boolean dottedLine) {
    this.dottedLine = dottedLine;
    return this;
  }

  public PolylineOptions gapWidth(float gapWidth) {
    this.gapWidth = gapWidth;
    return this;
  }

  public float getBlur() {
    return blur;
  }

  public int getColor() {
    return color;
  }

  public float getGapWidth() {
    return gapWidth;
  }

  public LineString getGeometry() {
    return geometry;
  }

  public String getJoin() {
    return join;
  }

  public float getOffset() {
    return offset;
  }

  public float getOpacity() {
    return opacity;
  }

  public BitmapDescriptor getPattern() {
    return pattern;
  }

  public float getWidth() {
    return width;
  }

  public boolean isDottedLine() {
    return dottedLine;
  }

  public boolean isDraggable() {
    return draggable;
  }

  public PolylineOptions join(String join) {
    this.join = join;
    return this;
  }

  public PolylineOptions offset(float offset) {
    this.offset = offset;
    return this;
  }

  /**
   * Stored without clamping, so only the annotation backs the 0 to 1 range.
   */
  public PolylineOptions opacity(@FloatRange(from = 0.0, to = 1.0) float opacity) {
    this.opacity = opacity;
    return this;
  }

  public PolylineOptions pattern(BitmapDescriptor pattern) {
    this.pattern = pattern;
    return this;
  }

  public PolylineOptions setDraggable(boolean draggable) {
    this.draggable = draggable;
    return this;
  }

  public PolylineOptions points(List<LatLng> points) {
    // Needs at least two non-null points. Repeated or consecutive equal points are accepted,
    // unlike in PolygonOptions. All checks run before geometry is replaced.
    if (points == null) {
      throw new IllegalArgumentException("LKMapSDKException: points list can not be null");
    }
    if (points.size() < 2) {
      throw new IllegalArgumentException("LKMapSDKException: points size can not less than 2");
    }
    if (points.contains(null)) {
      throw new IllegalArgumentException("LKMapSDKException: points list can not contains null");
    }

    // Converts each LatLng to a longitude-first GeoJSON Point in the same order. The caller's list
    // itself is not kept.
    List<Point> pointList = new ArrayList<>();
    for (LatLng point : points) {
      pointList.add(Point.fromLngLat(point.getLongitude(), point.getLatitude()));
    }
    this.geometry = LineString.fromLngLats(pointList);
    return this;
  }

  public PolylineOptions width(float width) {
    this.width = width;
    return this;
  }

}
