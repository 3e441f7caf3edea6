/*
 * As a fun interface, it can be given as a Kotlin lambda.
 */
package listener

/** Told the text of the visibility a user chose. */
fun interface VisibleRangeListener {
    fun onSelected(value: String)
}
