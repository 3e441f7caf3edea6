/*
 * Draws a set of points as circles that change with zoom level and give way to an icon. For each
 * options object, add builds one GeoJSON point source, registers the icon bitmap, and stacks a
 * shadow circle layer under a base circle layer, plus an icon symbol layer that appears only from
 * zoom 12. Every generated id is stored in the three ArrayMaps under the options key, so remove
 * can find that object's layers, image and source again and clear can drop all of them. The
 * single-id fields are shared scratch state that each add or remove call overwrites.
 */
package com.lk.mapsdk.map.platform.visualization.circleicontransition;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.options.CircleIconTransitionOptions;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.CircleLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.SymbolLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;
import java.util.List;

public class CircleIconTransitionManager extends BaseVisualizationAnnotationManager {

    /**
     * Overwritten by every add and remove call, so these fields only reflect the most recent
     * options handled; the ids for each object live in the maps below.
     */
    public String sourceId;
    public String baseCircleLayerId;
    public String shadowCircleLayerId;
    public String iconId;
    public String iconLayerId;

    public final ArrayMap<String, String> sourceIds = new ArrayMap<>();
    /**
     * Holds three entries per options object, each keyed by the options key followed by a
     * layer-type suffix, e.g. key "k" gives "kCIRCLE_ICON_ICON_LAYER_ID".
     */
    public final ArrayMap<String, String> layerIds = new ArrayMap<>();
    public final ArrayMap<String, String> iconIds = new ArrayMap<>();

    public CircleIconTransitionManager(WeakReference map) {
        super(map);
    }

    @Override
    public void add(BaseVisualizationOptions baseVisualizationOptions) {
        addCircleIconTransition((CircleIconTransitionOptions) baseVisualizationOptions);
    }

    @Override
    public void remove(BaseVisualizationOptions baseVisualizationOptions) {
        removeCircleIconTransition((CircleIconTransitionOptions) baseVisualizationOptions);
    }

    @Override
    public void update(BaseVisualizationOptions baseVisualizationOptions) {
        final CircleIconTransitionOptions options = (CircleIconTransitionOptions) baseVisualizationOptions;
        resetState();
    }

