package events

import android.util.Pair

/** A home action for the main screen (EventBus): [type] 1 refresh, 2 open the consult list, with its category and source. */
class HomeEvent @JvmOverloads constructor(val type: Int, val cateId: String = "", val source: Pair<String, String>? = null)
