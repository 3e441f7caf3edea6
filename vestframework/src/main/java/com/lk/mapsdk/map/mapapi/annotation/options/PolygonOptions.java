/*
 * Builds a single-ring polygon annotation from a list of LatLng points. points() validates the
 * list and derives a GeoJSON Polygon from it, keeping both the list and the geometry. getOverlay
 * copies the stored points and style values into a new Polygon annotation. The other setters store
 * one value each and return this for chaining.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.annotationplug.Options;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.geojson.Polygon;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends Options {

  public int strokeColor;
  public BitmapDescriptor fillPattern;
  public int fillColor;
  public float opacity = 1.0F;
  public boolean draggable = false;
  public List<LatLng> points;
  public Polygon geometry;

  @Override
  public com.lk.mapsdk.map.mapapi.annotation.Polygon getOverlay() {
    // Passes the stored points list, not the geometry, so points stays null if points() was never
    // called. A geometry set only through setGeometry is not carried over.
    com.lk.mapsdk.map.mapapi.annotation.Polygon polygon = new com.lk.mapsdk.map.mapapi.annotation.Polygon();

    polygon.setPoints(this.points);
    polygon.setFillColor(this.fillColor);
    polygon.setIsDraggable(this.draggable);
    polygon.setOpacity(this.opacity);
    polygon.setStrokeColor(this.strokeColor);
    polygon.setFillPattern(this.fillPattern);

    return polygon;
  }

  /**
   * Replaces only the geometry and leaves points untouched, so the two agree only when both come
   * from points().
   */
  public void setGeometry(Polygon geometry) {
    this.geometry = geometry;
  }

  public PolygonOptions fillColor(@ColorInt int fillColor) {
    this.fillColor = fillColor;
    return this;
  }

  public PolygonOptions fillPattern(BitmapDescriptor fillPattern) {
    this.fillPattern = fillPattern;
    return this;
  }

  public int getFillColor() {
    return fillColor;
  }

  public BitmapDescriptor getFillPattern() {
    return fillPattern;
  }

  public Polygon getGeometry() {
    return geometry;
  }

  public boolean getIsDraggable() {
    return draggable;
  }

  public float getOpacity() {
    return opacity;
  }

  public List<LatLng> getPoints() {
    return points;
  }

  public int getStrokeColor() {
    return strokeColor;
  }

  public PolygonOptions isDraggable(boolean draggable) {
    this.draggable = draggable;
    return this;
  }

  public PolygonOptions opacity(@FloatRange(from = 0.0, to = 1.0) float opacity) {
    this.opacity = opacity;
    return this;
  }

  public PolygonOptions points(List<LatLng> points) {
    // All checks run before any field is written, so a rejected list leaves the options unchanged.
    // A list needs at least three points: two points fail the size check.
    if (points == null) {
      throw new IllegalArgumentException("LKMapSDKException: points list can not be null");
    }

    if (points.size() <= 2) {
      throw new IllegalArgumentException("LKMapSDKException: points count can not less than three");
    }

    if (points.contains(null)) {
      throw new IllegalArgumentException("LKMapSDKException: points list can not contains null");
    }

    List<List<Point>> polygonRings = new ArrayList<>();
    List<Point> ring = new ArrayList<>();

    // Compares each point only with the one before it. For [A, A, B], the second A throws. For [A,
    // B, A], and for a closing repeat such as [A, B, C, A], no error is raised.
    LatLng lastPoint = null;
    for (LatLng latLng : points) {
      if (lastPoint != null && lastPoint.equals(latLng)) {
        throw new IllegalArgumentException("LKMapSDKException: points list can not has same points");
      }
      lastPoint = latLng;
      // GeoJSON points take longitude first, so the latitude and longitude order is swapped here.
      ring.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
    }
    // Exactly one outer ring is built, so the polygon never has holes.
    polygonRings.add(ring);

    this.geometry = Polygon.fromLngLats(polygonRings);
    // Keeps the caller's list object itself, not a copy.
    this.points = points;

    return this;
  }

  public PolygonOptions setStrokeColor(@ColorInt int strokeColor) {
    this.strokeColor = strokeColor;
    return this;
  }
}
