package bean

/** WeChat's answer to a payment, posted on the EventBus when WeChat returns to the app. */
class WeChatPayEvent(val success: Boolean, val msg: String?)
