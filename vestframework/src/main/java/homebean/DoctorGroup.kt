/*
 * Starts with two empty mutable lists that are never null, so code can add or read categories and
 * consultants at once.
 */
package homebean

/** The consult section: its category tabs and the consultants of the selected one. */
class DoctorGroup : DataBean() {
    var cates: MutableList<CateItem> = mutableListOf()
    var doctors: MutableList<ConsultItem> = mutableListOf()
}
