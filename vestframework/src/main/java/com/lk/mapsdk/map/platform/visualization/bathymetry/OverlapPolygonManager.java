/*
 * Draws depth data from a GeoJSON source, given as a URI or an inline string, as two layers.
 * Polygons are filled with a color interpolated from a numeric feature property, and point labels
 * above them show that same property's value. add creates the source and, when a color key is set,
 * both layers, recording each generated id under the options key id. remove looks those ids up and
 * deletes the layers before their source. clear removes everything recorded through the base class
 * bulk methods, which also empty the maps; update does nothing.
 */
package com.lk.mapsdk.map.platform.visualization.bathymetry;

import static com.lk.mapsdk.map.platform.style.expressions.Expression.color;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.eq;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.geometryType;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.get;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.interpolate;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.linear;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.literal;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.stop;
import static com.lk.mapsdk.map.platform.style.layers.PropertyFactory.fillColor;
import static com.lk.mapsdk.map.platform.style.layers.PropertyFactory.fillOpacity;
import static com.lk.mapsdk.map.platform.style.layers.PropertyFactory.textAllowOverlap;
import static com.lk.mapsdk.map.platform.style.layers.PropertyFactory.textColor;
import static com.lk.mapsdk.map.platform.style.layers.PropertyFactory.textField;
import static com.lk.mapsdk.map.platform.style.layers.PropertyFactory.textSize;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lk.mapsdk.map.mapapi.annotation.bean.PropertieColorIntMapping;
import com.lk.mapsdk.map.mapapi.annotation.options.OverlapPolygonOptions;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.FillLayer;
import com.lk.mapsdk.map.platform.style.layers.SymbolLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.List;

/**
 * Description：Depth data visualization annotation management class <br>
 * Uses a fill layer for the polygons and a symbol layer for the depth numbers
 */
public class OverlapPolygonManager extends BaseVisualizationAnnotationManager<OverlapPolygonOptions> {
    // The id of the most recently added depth fill layer
    public String depthFillLayerId;

    // The id of the most recently added depth number layer
    public String depthNumberLayerId;

    // The id of the most recently added GeoJsonSource
    public String geoJsonSourceId;

    // Layer and source ids keyed by the options key id
    public final ArrayMap<String, String> fillLayerIds = new ArrayMap<>();
    public final ArrayMap<String, String> symbolLayerIds = new ArrayMap<>();
    public final ArrayMap<String, String> sourceIds = new ArrayMap<>();

    public OverlapPolygonManager(WeakReference<LKMap> weakReference) {
        super(weakReference);
    }

