package homebean

/** The article section. */
class HomeArticleData : DataBean() {
    var list: List<Any>? = null
}
