/*
 * Carries only the consultant's name, for the popular list.
 */
package searchbean

/** A popular consultant of the search page (home/search-page). */
class DoctorItem {
    var name: String? = null
}
