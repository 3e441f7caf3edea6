/*
 * Reply body of a post that also gives a multi-type adapter its row type, so one list can mix
 * voices and questions. Any type other than 6, including null, gives the voice row.
 */
package community

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obtenia.ydlcommon.bean.community.CommunityMember
import homebean.Album

/** A post of a user's or a topic's content: a voice (type 5) or a question (type 6). */
class QuestionItem : MultiItemEntity {
    var id: Int? = null
    /** 5 a voice, 6 a question. */
    var type: Int? = null
    var answer: QaAnswer? = null
    var title: String? = null
    var content: String? = null
    var poster: CommunityMember? = null
    var anonymous: Boolean? = null
    var like: Boolean? = null
    var albums: MutableList<Album>? = null
    var topic: Voice.Tag? = null
    var planet: Voice.Tag? = null
    var totalViews: Int? = null
    var totalLikes: Int? = null
    var totalComments: Int? = null
    var totalAnswers: Int? = null
    var createTimeDesc: String? = null

    /** 5: a voice's row, 6: a question's row. */
    override fun getItemType(): Int = if (type == 6) 6 else 5
}
