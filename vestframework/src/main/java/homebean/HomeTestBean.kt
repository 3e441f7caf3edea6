/*
 * Plain holder of one test card: its name, count, share image and link.
 */
package homebean

/** One recommended psychological test. */
class HomeTestBean {
    var name: String? = null
    var testNum: Int = 0
    var shareImage: String? = null
    var recommendLinkUrl: String? = null
}
