package homebean

/** The confide (倾诉) section: the listeners of a category. */
class ConfideBean : DataBean() {
    var body: List<ExpertItem>? = null

    class ExpertItem
}
