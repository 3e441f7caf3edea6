// Stand-in for the map engine's telemetry hook (outside code, not rebuilt): the type the module
// provider may hand back; this build has none.
package com.lk.mapsdk.map.platform.maps;

public interface TelemetryDefinition {
}
