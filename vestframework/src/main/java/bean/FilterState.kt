/*
 * Mutable state of the consultant list's filter and order: the search word, show type, chosen
 * categories, region and city, filter choices, price range and order, plus each group's categories
 * for the panel. Every list field starts empty, the region and order start as default objects, and
 * both price ranges start null, so a fresh state carries no choices.
 */
package bean

import com.welreno.consultant.model.bean.CateItem as TagItem
import com.welreno.consultant.model.bean.SubItem

/** What the consultant list is filtered and ordered by (ExpertSearchPresenter.loadExpertList sends it). */
class FilterState {
    var searchWord: String? = null
    var showType: FilterResponse.ShowType = FilterResponse.ShowType()
    var categoryId2List: ArrayList<String> = ArrayList()
    var categoryId3List: ArrayList<String> = ArrayList()
    var categories: ArrayList<TagItem> = ArrayList()
    var region: RegionItem = RegionItem()
    var sub: SubItem = SubItem()
    var enquiries: ArrayList<FilterItem> = ArrayList()
    var priceRanges: PriceRange? = null
    var priceRangesView: PriceRange? = null
    var ages: ArrayList<FilterItem> = ArrayList()
    var title: ArrayList<FilterItem> = ArrayList()
    var specialityCrowd: ArrayList<FilterItem> = ArrayList()
    var doctorEdu: ArrayList<FilterItem> = ArrayList()
    var others: ArrayList<FilterItem> = ArrayList()
    var sorStyle: ArrayList<FilterItem> = ArrayList()
    /**
     * A default SortItem with empty key1, rather than null.
     */
    var reorder: SortItem = SortItem()
    /** The categories of each of the eight groups, for the category panel. */
    var childList: ArrayList<CateItem> = ArrayList()
    var stressList: ArrayList<CateItem> = ArrayList()
    var loveEmotionList: ArrayList<CateItem> = ArrayList()
    var marriedFamilyList: ArrayList<CateItem> = ArrayList()
    var personalGrowthList: ArrayList<CateItem> = ArrayList()
    var interpersonalRelationshipList: ArrayList<CateItem> = ArrayList()
    var careerDevelopmentList: ArrayList<CateItem> = ArrayList()
    var mentalHealthList: ArrayList<CateItem> = ArrayList()
}
