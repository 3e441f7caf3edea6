package com.welreno.dynamic.common.view

import com.chad.library.adapter.base.util.MultiTypeDelegate
import community.QuestionItem

/** The view type of a community post's row: 5 a voice, 6 a question. */
class CommunityItemProvider : MultiTypeDelegate<QuestionItem>() {
    override fun getItemType(item: QuestionItem): Int = item.itemType
}
