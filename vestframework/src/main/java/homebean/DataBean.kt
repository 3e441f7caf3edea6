/*
 * Gives every home section bean one shared flag, which can be set through the constructor or later
 * through the var.
 */
package homebean

/**
 * Base of the home sections' data. A bean that is "real empty" holds no data of its own, so the
 * presenter falls back to the cached page for its section.
 */
open class DataBean(var realEmpty: Boolean = false) {
    fun isRealEmpty(): Boolean = realEmpty
}
