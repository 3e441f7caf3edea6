/*
 * Reply body of a topic: its name, counts, its planet and the user's follow state.
 */
package community

/** A community topic. */
class TopicInfo {
    var id: String? = null
    var name: String? = null
    var totalAspirations: Int? = null
    var totalQuestions: Int? = null
    var planet: PlanetInfo? = null
    var followed: Boolean? = null
}
