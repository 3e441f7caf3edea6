/*
 * Base for overlay builders: a subclass hands back the overlay it describes.
 */
package com.lk.mapsdk.map.platform.annotationplug;

/**
 * What an overlay is built from.
 */
public abstract class Options {
    public abstract Overlay getOverlay();
}
