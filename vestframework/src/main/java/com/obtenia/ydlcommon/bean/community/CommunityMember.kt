package com.obtenia.ydlcommon.bean.community

/** A community member who posted. */
class CommunityMember {
    var uid: String? = null
    var nickName: String? = null
    var avatar: String? = null
    var blacked: Boolean? = null
}
