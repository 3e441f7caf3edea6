/*
 * A source of image tiles described by a TileSet, with the tile size fixed at construction; both
 * fields are public and final.
 */
package com.lk.mapsdk.map.platform.style.sources;

/**
 * A source of image tiles.
 */
public class RasterSource extends Source {
    public final TileSet tileSet;
    public final int tileSize;

    public RasterSource(String id, TileSet tileSet, int tileSize) {
        super(id);
        this.tileSet = tileSet;
        this.tileSize = tileSize;
    }
}
