/*
 * A one-method listener whose onOtherAction takes and returns nothing.
 */
package ad

interface SecretDataCallback {
    fun onOtherAction()
}
