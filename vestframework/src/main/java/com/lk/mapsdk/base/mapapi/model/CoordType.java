/*
 * Each constant carries a fixed integer from 1 to 3, read with getValue rather than from ordinal.
 */
package com.lk.mapsdk.base.mapapi.model;

/**
 * The coordinate systems the SDK converts between: GPS (WGS84), the national offset (GCJ02) and
 * Baidu's offset of it (BD09LL); the value is the code the web API takes for each.
 */
public enum CoordType {
    /**
     * For example, GCJ02's getValue is 2 while its ordinal is 1.
     */
    WGS84(1), GCJ02(2), BD09LL(3);

    private final int value;

    CoordType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
