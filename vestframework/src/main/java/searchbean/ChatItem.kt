package searchbean

/** The knowledge results of a search word (smart-rank/v1/search on the search page). */
class ChatItem
