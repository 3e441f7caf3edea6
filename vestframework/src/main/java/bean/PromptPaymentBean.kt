/*
 * All fields are nullable, so toPayTime can be absent as well as 0.
 */
package bean

/** The member-card offer shown over the consultant list (consult/user/order/promptPayment); toPayTime 0 means none to show. */
class PromptPaymentBean {
    var toPayTime: Long? = null
    var title: String? = null
    var content: String? = null
    var jumpUrl: String? = null
}
