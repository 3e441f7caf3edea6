/*
 * Holds the filter choices as JSON fills them: regions, orders, highlight chips, the grouped lists
 * of Filters and the category tree of Cate. Lists that the panels need start empty, and the
 * optional ones may be null.
 */
package bean

/** The consultant list's filter choices (consult/search/v3/conditions). */
class FilterResponse {
    var region: ArrayList<RegionItem> = ArrayList()
    var reorder: ArrayList<SortItem>? = null
    var filters: Filters = Filters()
    var highlighter: ArrayList<HighlightItem> = ArrayList()
    /** The eight category groups, each with its categories. */
    var cates: List<Cate> = ArrayList()

    class Filters {
        // Starts with one default ShowType with key 0, so a missing field still gives one entry.
        var showType: List<ShowType> = listOf(ShowType())
        var enquiry: ArrayList<FilterItem>? = null
        var age: ArrayList<FilterItem>? = null
        var other: ArrayList<FilterItem>? = null
        var title: ArrayList<FilterItem>? = null
        var price: ArrayList<PriceRange>? = null
        var sort: ArrayList<SortItem>? = null
    }

    class Cate {
        var cate_name: String = ""
        var cate_id: String = ""
        var children: List<Cate>? = null
    }

    /** How the list is shown (key) and its name. */
    class ShowType {
        var key: Int = 0
        var value: String? = null
    }
}
