/*
 * Both counts start at 0.
 */
package userbean

/** The user's open orders: confide (listen) and consult orders. */
class OrderCount {
    var listenOrderNum: Int = 0
    var consultOrderNum: Int = 0
}
