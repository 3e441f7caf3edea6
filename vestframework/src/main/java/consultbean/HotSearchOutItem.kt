package consultbean

/** A group of hot tests and searches (function/word/queryListByTypeList). */
class HotSearchOutItem
