package homebean

/** The home page's ad slots. */
class AdvsAvailable {
    var top_banner_site: Site? = null
    var under_sudokus_site: Site? = null
    var main_page_sudokus_site: Site? = null

    class Site {
        var banner: List<AdvItem>? = null
        var sudokus_position: List<Any>? = null
    }
}
