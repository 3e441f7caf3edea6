package model

/** A sort or filter choice of a test list: the words shown and the key sent. */
class FilterItem(val value: String, val key: String)
