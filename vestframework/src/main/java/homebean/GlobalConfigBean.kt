/*
 * Holds a single nullable string, value1, that stays null until filled.
 */
package homebean

/** A global switch of the backend's config: its values. */
class GlobalConfigBean {
    var value1: String? = null
}
