/*
 * Every tracking overload ends in send, which puts the labels as a list under the key "labels" on
 * the common Analytics builder and sends it under the event name. The overloads differ only in how
 * they build that name and label list: some join "page|event", some add a uid or weight as a
 * label, and one turns null labels into empty strings.
 */
package analytics

/** Click and page events of the home pages ("page|event" and its labels), sent through the app's analytics. */
object Analytics {
    /**
     * Gives Java code the singleton as Analytics.tracker as well as through the static methods.
     */
    @JvmField
    val tracker: Analytics = this

    @JvmStatic
    fun track(event: String, vararg labels: String) = send(event, labels)

    @JvmStatic
    fun trackClick(event: String, vararg labels: String) = send(event, labels)

    @JvmStatic
    fun trackEvent(event: String, vararg labels: String) = send(event, labels)

    /** A click [event] on [page]. */
    @JvmStatic
    fun trackClick(page: String, event: String, labels: Array<String>) = send("$page|$event", labels)

    /** A page event ("page|event") of the user [uid]. */
    @JvmStatic
    fun trackPage(event: String, labels: Array<String>, uid: String) = send(event, labels + uid)

    @JvmStatic
    fun trackVisit(event: String, vararg labels: String) = send(event, labels)

    /** An [event] on [page] ("page|event") with its labels. */
    @JvmStatic
    fun trackPageEvent(page: String, event: String, vararg labels: String?) =
        send("$page|$event", labels.map { it.orEmpty() }.toTypedArray())

    /** A page event with a label and a weight. */
    @JvmStatic
    fun trackPage(event: String, label: String, weight: Int) = send(event, arrayOf(label, "$weight"))

    /** A sign-in of the user [uid], by [way]. */
    @JvmStatic
    fun trackLogin(event: String, uid: String, way: String) = send(event, arrayOf(uid, way))

    /** Register and sign-in counts: an event, its labels and a weight. */
    object StatisticsTracker {
        @JvmStatic
        fun trackEvent(event: String, vararg labels: Any) = send(event, labels.map { "$it" }.toTypedArray())

        @JvmStatic
        fun track(event: String, vararg labels: Any) = trackEvent(event, *labels)

        @JvmStatic
        fun trackClick(event: String) = trackEvent(event)
    }

    /**
     * Label order is kept, so trackPage("e", arrayOf("a"), "u7") sends [a, u7] under "labels".
     */
    private fun send(event: String, labels: Array<out String>) {
        com.obtenia.ydlcommon.utils.Analytics.get().builder().put("labels", labels.toList()).send(event)
    }
}
