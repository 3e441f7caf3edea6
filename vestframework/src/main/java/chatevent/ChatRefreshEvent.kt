package chatevent

/** A page of the message tab (1 interactions, 2 notices) was pulled to refresh. */
class ChatRefreshEvent(val page: Int)
