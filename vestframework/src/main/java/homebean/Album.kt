/*
 * Holds one post picture in its small and big forms, either of which may be absent.
 */
package homebean

/** A picture of a post: its small and big forms. */
class Album {
    var small: String? = null
    var big: String? = null
}
