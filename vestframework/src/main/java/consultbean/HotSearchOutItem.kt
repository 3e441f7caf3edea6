/*
 * One hot-word board from the backend; its word list starts empty rather than null.
 */
package consultbean

import bean.HotSearchItem

/** A board of hot words (function/word/queryListByTypeList): [type] 1 the hot searches, 4 the tests. */
class HotSearchOutItem {
    var type: Int = 0
    var functionWordList: List<HotSearchItem> = emptyList()
}
