package tianditu

/**
 * The drive route search of the tianditu web API (its postStr): origin and destination as
 * "longitude,latitude", and the route style ("0": fastest).
 */
data class DriveRouteRequest(val orig: String, val dest: String, val style: String)
