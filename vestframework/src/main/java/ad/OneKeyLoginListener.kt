/*
 * Two callbacks, one for a login success and one for a cancel.
 */
package ad

interface OneKeyLoginListener {
    fun onLoginSuccess()
    fun onLoginCancel()
}
