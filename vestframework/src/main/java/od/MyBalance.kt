/*
 * Balance is a Float that starts at 0f, so a missing value reads as zero.
 */
package od

/** The user's balance (PayServices.getMyBalance). */
class MyBalance {
    var balance: Float = 0f
}
