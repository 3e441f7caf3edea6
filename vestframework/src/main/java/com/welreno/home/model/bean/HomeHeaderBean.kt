/*
 * Holds the home header payload: carousel focus items, category tiles, latest Q&A entries,
 * listening banner and categories, keywords, order status and flags. The nested classes map
 * individual JSON entries. Their @SerializedName annotations take either snake_case or camelCase
 * keys on read. The two constructors forward an emptiness flag to DataBean.
 */
package com.welreno.home.model.bean

import com.google.gson.annotations.SerializedName
import com.welreno.consultant.bean.Keyworks

import java.io.Serializable
import java.util.HashMap

import homebean.ConsultOrder
import homebean.DataBean

class HomeHeaderBean : DataBean {

    //   变量声明
    /*轮播*/
    var focusList: List<FocusItem>? = null
    /**
     * Category tiles shown on the header; null when the key is absent from the payload.
     */
    var goldList: List<CategoryGoldListDataBean>? = null

    /*最新问答*/
    var homeSaleData: List<HomeSaleItem>? = null
    /* 听课顶部banner图*/
    var activityResponse: ActivityResponse? = null
    /*倾诉分类*/
    var consultCategoryData: List<ConsultCategory>? = null

    /*听课分类*/
    var listenCategoryDate: List<ListenCategory>? = null

    /* 关键字 */
    var keywordData: MutableList<Keyworks>? = null

    /* 订单状态 */
    var homeMyConsultOrderBean: ConsultOrder? = null

    /* 首页banner */
    var hasBanner: Boolean = true

    /* 听课红包数量 */
    var listenCouponNum: Int = 0

    /* 听课内容是否免费 */
    var listenFree: Boolean? = null

    /* 听课内容免费种类 */
    var listenFreeType: Int = 0

    var doctorName: String? = null //医生分享昵称

    //   内部类构建
    class FocusItem {
        var title: String? = null
        /**
         * Gson writes the primary name and accepts either name when reading. If both keys appear,
         * the one read last wins.
         */
        @SerializedName(value = "link_url", alternate = ["linkUrl"])
        var linkUrl: String? = null
        @SerializedName(value = "image_url", alternate = ["imageUrl"])
        var imageUrl: String? = null
        @SerializedName(value = "image_iphonex", alternate = ["imageIphonex"])
        var imageIphonex: String? = null
        @SerializedName(value = "foc_id", alternate = ["focId"])
        var focId: Int = 0

        @SerializedName(value = "share_data", alternate = ["shareData"])
        var shareData: Any? = null     //分享信息
    }

    /**
     * Every parameter has a default, so a no-arg constructor exists and missing keys stay "". Java
     * serialization of this class succeeds only if every value in goCriteriaMap is itself
     * Serializable.
     */
    data class CategoryGoldListDataBean(
            var id: String? = "",   //id
            var title: String? = "",    //标题
            var icon: String? = "", //icon
            @SerializedName(value = "go_type", alternate = ["goType"])
            var goType: String? = "",   //跳转类型
            @SerializedName(value = "go_url", alternate = ["goUrl"])
            var goUrl: String? = "",    //跳转地址
            @SerializedName(value = "cate_id", alternate = ["cateId"])
            var cateId: String? = "",   //分类id
            @SerializedName(value = "go_criteria_map", alternate = ["goCriteriaMap"])
            var goCriteriaMap: HashMap<String, Any>? = null //添加参数
    ) : Serializable

    class HomeSaleItem {
        var createTime: String? = null
        var doctorName: String? = null
        var nickName: String? = null
        var url: String? = null
        var contentBefore: String? = null
        var contentAfter: String? = null
        var doctorId: Int = 0
    }

    class ActivityResponse {
        var imageUrl: String? = null
        var linkUrl: String? = null
        var title: String? = null
        var btnLinkurl: String? = null
        var imageBanner: String? = null
    }

    class ConsultCategory {
        /**
         * Kept as a string, with "0" when the key is absent, unlike ListenCategory, whose id is an
         * Int.
         */
        var id: String = "0"
        var name: String? = null
    }


    class ListenCategory {
        var id: Int = 0
        var name: String? = null
    }

    // 构造方法
    constructor() : super(false)
    /**
     * isRealEmpty is passed to DataBean unchanged; the no-arg constructor passes false.
     */
    constructor(isRealEmpty: Boolean) : super(isRealEmpty)
}
