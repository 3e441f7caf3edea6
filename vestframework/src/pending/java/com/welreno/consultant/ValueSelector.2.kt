package com.welreno.consultant

import bean.FilterItem

object ValueSelector : (FilterItem) -> CharSequence {
    /**
     * Throws when a filter item has a null value.
     */
    override fun invoke(item: FilterItem): CharSequence = item.value!!
}