    /**
     * add
     *
     * @param options Information for polygon annotations
     */
    @Override
    public void add(OverlapPolygonOptions options) {
        if (null == options) {
            return;
        }
        URI uri = options.getUri();
        String geojson = options.getGeojson();
        // Either input is enough; when both are present the URI wins below.
        if ((null == uri) && TextUtils.isEmpty(geojson)) {
            return;
        }
        if (!isStyleLoaded()) {
            return;
        }
        //GeoJsonSource
        geoJsonSourceId = MapIdCreater.createId("BATHYMETRY_GEOJSON_SOURCE_ID");
        GeoJsonSource depthGeoJsonSource = null;
        if (null != uri) {
            depthGeoJsonSource = new GeoJsonSource(geoJsonSourceId, uri);
        } else if (!TextUtils.isEmpty(geojson)) {
            depthGeoJsonSource = new GeoJsonSource(geoJsonSourceId, geojson);
        }
        addSource(depthGeoJsonSource);
        // The source is recorded even when no color key is given, so a source without layers can
        // still be removed by remove or clear.
        sourceIds.put(options.getOptionsKeyID(), geoJsonSourceId);

        // fillLayer
        if (!TextUtils.isEmpty(options.getColorKey())) {
            depthFillLayerId = MapIdCreater.createId("BATHYMETRY_DEPTH_POLYGON_FILL_LAYER_ID");
            // Reads from the source just added. For a colorKey of depth with stops at 0 and 100, a
            // feature with depth 25 gets the color a quarter of the way between the two stop
            // colors.
            FillLayer fillDepthLayer = new FillLayer(depthFillLayerId, geoJsonSourceId);
            fillDepthLayer.withProperties(
                    fillColor(
                            interpolate(
                                    linear(),
                                    get(options.getColorKey()),
                                    getStops(options.getColorMapping())
                            )
                    ),
                    fillOpacity(
                            options.getOpacity()
                    )
            );

            // Only Polygon features are filled; Point features in the same source are left to the
            // number layer.
            fillDepthLayer.setFilter(eq(geometryType(), literal("Polygon")));
            addLayer(fillDepthLayer);
            fillLayerIds.put(options.getOptionsKeyID(), depthFillLayerId);
        }

        //Number layer
        if (!TextUtils.isEmpty(options.getColorKey())) {
            // Uses the same color-key condition as the fill layer, so this label layer exists only
            // when the fill layer does, which addLayerAbove below relies on for its anchor id.
            depthNumberLayerId = MapIdCreater.createId("BATHYMETRY_DEPTH_NUMBER_SYMBOL_LAYER_ID");
            SymbolLayer numberDepthLayer = new SymbolLayer(depthNumberLayerId, geoJsonSourceId);
            // The token form {key} shows each point's value of the color-key property; for
            // example, colorKey depth gives {depth}. Overlap is allowed so that no label is hidden
            // by collision.
            numberDepthLayer.withProperties(
                    textField("{" + options.getColorKey() + "}"),
                    textSize(options.getTextSize()),
                    textColor(color(toColorInt(options.getTextColor()))),
                    textAllowOverlap(true)
            );

            numberDepthLayer.setFilter(eq(geometryType(), literal("Point")));
            // The style was checked as loaded at the start of add. The fill layer from this same
            // call is the anchor, which keeps the labels drawn over the fills.
            mapStyle.addLayerAbove(numberDepthLayer, depthFillLayerId);
            symbolLayerIds.put(options.getOptionsKeyID(), depthNumberLayerId);
        }
    }

    // Builds the interpolation stops from the value-to-color mapping
    private Expression.Stop[] getStops(List<PropertieColorIntMapping> colorMapping) {
        // With no mapping this returns an empty stop array, which is handed unchanged to
        // interpolate.
        if (colorMapping == null || colorMapping.isEmpty()) {
            return new Expression.Stop[0];
        }
        Expression.Stop[] stops = new Expression.Stop[colorMapping.size()];
        int i = 0;
        for (PropertieColorIntMapping mapping : colorMapping) {
            // Stops keep the list's order, and each pairs mapping.getColorKey() as the stop input
            // with that mapping's fill color passed through toColorInt.
            stops[i] = stop(mapping.getColorKey(), color(toColorInt(mapping.getFillColor())));
            i++;
        }
        return stops;
    }

    /**
     * remove
     *
     * @param options depth polygon annotation configuration options
     */
    @Override
    public void remove(OverlapPolygonOptions options) {
        if (null == options) {
            return;
        }
        if (!isStyleLoaded()) {
            return;
        }
        String optionsKeyID = options.getOptionsKeyID();
        if (TextUtils.isEmpty(optionsKeyID)) {
            return;
        }
        // Any id missing for this key comes back null, and the wrappers skip null or empty ids. So
        // for options never added, or added without a color key, those removals do nothing.
        String fillId = fillLayerIds.get(optionsKeyID);
        String symbolId = symbolLayerIds.get(optionsKeyID);
        String sourceId = sourceIds.get(optionsKeyID);
        // Layers go first because both of them read from the source.
        removeLayer(fillId);
        removeLayer(symbolId);
        removeSource(sourceId);
    }

    /**
     * clean up all layers and sources created for depth polygon annotations
     */
    @Override
    public void clear() {
        if (!isStyleLoaded()) {
            return;
        }
        // Layers are removed before sources for the same reason as in remove; each bulk call also
        // empties its map.
        removeLayers(fillLayerIds);
        removeLayers(symbolLayerIds);
        removeSources(sourceIds);
    }

    /**
     * update
     *
     * @param options depth polygon annotation configuration options
     */
    @Override
    public void update(OverlapPolygonOptions options) {
        // currently not supported
    }
}
