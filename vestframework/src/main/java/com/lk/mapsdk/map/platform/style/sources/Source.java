/*
 * Base of every style source: stores the id its subclass passes in, which cannot change
 * afterwards.
 */
package com.lk.mapsdk.map.platform.style.sources;

/**
 * A style source that layers draw from.
 */
public abstract class Source {
    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
