/*
 * Reply body holding the total and one page of CommunityMember entries.
 */
package community

import com.obtenia.ydlcommon.bean.community.CommunityMember

/** A page of members (who joined a planet, who warmed a post) and how many there are in all. */
class FollowMemberList {
    var total: Int? = null
    var list: List<CommunityMember>? = null
}
