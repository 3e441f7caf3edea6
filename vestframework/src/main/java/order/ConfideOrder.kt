/*
 * Open for subclassing; the lifecycle and both durations default to 0 until a reply fills them.
 */
package order

/** A text-confide order of the chat: its id, lifecycle (1 paid, 2 running), full and remaining minutes/seconds. */
open class ConfideOrder {
    var orderId: String? = null
    var orderLifecycle = 0
    var orderDuration = 0
    var remainingDuration = 0
}
