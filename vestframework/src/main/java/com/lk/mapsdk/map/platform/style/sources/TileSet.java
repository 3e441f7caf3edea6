/*
 * Describes a tile set whose version string and tile address templates are fixed at construction,
 * while zoom range, bounds and centre are public mutable fields set afterwards through plain
 * setters.
 */
package com.lk.mapsdk.map.platform.style.sources;

import com.lk.mapsdk.base.mapapi.model.LatLng;

/**
 * A set of map tiles: its version, its tile address ({x}, {y}, {z} in it), zoom range, bounds and centre.
 */
public class TileSet {
    public final String tileJson;
    public final String[] tiles;
    /**
     * Both zooms stay 0 until their setters run; nothing here compares min with max.
     */
    public float minZoom;
    public float maxZoom;
    /**
     * Null until setBounds, which stores the passed varargs array itself.
     */
    public Float[] bounds;
    public LatLng center;

    public TileSet(String tileJson, String... tiles) {
        this.tileJson = tileJson;
        this.tiles = tiles;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setBounds(Float... bounds) {
        this.bounds = bounds;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }
}
