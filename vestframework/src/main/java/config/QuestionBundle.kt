package config

import com.obtenia.ydlcommon.base.config.AppConfig

/** Pages of the H5 site the trends open. */
class QuestionBundle {
    companion object {
        /** A topic's H5 page; the topic id is appended. */
        val TOPIC_DETAIL_H5: String get() = AppConfig.H5_URL + "topic/detail?id="
    }
}
