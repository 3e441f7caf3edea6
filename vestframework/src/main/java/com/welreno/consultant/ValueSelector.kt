/*
 * Maps a FilterItem to its value, throwing when that value is null.
 */
package com.welreno.consultant

import bean.FilterItem

object ValueSelector : (FilterItem) -> CharSequence {
    override fun invoke(item: FilterItem): CharSequence = item.value!!
}
