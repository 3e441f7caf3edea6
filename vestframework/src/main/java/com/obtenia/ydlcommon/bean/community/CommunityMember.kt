package com.obtenia.ydlcommon.bean.community

import java.io.Serializable

/** A community member who posted. */
class CommunityMember : Serializable {
    var uid: String? = null
    var nickName: String? = null
    var avatar: String? = null
    var blacked: Boolean? = null
}