    public void addCircleIconTransition(CircleIconTransitionOptions options) {
        if (options == null) {
            return;
        }
        if (!isStyleLoaded()) {
            return;
        }
        sourceId = MapIdCreater.createId("CIRCLE_ICON_SOURCE_ID");
        iconId = MapIdCreater.createId("CIRCLE_ICON_ICON_ID");
        iconLayerId = MapIdCreater.createId("CIRCLE_ICON_ICON_LAYER_ID");
        baseCircleLayerId = MapIdCreater.createId("CIRCLE_ICON_BASE_CIRCLE_LAYER_ID");
        shadowCircleLayerId = MapIdCreater.createId("CIRCLE_ICON_SHADOW_CIRCLE_LAYER_ID");
        sourceIds.put(options.getOptionsKeyID(), sourceId);
        layerIds.put(options.getOptionsKeyID() + "CIRCLE_ICON_ICON_LAYER_ID", iconLayerId);
        layerIds.put(options.getOptionsKeyID() + "CIRCLE_ICON_BASE_CIRCLE_LAYER_ID", baseCircleLayerId);
        layerIds.put(options.getOptionsKeyID() + "CIRCLE_ICON_SHADOW_CIRCLE_LAYER_ID", shadowCircleLayerId);
        iconIds.put(options.getOptionsKeyID(), iconId);
        GeoJsonSource geoJsonSource = null;
        // The bitmap is registered under iconId so the symbol layer below can refer to it by that
        // name through iconImage.
        addImage(iconId, options.getIcon().getBitmap());
        List<LatLng> points = options.getPoints();
        // With null or empty points, geoJsonSource stays null when it is passed to addSource.
        if (points != null && !points.isEmpty()) {
            Feature[] features = new Feature[points.size()];
            int index = 0;
            for (LatLng item : points) {
                // GeoJSON positions take longitude first, so the LatLng values are passed in
                // reverse order.
                features[index] = Feature.fromGeometry(Point.fromLngLat(item.getLongitude(), item.getLatitude()));
                index++;
            }
            geoJsonSource = new GeoJsonSource(sourceId, FeatureCollection.fromFeatures(features));
        }
        addSource(geoJsonSource);
        // The radius grows linearly from the small to the big radius between zoom 11 and 12 and
        // stays clamped outside that range; e.g. small 4 and big 10 give radius 7 at zoom 11.5.
        CircleLayer baseCircleLayer = new CircleLayer(baseCircleLayerId, sourceId).withProperties(
                PropertyFactory.circleColor(options.getCircleColor()),
                PropertyFactory.circleRadius(
                        Expression.interpolate(
                                Expression.linear(),
                                Expression.zoom(),
                                Expression.stop(11.0f, options.getSmallCircleRadius()),
                                Expression.stop(12.0f, options.getBigCircleRadius())
                        )
                )
        );
        addLayer(baseCircleLayer);
        // Fixed at the big radius, this circle fades in from opacity 0 at zoom 10.5 to 0.5 at zoom
        // 11, e.g. 0.25 at zoom 10.75, so a halo shows before the base circle starts growing.
        CircleLayer shadowCircleLayer = new CircleLayer(shadowCircleLayerId, sourceId).withProperties(
                PropertyFactory.circleColor(options.getCircleColor()),
                PropertyFactory.circleRadius(options.getBigCircleRadius()),
                PropertyFactory.circleOpacity(
                        Expression.interpolate(
                                Expression.linear(),
                                Expression.zoom(),
                                Expression.stop(10.5, 0),
                                Expression.stop(11.0f, 0.5f)
                        )
                )
        );
        // Inserted directly into mapStyle beneath the base circle layer, which must already have
        // been added above because addLayerBelow uses it as the reference layer.
        if (isStyleLoaded()) {
            mapStyle.addLayerBelow(shadowCircleLayer, baseCircleLayerId);
        }
        // The icons ignore placement and allow overlap, so every point keeps its icon even where
        // icons collide; they are drawn at 1.5 times the bitmap size.
        SymbolLayer symbolLayer = new SymbolLayer(iconLayerId, sourceId).withProperties(
                PropertyFactory.iconImage(iconId),
                PropertyFactory.iconSize(1.5f),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconAllowOverlap(true)
        );
        // The icon is shown only from zoom 12, where the base circle has reached its big radius.
        symbolLayer.setMinZoom(12);
        addLayer(symbolLayer);
    }

    /**
     * Looks up the ids that add recorded for this options key, then removes the three layers
     * before the image and source they reference.
     */
    public void removeCircleIconTransition(CircleIconTransitionOptions options) {
        if (options == null) {
            return;
        }
        if (!isStyleLoaded()) {
            return;
        }
        if (TextUtils.isEmpty(options.getOptionsKeyID())) {
            return;
        }
        sourceId = sourceIds.get(options.getOptionsKeyID());
        iconId = iconIds.get(options.getOptionsKeyID());
        iconLayerId = layerIds.get(options.getOptionsKeyID() + "CIRCLE_ICON_ICON_LAYER_ID");
        baseCircleLayerId = layerIds.get(options.getOptionsKeyID() + "CIRCLE_ICON_BASE_CIRCLE_LAYER_ID");
        shadowCircleLayerId = layerIds.get(options.getOptionsKeyID() + "CIRCLE_ICON_SHADOW_CIRCLE_LAYER_ID");

        removeLayer(iconLayerId);
        removeLayer(baseCircleLayerId);
        removeLayer(shadowCircleLayerId);
        removeImage(iconId);
        removeSource(sourceId);

    }

    public void resetState() {
    }

    /**
     * Removes every layer, image and source whose id is recorded in the three maps, across all
     * options keys.
     */
    @Override
    public void clear() {
        if (!isStyleLoaded()) {
            return;
        }
        removeLayers(layerIds);
        removeImages(iconIds);
        removeSources(sourceIds);
    }
}
