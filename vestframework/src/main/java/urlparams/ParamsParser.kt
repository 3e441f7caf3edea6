/*
 * Parses the link once, when built, and puts each query name with its first value into a JSON
 * object.
 */
package urlparams

import android.net.Uri
import org.json.JSONObject

/** The query values of a link, as one JSON object text ([params]). */
class ParamsParser(url: String) {
    /**
     * A link with no query gives "{}".
     */
    val params: String = JSONObject().apply {
        val uri = Uri.parse(url)
        for (name in uri.queryParameterNames) put(name, uri.getQueryParameter(name))
    }.toString()
}
