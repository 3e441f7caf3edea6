/*
 * Computes great-circle distances on a spherical earth with the haversine formula, using a mean
 * radius of 6371008.8 metres.
 */
package com.lk.mapsdk.map.platform.turf;

import com.lk.mapsdk.map.platform.geojson.Point;

/**
 * Measures on the earth's surface.
 */
public final class TurfMeasurement {
    private static final double EARTH_RADIUS_METRES = 6371008.8;

    private TurfMeasurement() {
    }

    /** The great-circle distance between two points, in "metres" or "kilometres". */
    public static double distance(Point from, Point to, String units) {
        // Degree differences are turned into radians, then halved inside the haversine terms.
        double dLat = Math.toRadians(to.latitude() - from.latitude());
        double dLng = Math.toRadians(to.longitude() - from.longitude());
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from.latitude()))
                * Math.cos(Math.toRadians(to.latitude())) * Math.pow(Math.sin(dLng / 2), 2);
        // atan2 of sqrt(a) and sqrt(1 - a) gives half the central angle; e.g. one degree of
        // latitude apart gives about 111195 m.
        double metres = 2 * EARTH_RADIUS_METRES * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Any units string other than "kilometres", null included, yields metres.
        return "kilometres".equals(units) ? metres / 1000 : metres;
    }
}
