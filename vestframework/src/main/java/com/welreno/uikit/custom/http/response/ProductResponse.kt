/*
 * Parsed from the products response: categories, each holding ProductBean entries with the
 * product, its price specs and promotion tags.
 */
package com.welreno.uikit.custom.http.response

/** A category of a consultant's consult products (consult/expert-page/nproducts): its name, id and products. */
class ProductResponse {
    var cateName: String = ""
    var cateId: String = ""
    var products: List<ProductBean> = ArrayList()

    /** A product as the services list shows it: its data, its prices, its promotion tags; tag and category are set by the list. */
    class ProductBean {
        var tag: String? = null
        var catenewId: String? = null
        var productDto: ProductDto = ProductDto()
        var productSpecDtos: List<ProductSpecDto>? = null
        // A val, so only a reflective parser can fill it; other code cannot.
        val promotionTips: List<String?>? = null

        // A Java-style getter with a lower-case c, beside the getCatenewId that Kotlin generates
        // for the property.
        fun getcatenewId(): String? = catenewId

        class ProductDto {
            var id: String = ""
            var name: String? = null
            var sortOrder: Int = 0
            var sortIndex: Int = 0
            var availableCouponResps: MutableList<AvailableCouponRespsBean>? = null
        }

        class ProductSpecDto {
            var price: Double = 0.0
        }

        class AvailableCouponRespsBean {
            var name: String? = null
        }
    }
}
