/*
 * status defaults to 0, so a missing field reads as not liked.
 */
package pa

/** Whether the user likes a programme (1) or not. */
class FavoriteStatus {
    var status: Int = 0
}
