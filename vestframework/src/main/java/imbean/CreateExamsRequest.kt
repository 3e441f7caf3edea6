/*
 * Holds read-only list and hasNextPage fields that default to null and false.
 */
package imbean

import bean.OptionItem

/** A page of the user's interactions and whether another follows. */
class CreateExamsRequest {
    val list: List<OptionItem>? = null
    val hasNextPage: Boolean = false
}
