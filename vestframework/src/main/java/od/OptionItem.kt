/*
 * Both parts are nullable, so callers must check which of option or aliSign a reply carries.
 */
package od

import com.google.gson.annotations.SerializedName

/** A pay call's answer: WeChat's pay request ([option]) or Alipay's signed order ([aliSign]). */
class OptionItem {
    var option: Option? = null
    var aliSign: String? = null

    /** The fields of a WeChat pay request. */
    class Option {
        var appid: String? = null
        var partnerid: String? = null
        var prepayid: String? = null
        var noncestr: String? = null
        var timestamp: String? = null
        /**
         * The JSON key is package, a reserved word in both Kotlin and Java, so the field takes
         * another name and SerializedName maps the key onto it for Gson.
         */
        @SerializedName("package")
        var packageValue: String? = null
        var sign: String? = null
    }
}
