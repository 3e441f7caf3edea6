/*
 * Each category panel cell keeps isSelected outside the constructor, so every new item starts
 * unselected.
 */
package bean

/** A category of the consultant list's category panel: its name and id, whether it shows at first, and how many cells its name takes. */
class CateItem(
    var cate_name: String = "",
    var cate_id: String = "",
    var isVisible: Boolean = true,
    var textLength: Int = 1
) {
    var isSelected: Boolean = false
}
