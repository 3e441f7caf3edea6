package bean

import com.welreno.consultant.model.bean.SubItem

/** A province (or the location group) of the consultant filters with its cities (sub). */
class RegionItem(
    var sub: ArrayList<SubItem> = ArrayList(),
    var value: String? = null,
    var key: String? = null,
    var code: String? = null
)
