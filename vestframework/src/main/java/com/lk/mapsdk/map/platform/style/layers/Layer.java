/*
 * Base of all layer kinds: an id, the id of the source it draws, an ordered map of property
 * values, an optional filter and a zoom range. Subclasses add chaining and typed getters on top of
 * setProperties and getProperty.
 */
package com.lk.mapsdk.map.platform.style.layers;

import com.lk.mapsdk.map.platform.style.expressions.Expression;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A style layer drawing one source; it keeps the properties and filter set on it.
 */
public abstract class Layer {
    private final String id;
    private final String sourceId;
    /**
     * Insertion-ordered; setting a name again replaces its value but keeps its position.
     */
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private Expression filter;
    /**
     * The default range is 0 to 24; the setters store whatever they are given.
     */
    private float minZoom = 0;
    private float maxZoom = 24;

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * A later value for the same name wins, also within one call.
     */
    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) properties.put(value.name, value.value);
    }

    /** The value set for the property, or null. */
    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setFilter(Expression filter) {
        this.filter = filter;
    }

    public Expression getFilter() {
        return filter;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }
}
