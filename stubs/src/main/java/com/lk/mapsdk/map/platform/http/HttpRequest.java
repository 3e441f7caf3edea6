// Stand-in for the map renderer's HTTP hook (part of the native engine, which is not rebuilt): the
// renderer asks it for tiles and styles; this renderer draws nothing, so it is never asked.
package com.lk.mapsdk.map.platform.http;

public class HttpRequest {
}
