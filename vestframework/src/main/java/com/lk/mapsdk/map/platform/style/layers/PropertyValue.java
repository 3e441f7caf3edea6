/*
 * Holds one layer style property as a name and a typed value, readable through the public field or
 * getValue().
 */
package com.lk.mapsdk.map.platform.style.layers;

/**
 * One style property of a layer: its name and its value (a constant or an expression).
 */
public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
