package bean

/** A banner above the consultant list: its picture and where it leads. */
class ConsultantTopBannerItem {
    var image: String? = null
    var url: String? = null
}
