/*
 * Reply body of a voice post with nullable fields. Its nested Tag is also used for QuestionItem's
 * topic and planet.
 */
package community

import com.obtenia.ydlcommon.bean.community.CommunityMember
import homebean.Album

/** A voice (心声) post. */
class Voice {
    /**
     * A string id, whereas QuestionItem keeps an Int id.
     */
    var id: String? = null
    var content: String? = null
    var poster: CommunityMember? = null
    var followed: Boolean? = null
    var liked: Boolean? = null
    var albums: MutableList<Album>? = null
    var topic: Tag? = null
    var planet: Tag? = null
    var totalViews: Int? = null
    var totalLikes: Int? = null
    var totalComments: Int? = null
    var createTime: String? = null
    var createTimeDesc: String? = null
    var collected: Boolean? = null
    var anonymous: Boolean? = null
    var totalFavorites: Int? = null
    var ipAddress: String? = null
    /** Who may see it: 1 experts only, 2 the poster only. */
    var visibleRange: Int? = null

    /** The row's warm button was just tapped (its animation plays once). */
    var isClick: Boolean = false

    /** The topic or planet a post belongs to. */
    class Tag {
        var id: String? = null
        var name: String? = null
        var coverUrl: String? = null
        var intro: String? = null
    }
}
