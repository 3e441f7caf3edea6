package searchbean

/** A key word of the search page (home/search-page). */
class KeywordItem
