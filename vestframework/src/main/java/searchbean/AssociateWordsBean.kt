package searchbean

/** The words suggested while typing on the search page (smart-rank/v1/composite/suggest). */
class AssociateWordsBean
