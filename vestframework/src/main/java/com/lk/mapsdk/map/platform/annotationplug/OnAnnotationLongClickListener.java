package com.lk.mapsdk.map.platform.annotationplug;

/**
 * The common type of the map's overlay longclick listeners (LKMap.On...LongClickListener), by which the managers keep them.
 */
public interface OnAnnotationLongClickListener {
}
