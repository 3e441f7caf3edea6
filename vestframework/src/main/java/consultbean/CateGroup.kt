/*
 * One consultant category group parsed from the backend, with its child categories.
 */
package consultbean


/** A group of the eight consultant categories with its categories (consult/search/v3/mix-cates). */
class CateGroup {
    var cate_name: String? = null
    var cate_id: String? = null
    var children: MutableList<bean.CateItem>? = null
}
