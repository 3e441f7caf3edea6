/*
 * Immutable record of one drag step, taken by Overlay.getOffsetGeometry to work out where an
 * overlay's geometry moves. It holds the current finger position and the movement since the
 * previous step, all as floats.
 */
package com.lk.mapsdk.map.platform.gestures;

/**
 * One step of a drag gesture: where the finger is and how far it moved since the last step.
 */
public class MoveDistancesObject {
    private final float currentX;
    private final float currentY;
    private final float distanceXSinceLast;
    private final float distanceYSinceLast;

    /**
     * The values are stored exactly as given.
     */
    public MoveDistancesObject(float currentX, float currentY, float distanceXSinceLast, float distanceYSinceLast) {
        this.currentX = currentX;
        this.currentY = currentY;
        this.distanceXSinceLast = distanceXSinceLast;
        this.distanceYSinceLast = distanceYSinceLast;
    }

    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public float getDistanceXSinceLast() {
        return distanceXSinceLast;
    }

    public float getDistanceYSinceLast() {
        return distanceYSinceLast;
    }
}
