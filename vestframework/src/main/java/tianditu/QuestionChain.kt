/*
 * Maps the XML route answer with Simple XML. strict = false lets unknown elements through, and
 * every element is optional.
 */
package tianditu

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * The tianditu drive route answer (XML): its length in km, its time in seconds and its line as
 * "longitude,latitude;" pairs.
 */
@Root(name = "result", strict = false)
class QuestionChain {
    @field:Element(name = "distance", required = false)
    var distance: String = "0"

    @field:Element(name = "duration", required = false)
    var duration: String = "0"

    /**
     * Stays null when absent, while distance and duration keep "0"; "116.1,39.9;116.2,39.8;" holds
     * two points.
     */
    @field:Element(name = "routelatlon", required = false)
    var routelatlon: String? = null
}
