/*
 * Fill layer for one source; besides chaining through withProperties, it reads three stored
 * properties back as typed PropertyValue objects.
 */
package com.lk.mapsdk.map.platform.style.layers;

/**
 * A style layer of the kind its name says.
 */
public class FillLayer extends Layer {
    public FillLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public FillLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }

    /**
     * The stored value is cast to the getter's type, so an unset property gives a null value and
     * one set with an expression throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public PropertyValue<Boolean> getFillAntialias() {
        return new PropertyValue<>("fill-antialias", (Boolean) getProperty("fill-antialias"));
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<Float[]> getFillTranslate() {
        return new PropertyValue<>("fill-translate", (Float[]) getProperty("fill-translate"));
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<String> getFillTranslateAnchor() {
        return new PropertyValue<>("fill-translate-anchor", (String) getProperty("fill-translate-anchor"));
    }
}
