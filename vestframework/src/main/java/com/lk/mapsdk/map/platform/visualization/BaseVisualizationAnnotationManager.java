/*
 * Holds a shared map Style and wraps its add and remove calls for images, layers and sources so
 * that each call does nothing unless the style exists and is fully loaded. Subclasses implement
 * add, remove, update and clear for one options type T. They keep the ids they create in ArrayMaps
 * keyed by the options key and pass those maps to the bulk remove methods during cleanup.
 */
package com.lk.mapsdk.map.platform.visualization;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.collection.ArrayMap;

import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.layers.Layer;
import com.lk.mapsdk.map.platform.style.sources.Source;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * the Base of the visualization annotation object management class.
 */
public abstract class BaseVisualizationAnnotationManager<T extends BaseVisualizationOptions> {
    /**
     * Read once from the map at construction and never refreshed here. It stays null when the
     * reference or its map is null, and then every wrapper below does nothing.
     */
    public Style mapStyle;

    public BaseVisualizationAnnotationManager(WeakReference<LKMap> map) {
        if (map != null && map.get() != null) {
            mapStyle = map.get().getCurrentMapStyle();
        }
    }

    /**
     * Removes the style image named by each value (keys are only used to look up values), then
     * empties the map. If the style stops being loaded partway through, it returns without
     * clearing, so the remaining ids stay recorded.
     */
    public void removeImages(ArrayMap<String, String> imageIds) {
        if (null == imageIds || imageIds.isEmpty()) {
            return;
        }
        Iterator<String> iterator = imageIds.keySet().iterator();
        if (null != iterator) {
            while (iterator.hasNext()) {
                if (!isStyleLoaded()) {
                    return;
                }
                mapStyle.removeImage(imageIds.get(iterator.next()));
            }
        }
        imageIds.clear();
    }

    /**
     * Same pattern as removeImages, applied to layer ids.
     */
    public void removeLayers(ArrayMap<String, String> layerIds) {
        if (null == layerIds || layerIds.isEmpty()) {
            return;
        }
        Iterator<String> iterator = layerIds.keySet().iterator();
        if (null != iterator) {
            while (iterator.hasNext()) {
                if (!isStyleLoaded()) {
                    return;
                }
                mapStyle.removeLayer(layerIds.get(iterator.next()));
            }

        }
        layerIds.clear();
    }

    /**
     * Same pattern as removeImages, applied to source ids; OverlapPolygonManager.clear calls it
     * after removeLayers, so the layers reading these sources are removed first.
     */
    public void removeSources(ArrayMap<String, String> sourceIds) {
        if (null == sourceIds || sourceIds.isEmpty()) {
            return;
        }
        Iterator<String> iterator = sourceIds.keySet().iterator();
        if (null != iterator) {
            while (iterator.hasNext()) {
                if (!isStyleLoaded()) {
                    return;
                }
                mapStyle.removeSource(sourceIds.get(iterator.next()));
            }

        }
        sourceIds.clear();
    }

    public void addLayer(@NonNull Layer layer) {
        if (null == layer || !isStyleLoaded()) {
            return;
        }
        mapStyle.addLayer(layer);
    }

    /**
     * False both when no style was captured and when the captured style has not finished loading;
     * every wrapper checks this before touching the style.
     */
    public boolean isStyleLoaded() {
        return null == mapStyle ? false : mapStyle.isFullyLoaded();
    }

    public void removeSource(String sourceId) {
        if (TextUtils.isEmpty(sourceId) || !isStyleLoaded()) {
            return;
        }
        mapStyle.removeSource(sourceId);
    }

    public void removeLayer(String layerId) {
        if (TextUtils.isEmpty(layerId) || !isStyleLoaded()) {
            return;
        }
        mapStyle.removeLayer(layerId);
    }

    public void addLayerBelow(@NonNull Layer layer, @NonNull String below) {
        if (null == layer || !isStyleLoaded() || TextUtils.isEmpty(below)) {
            return;
        }
        mapStyle.addLayerBelow(layer, below);
    }

    public void addSource(@NonNull Source source) {
        if (null == source || !isStyleLoaded()) {
            return;
        }
        mapStyle.addSource(source);
    }

    public void addImage(@NonNull String id, @NonNull Bitmap bitmap) {
        if (TextUtils.isEmpty(id) || null == bitmap || !isStyleLoaded()) {
            return;
        }
        mapStyle.addImage(id, bitmap);
    }

    public void removeImage(String id) {
        if (TextUtils.isEmpty(id) || !isStyleLoaded()) {
            return;
        }
        mapStyle.removeImage(id);
    }

    /**
     * Returns its argument unchanged. OverlapPolygonManager passes every color through it before
     * building a color expression, so an override changes all of those colors at once.
     */
    public int toColorInt(int color) {
        return color;
    }

    @UiThread
    public abstract void clear();

    @UiThread
    public abstract void add(T options);

    @UiThread
    public abstract void remove(T options);

    @UiThread
    public abstract void update(T options);
}
