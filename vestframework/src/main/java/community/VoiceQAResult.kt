/*
 * Reply body holding one page of posts and the extras cursor, kept as raw Gson JSON.
 */
package community

import com.google.gson.JsonObject

/** A page of a keyword search's posts, and the cursor (extras) the next page is asked with. */
class VoiceQAResult {
    var objects: MutableList<QuestionItem>? = null
    var extras: JsonObject? = null
}
