package homebean

/** The course section. */
class CourseModel : DataBean() {
    var list: List<Any>? = null
}
