/*
 * Groups three lists from one search-page answer; each list stays null when its part is absent.
 */
package searchbean

/** The search page's hot words and guides (home/search-page): key words, the week's popular consultants, banners. */
class HotSearchBean {
    var keywordData: List<KeywordItem>? = null
    var popularDoctors: List<DoctorItem>? = null
    var focusList: List<FocusItem>? = null
}
