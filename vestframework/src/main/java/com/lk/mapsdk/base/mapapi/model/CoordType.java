package com.lk.mapsdk.base.mapapi.model;

/**
 * The coordinate systems a latitude/longitude pair can be given in: WGS84 (what the device's
 * location gives), GCJ02 and BD09LL.
 */
public enum CoordType {
    WGS84,
    GCJ02,
    BD09LL
}
