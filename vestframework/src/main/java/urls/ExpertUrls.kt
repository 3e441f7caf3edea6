/*
 * Builds both addresses from AppConfig.H5_URL on every read, so they follow any change of the
 * base.
 */
package urls

import com.obtenia.ydlcommon.base.config.AppConfig

/** The H5 pages of an expert: the expert's page and the order page; the id is appended. */
class ExpertUrls {
    companion object {
        val ZHUANJIA: String get() = AppConfig.H5_URL + "experts/"
        val WWWXIADAN: String get() = AppConfig.H5_URL + "order/create?expert_id="
    }
}
