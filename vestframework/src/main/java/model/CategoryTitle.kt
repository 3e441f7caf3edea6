package model

/** A group of the eight-category picker: its name, whether it is the tab in view, whether one of its categories is chosen, and whether its list is expanded. */
class CategoryTitle(
    var string: String,
    var isSelected: Boolean,
    var hasData: Boolean,
    var collapse: Boolean
)
