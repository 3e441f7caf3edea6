package com.lk.mapsdk.map.platform;

/**
 * Thrown when {@link MapStrictMode#strictModeViolation(String)} is called.
 * <p>
 * Dev builds of the app should be run with StrictMode enabled to notify the developer
 * of unintended behavior that would otherwise fail silently.
 */
public class MapStrictModeException extends RuntimeException {

    /**
     * Prefixes every message and keeps no cause. For example, strictModeViolation("x") gives "Map
     * detected an error that would fail silently otherwise: x".
     */
    public MapStrictModeException(String errorMessage) {
        super(String.format("Map detected an error that would fail silently otherwise: %s", errorMessage));
    }
}
