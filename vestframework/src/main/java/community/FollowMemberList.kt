package community

import com.obtenia.ydlcommon.bean.community.CommunityMember

/** Members who warmed (liked) a post, the first few, and how many there are in all. */
class FollowMemberList(val list: MutableList<CommunityMember>? = null, val total: Int? = null)
