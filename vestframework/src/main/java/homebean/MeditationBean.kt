/*
 * Nests three levels: IndexInfo for the section head, a list of Category, and in each Category its
 * list of MeditationItem. Every field is nullable or zero until filled, and DataBean adds
 * realEmpty.
 */
package homebean

/** The meditation (muse) section: its greeting, video and the meditations of each category. */
class MeditationBean : DataBean() {
    var mditationIndexInfo: IndexInfo? = null
    var mditationListResponse: List<Category>? = null

    class IndexInfo {
        var greetings: String? = null
        var desc: String? = null
        var videoLink: String? = null
        var upperFloorMore: String? = null
    }

    /**
     * Most fields here are nullable boxed numbers or strings, so an absent cateId, mark or
     * meditionType reads as null rather than zero.
     */
    class Category {
        var comment: String? = null
        var buried: String? = null
        var cateId: Long? = null
        var mark: Int? = null
        var meditionType: Int? = null
        var lowerFloorMore: String? = null
        var mditationDetailUrl: String? = null
        var mditationResponseList: List<MeditationItem>? = null
    }

    class MeditationItem {
        var meditationId: Long = 0
        var title: String? = null
        var coverImageUrl: String? = null
        var mediaIdCoverImageUrl: String? = null
        /**
         * duration is a nullable Float, and no unit is fixed here.
         */
        var duration: Float? = null
    }
}
