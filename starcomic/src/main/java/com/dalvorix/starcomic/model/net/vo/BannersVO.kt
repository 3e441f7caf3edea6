/*
 * Holds the banners list of BannerVO entries parsed from JSON.
 */
package com.dalvorix.starcomic.model.net.vo

data class BannersVO(
    val banners: List<BannerVO>
)
