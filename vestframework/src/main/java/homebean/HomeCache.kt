/*
 * Holds the voice list as a nullable mutable list of community Voice items, plus DataBean's
 * realEmpty flag.
 */
package homebean

import community.Voice

/** The home page's voice (dynamic) section. */
class HomeCache : DataBean() {
    var voiceDataList: MutableList<Voice>? = null
}
