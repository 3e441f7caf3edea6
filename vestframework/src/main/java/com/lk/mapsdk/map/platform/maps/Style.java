/*
 * Thin facade over NativeMap that passes every call straight through and keeps no state besides
 * the map it wraps. Managers such as SymbolManager add and remove their sources, layers and images
 * through it.
 */
package com.lk.mapsdk.map.platform.maps;

import android.graphics.Bitmap;

import com.lk.mapsdk.map.platform.style.layers.Layer;
import com.lk.mapsdk.map.platform.style.sources.Source;

/**
 * The map's style: its sources, layers and images, handed on to the renderer.
 */
public class Style {
    private final NativeMap nativeMap;

    public Style(NativeMap nativeMap) {
        this.nativeMap = nativeMap;
    }

    public void addSource(Source source) {
        nativeMap.addSource(source);
    }

    public Source getSource(String id) {
        return nativeMap.getSource(id);
    }

    /**
     * A null below-id makes NativeMap append the layer, so it goes on top.
     */
    public void addLayer(Layer layer) {
        nativeMap.addLayer(layer, null);
    }

    public void addLayerBelow(Layer layer, String below) {
        nativeMap.addLayer(layer, below);
    }

    public Layer getLayer(String id) {
        return nativeMap.getLayer(id);
    }

    /**
     * Unchecked cast: asking for the wrong layer class fails with ClassCastException where the
     * result is assigned, and an unknown id gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends Layer> T getLayerAs(String id) {
        return (T) nativeMap.getLayer(id);
    }

    public void addLayerAbove(Layer layer, String above) {
        nativeMap.addLayerAbove(layer, above);
    }

    public void removeLayer(String id) {
        nativeMap.removeLayer(id);
    }

    /**
     * Removes by id, so the first layer with this id goes, which may be a different object that
     * shares it.
     */
    public void removeLayer(Layer layer) {
        nativeMap.removeLayer(layer.getId());
    }

    public void removeSource(String id) {
        nativeMap.removeSource(id);
    }

    /** The style is the renderer's at once: nothing is left to load. */
    public boolean isFullyLoaded() {
        return true;
    }

    public void addImage(String id, Bitmap bitmap) {
        nativeMap.addImage(id, bitmap);
    }

    public void removeImage(String id) {
        nativeMap.removeImage(id);
    }
}
