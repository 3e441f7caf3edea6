package tianditu

/**
 * The reverse geocoding of the tianditu web API (its postStr): a point and the API version.
 */
data class GeocodeRequest(val lat: Double, val lon: Double, val ver: Int)
