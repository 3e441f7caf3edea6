/*
 * Holder whose fields are all nullable Strings that start null, so readers must allow for any that
 * the reply leaves out.
 */
package minemodel

/** A feedback the user sent and how it was handled (MineApi.getFeedBackDetail). */
class OptionItem {
    var id: String? = null
    var content: String? = null
    var image: String? = null
    var createTime: String? = null
    var operator: String? = null
    var processResult: String? = null
    var finishTime: String? = null
}
