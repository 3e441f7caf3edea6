/*
 * A single-method listener that the pop-up's caller implements to receive the pick.
 */
package popup

/** The choice made in a pop-up list: its index and text. */
interface QuestionChain {
    fun onSelect(position: Int, text: String)
}
