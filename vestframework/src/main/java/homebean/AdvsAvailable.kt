/*
 * Holds the home page's three ad slots as sent. Only the slot under the quick entries is typed as
 * AdvItem; the other two keep untyped lists for later conversion.
 */
package homebean

/**
 * The home page's ad slots. The top banners and the quick entries are read again as the header's
 * own beans (HomeHeaderBean.FocusItem, CategoryGoldListDataBean), so they are kept as sent.
 */
class AdvsAvailable {
    var top_banner_site: TopBannerSite? = null
    var under_sudokus_site: UnderSudokusSite? = null
    var main_page_sudokus_site: SudokusSite? = null

    class TopBannerSite {
        var banner: List<Any>? = null
    }

    class UnderSudokusSite {
        var banner: List<AdvItem>? = null
    }

    class SudokusSite {
        var sudokus_position: List<Any>? = null
    }
}
