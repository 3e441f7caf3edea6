/*
 * The chosen names arrive together as one list in a single call.
 */
package callback

/** Told the names of the categories chosen in the consultant list's category panel. */
interface SubjectSelectListener {
    fun onSubjectSelected(signLit: ArrayList<String>)
}
