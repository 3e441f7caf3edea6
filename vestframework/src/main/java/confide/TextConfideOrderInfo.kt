package confide

import order.ConfideOrder

/** The text-confide order ImRetrofitApi answers under this name; the chat reads it as a ConfideOrder. */
class TextConfideOrderInfo : ConfideOrder()
