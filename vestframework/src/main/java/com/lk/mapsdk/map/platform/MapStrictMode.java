package com.lk.mapsdk.map.platform;

/**
 * A utility class allowing warnings about unusual events that would otherwise fail
 * silently to become loud.
 * <p>
 * Use by calling {@link #strictModeViolation(String)} when an unusual circumstance
 * occurs that should be logged. Do not use this for exceptions, instead, throw the
 * exceptions.
 */
public class MapStrictMode {
    /**
     * Volatile so every thread sees the latest setting without locking. Disabled by default.
     */
    public static volatile boolean enabled;

    /**
     * Does nothing when disabled. When enabled, it throws instead of letting the event pass
     * silently.
     */
    public static void strictModeViolation(String message) {
        if (enabled) {
            throw new MapStrictModeException(message);
        }
    }

    /**
     * The throwable appears only through its toString and is not kept as a cause. For example,
     * "Read failed" with an IOException gives "Read failed - java.io.IOException: ...".
     */
    public static void strictModeViolation(String errorMessage, Throwable throwable) {
        if (enabled) {
            throw new MapStrictModeException(String.format("%s - %s", errorMessage, throwable));
        }
    }

    public static void strictModeViolation(Throwable throwable) {
        if (enabled) {
            throw new MapStrictModeException(String.format("%s", throwable));
        }
    }

    /**
     * Writes are synchronized, while reads rely on the volatile field.
     */
    public static synchronized void setStrictModeEnabled(boolean strictModeEnabled) {
        enabled = strictModeEnabled;
    }
}
