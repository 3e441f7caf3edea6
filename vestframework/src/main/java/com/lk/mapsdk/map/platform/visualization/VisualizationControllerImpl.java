/*
 * Routes create, delete and update calls to one annotation manager per options class, looked up by
 * the exact runtime class of the options object. The constructor builds all ten managers at once,
 * each with its own WeakReference to the same map, so each one captures the map's style at that
 * moment. destory clears every manager and then drops the registry. After that, hasManager returns
 * false and every routed call does nothing.
 */
package com.lk.mapsdk.map.platform.visualization;

import androidx.collection.ArrayMap;

import com.lk.mapsdk.map.mapapi.annotation.options.CircleIconTransitionOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.CustomCircleOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.CustomLineOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.CustomSymbolOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.FillExtrusionOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.HeatOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.MultipleGeometriesOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.OverlapPolygonOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.PolygonHoleOutlineOptions;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.visualization.bathymetry.OverlapPolygonManager;
import com.lk.mapsdk.map.platform.visualization.circleicontransition.CircleIconTransitionManager;
import com.lk.mapsdk.map.platform.visualization.customcircle.CustomCircleManager;
import com.lk.mapsdk.map.platform.visualization.customline.CustomLineManager;
import com.lk.mapsdk.map.platform.visualization.customsymbol.CustomSymbolManager;
import com.lk.mapsdk.map.platform.visualization.dynamicline.DynamicLineManager;
import com.lk.mapsdk.map.platform.visualization.dynamicline.DynamicLineOptions;
import com.lk.mapsdk.map.platform.visualization.fillextrusion.FillExtrusionManager;
import com.lk.mapsdk.map.platform.visualization.heatdata.HeatManager;
import com.lk.mapsdk.map.platform.visualization.multiplegeometries.MultipleGeometriesManager;
import com.lk.mapsdk.map.platform.visualization.polygonholeoutline.PolygonHoleOutlineManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class VisualizationControllerImpl implements VisualizationController {
    /**
     * Because the manager type is raw, add, remove and update accept any options without a
     * compile-time check. Each key class must match the type its manager expects, or the call
     * fails at runtime with a ClassCastException.
     */
    public ArrayMap<Class<? extends BaseVisualizationOptions>,
                BaseVisualizationAnnotationManager> managers;

    /**
     * Each manager reads the map's current style once, inside its own constructor here, and keeps
     * it for its lifetime.
     */
    public VisualizationControllerImpl(LKMap mapController) {
        managers = new ArrayMap<>();

        // add annotation management class objects
        //gradient annotation
        managers.put(CircleIconTransitionOptions.class,
                    new CircleIconTransitionManager(new WeakReference<>(mapController)));

        //multi-geometry annotation
        managers.put(MultipleGeometriesOptions.class,
                new MultipleGeometriesManager(new WeakReference<>(mapController)));

        //Set hole outline annotation options
        managers.put(PolygonHoleOutlineOptions.class,
                new PolygonHoleOutlineManager(new WeakReference<>(mapController)));

        //Depth data visualization annotation options
        managers.put(OverlapPolygonOptions.class,
                new OverlapPolygonManager(new WeakReference<>(mapController)));

        //Cylinder 3D annotation management class
        managers.put(FillExtrusionOptions.class,
                new FillExtrusionManager(new WeakReference<>(mapController)));

        //Circle marker (scalable)
        managers.put(CustomCircleOptions.class,
                new CustomCircleManager(new WeakReference<>(mapController)));

        //customSymbol
        managers.put(CustomSymbolOptions.class,
                new CustomSymbolManager(new WeakReference<>(mapController)));

        //dynamic line
        managers.put(DynamicLineOptions.class,
                new DynamicLineManager(new WeakReference<>(mapController)));

        //Custom lines
        managers.put(CustomLineOptions.class,
                new CustomLineManager(new WeakReference<>(mapController)));

        //heat map visualization
        managers.put(HeatOptions.class,
                new HeatManager(new WeakReference<>(mapController)));
    }


    /**
     * Lookup uses options.getClass(), so a subclass of a registered options class finds no manager
     * and the call is silently dropped.
     */
    @Override
    public void create(BaseVisualizationOptions options) {
        if (!hasManager(options)) {
            return;
        }
        managers.get(options.getClass()).add(options);
    }

    @Override
    public void delete(BaseVisualizationOptions options) {
        if (!hasManager(options)) {
            return;
        }
        managers.get(options.getClass()).remove(options);
    }

    /**
     * Each manager's clear runs before the registry is emptied, so their layers, sources and
     * images leave the style. A second call finds managers null and only assigns null again.
     */
    @Override
    public void destory() {
        if (managers != null && !managers.isEmpty()) {
            Iterator<Class<? extends BaseVisualizationOptions>> it = managers.keySet().iterator();
            while (it.hasNext()) {
                managers.get(it.next()).clear();
            }
            managers.clear();
        }
        managers = null;
    }


    /**
     * Delegates the same way as create; for OverlapPolygonOptions the manager's update does
     * nothing.
     */
    @Override
    public void update(BaseVisualizationOptions options) {
        if (!hasManager(options)) {
            return;
        }
        managers.get(options.getClass()).update(options);
    }

    /**
     * Guards the three routing methods: it returns false for null options, for a destroyed or
     * empty registry, or for an options class with no exact-match entry.
     */
    public final boolean hasManager(BaseVisualizationOptions options) {
        if (options == null || managers == null || managers.isEmpty()
                || (!managers.containsKey(options.getClass()))) {
            return false;
        }
        return true;
    }
}
