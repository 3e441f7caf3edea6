package com.lk.mapsdk.map.platform;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lk.mapsdk.map.platform.http.HttpRequest;
import com.lk.mapsdk.map.platform.maps.TelemetryDefinition;

/**
 * The interface used by {@link LKMapInitializer} for dependency injection
 *
 */
public interface ModuleProvider {
    /**
     * @return the implementation of the HttpRequest
     */
    @NonNull
    HttpRequest createHttpRequest();

    /**
     * Return the implementation of the telemetry interface
     *
     * @return the implementation of the telemetry interface, null if it is not available in the current context
     */
    @Nullable
    TelemetryDefinition obtainTelemetry();

}
