/*
 * Builds the relative H5 path that opens a listener's detail page.
 */
package confideutil

object ConfideUtils {
    /** The H5 path of a listener's detail page. */
    @JvmStatic
    fun buildDetailPath(confideId: String): String = "confide/detail?id=$confideId"
}
