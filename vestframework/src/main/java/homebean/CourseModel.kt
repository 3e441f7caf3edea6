/*
 * CourseModel inherits realEmpty from DataBean. Each CourseInfo is a plain holder whose numbers
 * stay zero and whose texts stay null until filled.
 */
package homebean

/** The course section. */
class CourseModel : DataBean() {
    var list: List<CourseInfo>? = null

    class CourseInfo {
        var id: Int = 0
        var title: String? = null
        var homeCover: String? = null
        var categories: List<String>? = null
        var startTime: Long = 0
        var totalSections: Int = 0
        var applyNum: Int = 0
        var salesPrice: Double = 0.0
    }
}
