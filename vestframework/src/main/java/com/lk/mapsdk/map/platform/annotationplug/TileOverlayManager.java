/*
 * Adds raster tile overlays to the map style, and later rebuilds or removes them. Creation builds
 * a tile set from the options, adds a raster source and a raster layer, and records a TileOverlay
 * under the layer id. Update and removal take that TileOverlay back, check its id against the
 * recorded map, and find the source through the layer before changing the style. Every call works
 * on the one Style read in the constructor.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import android.text.TextUtils;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.TileOverlay;
import com.lk.mapsdk.map.mapapi.annotation.options.TileOverlayOptions;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.RasterLayer;
import com.lk.mapsdk.map.platform.style.sources.RasterSource;
import com.lk.mapsdk.map.platform.style.sources.TileSet;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TileOverlayManager {

    /**
     * Keyed by the generated layer id. Each value holds the option values copied at creation, and
     * later edits to it feed updateTileOverlay.
     */
    public Map<String, TileOverlay> overlays = new HashMap<>();
    public Style mapStyle;

    public TileOverlayManager(LKMap map) {
        this.mapStyle = map.getCurrentMapStyle();
    }

    /**
     * Returns null when options or the URL are missing, without touching the style. Otherwise it
     * adds a source, then a layer, then records the overlay.
     */
    public TileOverlay createTileOverlay(TileOverlayOptions options) {
        if (options == null) {
            return null;
        }

        if (TextUtils.isEmpty(options.getOnlineDataUrl())) {
            return null;
        }

        TileSet tileSet = new TileSet("tileset", options.getOnlineDataUrl());
        // The display levels map onto the tile set's zoom range, max to max and min to min.
        tileSet.setMaxZoom(options.getMaxDisplayLevel());
        tileSet.setMinZoom(options.getMinDisPlayLevel());

        // Without bounds the tile set covers the whole world, from -180 to 180 and -90 to 90.
        float west = -180f, south = -90f, east = 180f, north = 90f;

        LatLngBounds latLngBounds = options.getLatLngBounds();
        if (latLngBounds != null) {
            // The southwest corner gives west and south, and the northeast corner gives east and
            // north. For example, SW (30.5, 120.1) and NE (31.0, 121.0) give west 120.1, south
            // 30.5, east 121.0 and north 31.0, narrowed to float.
            west = (float) latLngBounds.getSouthwestLatLng().getLongitude();
            south = (float) latLngBounds.getSouthwestLatLng().getLatitude();
            east = (float) latLngBounds.getNortheastLatLng().getLongitude();
            north = (float) latLngBounds.getNortheastLatLng().getLatitude();
        }

        tileSet.setBounds(west, south, east, north);

        // The center is set on the tile set only when one is given; otherwise it is left unset.
        if (options.getCenter() != null) {
            tileSet.setCenter(options.getCenter());
        }

        // The layer id doubles as the overlay id and map key; the source id is found later through
        // the layer.
        String sourceID = MapIdCreater.createId("custom-tile-source");
        RasterSource source = new RasterSource(sourceID,
                tileSet,
                options.getTileSize());
        mapStyle.addSource(source);


        String layerId = MapIdCreater.createId("custom-tile-layer");
        RasterLayer rasterLayer = new RasterLayer(layerId, sourceID);
        rasterLayer.setProperties(PropertyFactory.rasterOpacity(options.getOpacity()));
        mapStyle.addLayer(rasterLayer);
        // The returned overlay copies each option value, so it carries everything
        // updateTileOverlay needs to rebuild the tile set.
        TileOverlay tileOverlay = new TileOverlay();
        tileOverlay.setMaxDisplayLevel(options.getMaxDisplayLevel());
        tileOverlay.setMinDisPlayLevel(options.getMinDisPlayLevel());
        tileOverlay.setOnlineDataUrl(options.getOnlineDataUrl());
        tileOverlay.setLatLngBounds(options.getLatLngBounds());
        tileOverlay.setCenter(options.getCenter());
        tileOverlay.setOpacity(options.getOpacity());
        tileOverlay.setTileSize(options.getTileSize());
        tileOverlay.setTileOverlayId(layerId);
        // The key equals the overlay id, which removal and update look up later.
        overlays.put(layerId, tileOverlay);
        return tileOverlay;
    }

    public void onDestroy() {
        if (overlays == null || overlays.isEmpty()) {
            return;
        }
        // Entries are removed through the iterator because changing the map directly while
        // iterating would throw ConcurrentModificationException.
        Iterator<String> iterator = overlays.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Entries whose value is null are skipped here and are dropped only by the clear()
            // below.
            if (overlays.get(key) != null) {
                removeTileOverlay(overlays.get(key));
                iterator.remove();
            }
        }
        overlays.clear();
    }

    public void removeTileOverlay(TileOverlay tileOverlay) {
        if (tileOverlay == null) {
            return;
        }

        // Only overlays made by this manager can be removed; the id must be a key in overlays.
        if (!overlays.containsKey(tileOverlay.getTileOverlayId())) {
            LKMapSDKLog.dforce("TileOverlayManager", "The tile overlay not create can not delete, please create first");
            return;
        }

        String tileOverlayId = tileOverlay.getTileOverlayId();
        // The cast assumes the id names a raster layer. The lookup gives null when the layer is no
        // longer in the style, and then nothing is removed.
        RasterLayer tileOverlayLayer = (RasterLayer) mapStyle.getLayerAs(tileOverlayId);

        if (tileOverlayLayer == null) {
            return;
        }

        String sourceId = tileOverlayLayer.getSourceId();
        // Removes the map layer and source but leaves the entry in overlays, so a later update
        // still finds it.
        mapStyle.removeLayer(tileOverlayLayer);
        mapStyle.removeSource(sourceId);
    }

    /**
     * Rebuilds from the fields of the overlay passed in, not from the stored copy, so changed URL,
     * bounds, zoom levels, opacity or tile size take effect. After removeTileOverlay the entry
     * still passes the key check, but the layer lookup returns null, so the update stops there.
     */
    public void updateTileOverlay(TileOverlay tileOverlay) {
        if (tileOverlay == null) {
            return;
        }

        if (!overlays.containsKey(tileOverlay.getTileOverlayId())) {
            LKMapSDKLog.dforce("TileOverlayManager", "The tile overlay not create can not update, please create first");
            return;
        }

        if (TextUtils.isEmpty(tileOverlay.getOnlineDataUrl())) {
            LKMapSDKLog.dforce("TileOverlayManager", "Can not update because url is empty");
            return;
        }

        // The tile set is built the same way as in createTileOverlay, including the whole-world
        // default bounds.
        TileSet tileSet = new TileSet("tileset", tileOverlay.getOnlineDataUrl());
        tileSet.setMaxZoom(tileOverlay.getMaxDisplayLevel());
        tileSet.setMinZoom(tileOverlay.getMinDisPlayLevel());

        float west = -180f, south = -90f, east = 180f, north = 90f;

        LatLngBounds latLngBounds = tileOverlay.getLatLngBounds();
        if (latLngBounds != null) {
            west = (float) latLngBounds.getSouthwestLatLng().getLongitude();
            south = (float) latLngBounds.getSouthwestLatLng().getLatitude();
            east = (float) latLngBounds.getNortheastLatLng().getLongitude();
            north = (float) latLngBounds.getNortheastLatLng().getLatitude();
        }

        tileSet.setBounds(west, south, east, north);

        if (tileOverlay.getCenter() != null) {
            tileSet.setCenter(tileOverlay.getCenter());
        }

        String tileOverlayId = tileOverlay.getTileOverlayId();
        RasterLayer tileOverlayLayer = (RasterLayer) mapStyle.getLayerAs(tileOverlayId);

        if (tileOverlayLayer == null) {
            return;
        }

        String sourceId = tileOverlayLayer.getSourceId();

        // The source and layer are rebuilt with the same ids, since the tile set cannot be changed
        // on an existing source.
        mapStyle.removeLayer(tileOverlayLayer);
        mapStyle.removeSource(sourceId);

        // The layer keeps its old id and source id, so the overlay id and the map key stay valid
        // after the rebuild.
        RasterLayer rasterLayer = new RasterLayer(tileOverlayId, sourceId);
        rasterLayer.setProperties(PropertyFactory.rasterOpacity(tileOverlay.getOpacity()));

        RasterSource source = new RasterSource(sourceId,
                tileSet,
                tileOverlay.getTileSize());
        // The source is added before the layer because the layer refers to the source id.
        mapStyle.addSource(source);
        mapStyle.addLayer(rasterLayer);
    }
}
