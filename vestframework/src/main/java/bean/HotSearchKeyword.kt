package bean

/** A word people search tests by. */
class HotSearchKeyword(val keyWord: String?)
