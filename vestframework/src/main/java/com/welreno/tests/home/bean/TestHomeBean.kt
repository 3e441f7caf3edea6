package com.welreno.tests.home.bean

import java.io.Serializable

/** A section of the tests home: its view type (8 banner, 9 categories, 10 daily, 11 recommended), title and items. */
class TestHomeBean(
        val type: Int? = null,
        val head: TestHomeHeadBean? = null,
        val body: MutableList<TestHomeBodyBean>? = null,
        val category: MutableList<TestHomeCategoryBean>? = null
) : Serializable

/** An item of a section; each section reads its own fields. */
class TestHomeBodyBean(
        val bannerImageUrl: String? = null,
        val bannerLinkUrl: String? = null,
        val bannerName: String? = null,
        val realTestTitle: String? = null,
        val realTestName: String = "",
        val realTestLinkUrl: String? = null,
        val dailyImageUrl: String? = null,
        val dailyTitle: String? = null,
        val dailyContent: String? = null,
        val dailyLinkUrl: String? = null,
        val price: String = "",
        val recommendedTitle: String? = null,
        val recommendedContent: String? = null,
        val recommendedPrice: String = "",
        val recommendedNum: Int = 0,
        val recommendedHits: Int = 0,
        val recommendedUrl: String? = null,
        val recommendedLinkUrl: String? = null,
        var recommendIsFirst: Boolean? = false
) : Serializable

/** A category cell: its icon, name, id and the list tab it opens. */
class TestHomeCategoryBean(
        val categoryUrl: String? = null,
        val categoryName: String? = null,
        val categoryId: String? = null,
        val categoryTab: String? = null
) : Serializable
