package com.welreno.consultant

import bean.ConsultantTopBannerItem

/**
 * Turns a top banner item into its specialTopicTitle text, one element of the banner visit string.
 */
object TopTitleFormatter : (ConsultantTopBannerItem) -> CharSequence {
    override fun invoke(item: ConsultantTopBannerItem): CharSequence = item.specialTopicTitle.toString()
}
