/*
 * Holds the confide section's listener list. It extends DataBean, so it can be passed to
 * Presenter.buildItem and anywhere else that takes section data.
 */
package homebean

/** The confide (倾诉) section: the listeners of a category. */
class ConfideBean : DataBean() {
    var body: List<ExpertItem>? = null

    class ExpertItem {
        var uid: Int = 0
        var doctorId: Int = 0
        var confidedId: Int = 0
        var confidedName: String? = null
        var confidedIcon: String? = null
        var confidedTag: List<String>? = null
        var confideContent: String? = null
        var confidePraiseScore: String? = null
        var confideNum: String? = null
        var confideConnection: String? = null
        var confideLine: Int = 0
        var confideSex: Int = 0
        var confideFee: Double = 0.0
        var finalMoney: Double = 0.0
        var couponMoney: Double = 0.0
        var couponText: String? = null
        /**
         * Nullable, unlike the other flags, so an absent value stays distinct from false.
         */
        var listenFree: Boolean? = null
        var linkUrl: String? = null
    }
}
