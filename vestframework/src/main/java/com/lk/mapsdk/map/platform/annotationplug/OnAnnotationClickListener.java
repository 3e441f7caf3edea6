package com.lk.mapsdk.map.platform.annotationplug;

/**
 * The common type of the map's overlay click listeners (LKMap.On...ClickListener), by which the managers keep them.
 */
public interface OnAnnotationClickListener {
}
