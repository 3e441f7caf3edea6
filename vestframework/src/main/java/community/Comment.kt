/*
 * Reply body for a comment, with nesting: a first-level comment holds its replies as Comment
 * objects, and relation holds the commented item in the same shape.
 */
package community

import com.obtenia.ydlcommon.bean.community.CommunityMember

/** A comment on a voice or an answer (type 1, 2), or a reply to a comment (its parentId set, its replies under it). */
class Comment {
    var id: Int? = null
    var type: Int? = null
    var entityId: Int? = null
    var parentId: Int? = null
    var content: String? = null
    var poster: CommunityMember? = null
    /** The member a reply answers. */
    var replyTo: CommunityMember? = null
    var liked: Boolean? = null
    var totalLikes: Int? = null
    var createTime: String? = null
    var createTimeDesc: String? = null
    var ipAddress: String? = null
    /** The replies to a first-level comment. */
    var replies: MutableList<Comment>? = null
    /** What a comment was made on (a voice or an answer), as a comment's page shows it. */
    var relation: Comment? = null
}
