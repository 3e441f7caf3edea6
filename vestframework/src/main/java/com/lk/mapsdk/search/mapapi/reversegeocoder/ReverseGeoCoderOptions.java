/*
 * Fluent settings for a reverse geocoding query around a LatLng: a search radius (default 1), a
 * result count (default 10, capped at 40 by setSize) and an optional POI category.
 */
package com.lk.mapsdk.search.mapapi.reversegeocoder;

import com.lk.mapsdk.base.mapapi.model.LatLng;

public final class ReverseGeoCoderOptions {
    public LatLng location;
    public double radius = 1D;
    public int size = 10;
    public String category;

    public ReverseGeoCoderOptions() {
    }

    public String getCategory() {
        return category;
    }

    public LatLng getLocation() {
        return location;
    }

    public double getRadius() {
        return radius;
    }

    public int getSize() {
        return size;
    }

    /**
     * 需要POI所属的分类
     * @param category
     */
    public ReverseGeoCoderOptions setCategory(String category) {
        this.category = category;
        return this;
    }

    /**
     * 中心点坐标 location
     * @param location
     */
    public ReverseGeoCoderOptions setLocation(LatLng location) {
        this.location = location;
        return this;
    }

    /**
     * 到中心点距离
     * @param radius
     */
    public ReverseGeoCoderOptions setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    /**
     * @param size POI个数，最大为40
     */
    public ReverseGeoCoderOptions setSize(int size) {
        if (size < 0) {
            this.size = size;
        }

        // Values above 40 are clamped, so setSize(55) stores 40, while any value of 40 or less,
        // including a negative one, is stored unchanged.
        if (size > 40) {
            this.size = 40;
        } else {
            this.size = size;
        }
        return this;
    }

    @Override
    public String toString() {
        // This calls location.toString(), so location must be set before the options are printed
        // or logged.
        return "ReverseGeoCoderOptions: location = " + location.toString() + "; radius = " + radius + "; size = " + size + "; category = " + category;
    }
}
