/*
 * Options are set builder-style: each setter returns the same object, so calls chain. Without any
 * setter call, the coordinate type is GCJ02 and https is on.
 */
package com.lk.mapsdk.base.mapapi.initializer;

import com.lk.mapsdk.base.mapapi.model.CoordType;

/**
 * Options of the SDK's start: the coordinate type callers use and whether its web API is reached over https.
 */
public class InitializerOptions {
    /**
     * These defaults stand until a setter replaces them.
     */
    private CoordType coorType = CoordType.GCJ02;
    private boolean isHttpsEnable = true;

    public CoordType getCoorType() {
        return coorType;
    }

    public InitializerOptions setCoorType(CoordType coorType) {
        this.coorType = coorType;
        return this;
    }

    public boolean isIsHttpsEnable() {
        return isHttpsEnable;
    }

    public InitializerOptions setIsHttpsEnable(boolean httpsEnable) {
        this.isHttpsEnable = httpsEnable;
        return this;
    }
}
