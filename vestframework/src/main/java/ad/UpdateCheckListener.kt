/*
 * Two no-argument callbacks: update available, or no update.
 */
package ad

interface UpdateCheckListener {
    fun onUpdateAvailable()
    fun onNoUpdate()
}
