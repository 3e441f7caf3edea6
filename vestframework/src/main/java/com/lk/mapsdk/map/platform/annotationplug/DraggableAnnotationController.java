/*
 * Holds the map view, the renderer and the annotation controller a drag needs, all final and set
 * once by the constructor. It has no methods of its own and changes nothing.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import com.lk.mapsdk.map.mapapi.map.MapView;
import com.lk.mapsdk.map.platform.maps.NativeMap;

/**
 * Moves draggable overlays with the finger. The map's renderer stand-in draws nothing and reports
 * no overlay under a touch, so no drag starts; it keeps what a drag would need.
 */
public final class DraggableAnnotationController {
    public final MapView mapView;
    public final NativeMap nativeMap;
    public final AnnotationController annotationController;

    public DraggableAnnotationController(MapView mapView, NativeMap nativeMap, AnnotationController annotationController) {
        this.mapView = mapView;
        this.nativeMap = nativeMap;
        this.annotationController = annotationController;
    }
}
