package analytics

/** Click and page events of the home pages ("page|event" and its labels), sent through the app's analytics. */
object Analytics {
    @JvmField
    val tracker: Analytics = this

    @JvmStatic
    fun track(event: String, vararg labels: String) = send(event, labels)

    @JvmStatic
    fun trackClick(event: String, vararg labels: String) = send(event, labels)

    @JvmStatic
    fun trackEvent(event: String, vararg labels: String) = send(event, labels)

    @JvmStatic
    fun trackVisit(event: String, vararg labels: String) = send(event, labels)

    private fun send(event: String, labels: Array<out String>) {
        com.obtenia.ydlcommon.utils.Analytics.get().builder().put("labels", labels.toList()).send(event)
    }
}
