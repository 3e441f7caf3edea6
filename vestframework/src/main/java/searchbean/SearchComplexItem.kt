/*
 * Wraps one found item so a multi-type list adapter can show it. getItemType hands back viewType,
 * which picks the row layout, and the field matching that type holds the item.
 */
package searchbean

import com.chad.library.adapter.base.entity.MultiItemEntity
import communitybean.QuestionItem

/**
 * A row of the words found while typing: [viewType] says which of the items it shows; [flag] is its
 * place in its section (-2 alone, -1 last, else its index).
 */
class SearchComplexItem : MultiItemEntity {
    var viewType: Int = 0
    /**
     * For example, flags in a section of three counselors run 0, 1, -1, and a section with one
     * item gets -2.
     */
    var flag: Int = 0
    /**
     * Kept private behind a read-only property, so both Kotlin and Java write it only through
     * setSearch_suggest.
     */
    private var suggest: SuggestItem? = null
    val search_suggest: SuggestItem? get() = suggest
    var counselor: CounselorItem? = null
    var listener: ListenerItem? = null
    var test_item: TestItem? = null
    var community: QuestionItem? = null

    fun setSearch_suggest(suggest: SuggestItem) {
        this.suggest = suggest
    }

    override fun getItemType(): Int = viewType
}
