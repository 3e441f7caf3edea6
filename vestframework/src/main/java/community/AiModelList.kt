/*
 * Reply body holding the page title, a suggested jump link and the list of models.
 */
package community

import com.welreno.dynamic.bean.AiModel

/** The AI companion's models, as its model page lists them. */
class AiModelList {
    var homeTitle: String? = null
    var suggestJumpUrl: String? = null
    var list: MutableList<AiModel>? = null
}
