package homebean

/** The FM section. */
class IntelligentResponse : DataBean() {
    var list: List<Any>? = null
}
