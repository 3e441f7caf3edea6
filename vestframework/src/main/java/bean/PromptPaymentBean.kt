package bean

/** The member-card offer shown over the consultant list (consult/user/order/promptPayment). */
class PromptPaymentBean
