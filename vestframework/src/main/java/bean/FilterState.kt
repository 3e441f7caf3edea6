package bean

import com.welreno.consultant.model.bean.CateItem
import com.welreno.consultant.model.bean.SubItem

/** What the consultant list is filtered and ordered by (ExpertSearchPresenter.loadExpertList sends it). */
class FilterState {
    var searchWord: String? = null
    var categoryId2List: ArrayList<String> = ArrayList()
    var categoryId3List: ArrayList<String> = ArrayList()
    var categories: ArrayList<CateItem> = ArrayList()
    var region: RegionItem = RegionItem()
    var sub: SubItem = SubItem()
    var enquiries: ArrayList<FilterItem> = ArrayList()
    var priceRanges: PriceRange? = null
    var ages: ArrayList<FilterItem> = ArrayList()
    var title: ArrayList<FilterItem> = ArrayList()
    var specialityCrowd: ArrayList<FilterItem> = ArrayList()
    var doctorEdu: ArrayList<FilterItem> = ArrayList()
    var others: ArrayList<FilterItem> = ArrayList()
    var reorder: SortItem = SortItem()
}
