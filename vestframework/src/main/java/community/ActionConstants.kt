/*
 * Fixed numbers for the warm, collect and follow actions, plus share-link prefixes built on
 * AppConfig.MH5_URL, which is read again at each access.
 */
package community

import com.obtenia.ydlcommon.base.config.AppConfig

/** The community's action kinds (as the favourite calls send them) and its share links. */
object ActionConstants {
    const val CLICK_WARM = 1
    const val CLICK_COLLECT = 2
    const val CLICK_FOLLOW = 3

    /** A voice's share link is this followed by its id. */
    val VOICE_QA: String get() = AppConfig.MH5_URL + "community/voice?id="

    /** A topic's share link is this followed by its id. */
    val TOPIC_SHAREURL: String get() = AppConfig.MH5_URL + "community/topic?id="
}
