/*
 * Supplies the H5 page prefixes that trend and topic screens append ids to. The URLs are getters,
 * so each read rebuilds them from AppConfig.H5_URL and follows any change to it. BIND_PHONE is a
 * fixed message.
 */
package config

import com.obtenia.ydlcommon.base.config.AppConfig

/** Pages of the H5 site the trends open. */
class QuestionBundle {
    companion object {
        /** A topic's H5 page; the topic id is appended. */
        val TOPIC_DETAIL_H5: String get() = AppConfig.H5_URL + "topic/detail?id="

        /** The page listing who liked a trend; "/" and the trend id are appended. */
        val TRENDS_ZAN_LIST_H5: String get() = AppConfig.H5_URL + "trend/zan-list"

        /** A trend's shared page; the trend id is appended. */
        val TRENF_INFO_SHARE_H5: String get() = AppConfig.H5_URL + "trend/detail?id="

        /** Asks the user to bind a phone before commenting. */
        val BIND_PHONE = "根据相关规定，发表评论需要先绑定手机号"
    }
}
