package searchbean

/** The search page's hot words and guides (home/search-page). */
class HotSearchBean
