/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.lk.mapsdk.map.platform.exceptions;

/**
 * Thrown when the map is driven from a thread other than the main one.
 */
public class CalledFromWorkerThreadException extends RuntimeException {
    public CalledFromWorkerThreadException(String message) {
        super(message);
    }
}
