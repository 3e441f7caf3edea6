/*
 * Builds user events with the common analytics builder. Each call puts its values as properties
 * and sends the report under the event name.
 */
package tracking

/** Page events of a user, sent through the app's analytics. */
object Analytics {
    @JvmStatic
    @JvmOverloads
    fun trackEvent(uid: String?, page: String, event: String, label: String, source: String, type: Int, extra: String = "") {
        com.obtenia.ydlcommon.utils.Analytics.get().builder()
            .put("uid", uid).put("page", page).put("label", label).put("source", source).put("type", type).put("extra", extra)
            .send(event)
    }

    /** A visit of [page] (its address and the API it loads from, when known). */
    @JvmStatic
    fun trackPage(uid: String?, page: String, event: String, url: String, api: String, extra: String) {
        // Unlike trackEvent, it sends url and api in place of label, source and type.
        com.obtenia.ydlcommon.utils.Analytics.get().builder()
            .put("uid", uid).put("page", page).put("url", url).put("api", api).put("extra", extra)
            .send(event)
    }
}
