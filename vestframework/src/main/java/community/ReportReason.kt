/*
 * Reply body holding a reason's id and name.
 */
package community

/** A reason a post or user can be reported for. */
class ReportReason {
    var reasonId: String? = null
    var reasonName: String? = null
}
