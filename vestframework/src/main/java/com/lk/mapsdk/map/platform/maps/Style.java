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

    public void addLayer(Layer layer) {
        nativeMap.addLayer(layer, null);
    }

    public void addLayerBelow(Layer layer, String below) {
        nativeMap.addLayer(layer, below);
    }

    public Layer getLayer(String id) {
        return nativeMap.getLayer(id);
    }

    public void addImage(String id, Bitmap bitmap) {
        nativeMap.addImage(id, bitmap);
    }

    public void removeImage(String id) {
        nativeMap.removeImage(id);
    }
}
