/*
 * status and isEffect both start at 0.
 */
package userbean

/** A membership package of the user: shown when status is 1, in force when isEffect is 1. */
class VipInfo {
    var status: Int = 0
    var isEffect: Int = 0
    var packageName: String? = null
    var overdue: String? = null
}
