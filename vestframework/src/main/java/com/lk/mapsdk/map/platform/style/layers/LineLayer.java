/*
 * Line layer for one source; withProperties chains, and six getters read stored layout and paint
 * values back as typed PropertyValue objects.
 */
package com.lk.mapsdk.map.platform.style.layers;

/**
 * A style layer of the kind its name says.
 */
public class LineLayer extends Layer {
    public LineLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public LineLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }

    /**
     * Each getter casts the raw stored value, so it reads back only a value stored with exactly
     * that type: null when unset, ClassCastException for an expression.
     */
    @SuppressWarnings("unchecked")
    public PropertyValue<String> getLineCap() {
        return new PropertyValue<>("line-cap", (String) getProperty("line-cap"));
    }

    /**
     * Expects a Float[]; a value stored as a float[] or a list fails the cast.
     */
    @SuppressWarnings("unchecked")
    public PropertyValue<Float[]> getLineDasharray() {
        return new PropertyValue<>("line-dasharray", (Float[]) getProperty("line-dasharray"));
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<Float> getLineMiterLimit() {
        return new PropertyValue<>("line-miter-limit", (Float) getProperty("line-miter-limit"));
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<Float> getLineRoundLimit() {
        return new PropertyValue<>("line-round-limit", (Float) getProperty("line-round-limit"));
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<Float[]> getLineTranslate() {
        return new PropertyValue<>("line-translate", (Float[]) getProperty("line-translate"));
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<String> getLineTranslateAnchor() {
        return new PropertyValue<>("line-translate-anchor", (String) getProperty("line-translate-anchor"));
    }
}
