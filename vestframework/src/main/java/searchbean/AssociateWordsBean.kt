/*
 * Holds the typed-word answer as separate lists, one per kind of result. Each list stays null when
 * the answer leaves its section out.
 */
package searchbean

import communitybean.QuestionItem

/**
 * What is found for a word while it is typed (smart-rank/v1/composite/suggest): suggested words,
 * consultants, listeners, tests and community posts; [sorts] names the sections in their order.
 */
class AssociateWordsBean {
    /**
     * Gives the section names in the order the sections are shown.
     */
    var sorts: List<String>? = null
    var search_suggests: List<SuggestItem>? = null
    var counselors: List<CounselorItem>? = null
    var listeners: List<ListenerItem>? = null
    var test_items: List<TestItem>? = null
    var community: List<QuestionItem>? = null
}
