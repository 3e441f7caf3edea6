/*
 * Holds the FM list and carries DataBean's realEmpty flag. Each item has an id, name, author, hit
 * count, image and fmUrl link, all zero or null until filled.
 */
package homebean

/** The FM section. */
class IntelligentResponse : DataBean() {
    var list: List<IntelligentItem>? = null

    class IntelligentItem {
        var id: Int = 0
        var name: String? = null
        var author: String? = null
        var hits: Int = 0
        var imageUrl: String? = null
        var fmUrl: String? = null
    }
}
