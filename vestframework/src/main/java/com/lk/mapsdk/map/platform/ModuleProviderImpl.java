/*
 * Supplies the map engine its modules: each call gives a new HttpRequest, and the telemetry slot
 * always returns null.
 */
package com.lk.mapsdk.map.platform;

import com.lk.mapsdk.map.platform.http.HttpRequest;
import com.lk.mapsdk.map.platform.maps.TelemetryDefinition;

/**
 * The modules the map engine is given: its HTTP hook, and no telemetry.
 */
public class ModuleProviderImpl implements ModuleProvider {
    @Override
    public HttpRequest createHttpRequest() {
        return new HttpRequest();
    }

    @Override
    public TelemetryDefinition obtainTelemetry() {
        return null;
    }
}
