package bean

/** A filter choice the server highlights (type and value). */
class HighlightItem {
    var type: String? = null
    var value: String? = null
}
