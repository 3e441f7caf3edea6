package tracking

/** A page event of a user, sent through the app's analytics. */
object Analytics {
    @JvmStatic
    fun trackEvent(uid: String?, page: String, event: String, label: String, source: String, type: Int) {
        com.obtenia.ydlcommon.utils.Analytics.get().builder()
            .put("uid", uid).put("page", page).put("label", label).put("source", source).put("type", type)
            .send(event)
    }
}
