package com.lk.mapsdk.map.platform.annotationplug;

/**
 * The common type of the map's overlay drag listeners (LKMap.On...DragListener), by which the managers keep them.
 */
public interface OnAnnotationDragListener {
}
