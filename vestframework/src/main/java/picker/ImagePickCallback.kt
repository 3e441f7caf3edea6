/*
 * Results arrive as an ArrayList of the picker's item type T.
 */
package picker

/** The pictures the user picked, or that the picker was left. */
interface ImagePickCallback<T> {
    fun onCancel()
    fun onResult(result: ArrayList<T>)
}
