/*
 * Reply body holding one page of planets and the total.
 */
package community

/** A page of planets and how many there are in all. */
class PlanetSearchResult {
    var list: List<PlanetInfo>? = null
    var total: Int? = null
}
