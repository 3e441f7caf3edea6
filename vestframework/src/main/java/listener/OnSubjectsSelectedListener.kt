/*
 * Receives the chosen category names as a list.
 */
package listener

/** Told the names of the categories chosen in the eight-category picker. */
interface OnSubjectsSelectedListener {
    fun onSubjectsSelected(names: ArrayList<String>)
}
