/*
 * Switches a screen between its loading, content, error and empty states; StateListener hears back
 * and retry.
 */
package lce

/** The view that shows a screen's loading, error and empty states over its content. */
interface ILceViewState {
    /**
     * Calls back when the state view's back or retry is tapped.
     */
    interface StateListener {
        fun onBack()
        fun onRetry()
    }

    fun showLoading()
    fun showContent()
    fun showError(msg: String)
    fun showEmpty(msg: String)
    fun setListener(listener: StateListener)
}
