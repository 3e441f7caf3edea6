/*
 * Reply body holding the question and answer counts, the report reasons and the planet categories.
 */
package community

/** The community's counts, shown over its question list. */
class CategoryListResponse {
    var totalQuestions: Int? = null
    var totalAnswers: Int? = null
    var reportReasons: List<ReportReason>? = null
    /** The planets' categories (the planet picker's tabs). */
    var cates: List<bean.PlanetCategory>? = null
}
