/*
 * Holds one community search hit parsed from the backend. Every field is nullable, so readers must
 * cope with any of them being absent. The nested Poster carries the author, and the nested Answer
 * carries the answer's own counts.
 */
package communitybean

import model.AnalyticsTracker

/** A community post found for a word: a voice (type 5) or a question with its answer. */
class QuestionItem {
    var id: String? = null
    var type: Int? = null
    var title: String? = null
    var content: String? = null
    var createTimeDesc: String? = null
    var totalViews: Int? = null
    var totalLikes: Int? = null
    var totalComments: Int? = null
    var poster: Poster? = null
    var answer: Answer? = null
    var tagInfo: List<AnalyticsTracker>? = null

    class Poster {
        var uid: Int? = null
        var nickName: String? = null
        var avatar: String? = null
    }

    class Answer {
        var id: Int? = null
        var content: String? = null
        var totalViews: Int? = null
        var totalLikes: Int? = null
        var totalComments: Int? = null
    }
}
