package com.welreno.dynamic.common.view

import com.chad.library.adapter.base.loadmore.LoadMoreView

/** The footer of the community's paged lists while their next page loads. */
class CommunityItemProvider : LoadMoreView()
