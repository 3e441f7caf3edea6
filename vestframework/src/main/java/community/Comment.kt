package community

import com.obtenia.ydlcommon.bean.community.CommunityMember

/** A comment: who wrote it, its text and likes, and what it comments on ([relation]: a voice, type 1, or an answer). */
class Comment {
    var id: Int? = null
    var type: Int? = null
    var content: String? = null
    var poster: CommunityMember? = null
    var createTime: String? = null
    var createTimeDesc: String? = null
    var ipAddress: String? = null
    var totalLikes: Int? = null
    var liked: Boolean? = null
    var relation: Comment? = null
}
