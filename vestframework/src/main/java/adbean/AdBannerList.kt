/*
 * Both levels are nullable, so check top_banner_site and its banner list before use.
 */
package adbean

import homebean.BannerItem

/** The adverts of a page, as the banner call answers them. */
class AdBannerList {
    var top_banner_site: TopBannerSite? = null

    class TopBannerSite {
        var banner: MutableList<BannerItem>? = null
    }
}
