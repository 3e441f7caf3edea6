/*
 * A single process-wide slot; mData stays null until some code assigns it.
 */
package com.welreno.dynamic.viewmodel

import community.CategoryListResponse

/** The community's counts as last fetched, kept for the process. */
object CommunityDataHolder {
    var mData: CategoryListResponse? = null
}
