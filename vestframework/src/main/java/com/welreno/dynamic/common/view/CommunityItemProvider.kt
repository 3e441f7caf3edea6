/*
 * Maps each item to its row type by reading it: the as? cast yields null instead of throwing for
 * items that are not MultiItemEntity, and those get 0.
 */
package com.welreno.dynamic.common.view

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.util.MultiTypeDelegate

/** The view type of a community row: a post's own (5 a voice, 6 a question); 0, the list's one layout, for other rows. */
class CommunityItemProvider<T> : MultiTypeDelegate<T>() {
    override fun getItemType(item: T): Int = (item as? MultiItemEntity)?.itemType ?: 0
}
