package analytics

/** Page events sent through the app's analytics. */
object Analytics {
    @JvmStatic
    fun trackEvent(page: String, event: String, label: String) {
        com.obtenia.ydlcommon.utils.Analytics.get().builder().put("page", page).put("label", label).send(event)
    }
}
