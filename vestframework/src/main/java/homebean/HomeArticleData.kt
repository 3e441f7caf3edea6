/*
 * Holds the article section as a nullable list and inherits realEmpty from DataBean, so an answer
 * with no data of its own can be marked.
 */
package homebean

/** The article section. */
class HomeArticleData : DataBean() {
    var list: List<Article>? = null

    /**
     * Each Article keeps its counts at zero and its texts, including both image URLs, null until
     * filled.
     */
    class Article {
        var id: Int = 0
        var title: String? = null
        var desc: String? = null
        var name: String? = null
        var pseudonym: String? = null
        var countOfFavorite: Int = 0
        var readNum: Int = 0
        var imgUrl: String? = null
        var smallImage: String? = null
        var listAllUrl: String? = null
    }
}
