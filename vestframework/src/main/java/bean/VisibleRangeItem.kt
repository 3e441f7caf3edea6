package bean

/** One choice of who may see a post (its text), marked when chosen. */
class VisibleRangeItem(var item: String, var visible: Boolean) : java.io.Serializable
