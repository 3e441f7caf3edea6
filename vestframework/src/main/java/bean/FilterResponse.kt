package bean

/** The consultant list's filter choices (consult/search/v3/conditions). */
class FilterResponse {
    var region: ArrayList<RegionItem> = ArrayList()
    var reorder: ArrayList<SortItem>? = null
    var filters: Filters? = null
    var highlighter: ArrayList<HighlightItem> = ArrayList()

    class Filters {
        var enquiry: ArrayList<FilterItem>? = null
        var age: ArrayList<FilterItem>? = null
        var other: ArrayList<FilterItem>? = null
        var title: ArrayList<FilterItem>? = null
    }
}
