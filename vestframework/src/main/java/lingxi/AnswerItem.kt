/*
 * Holds one chosen option, plus any typed text.
 */
package lingxi

import java.io.Serializable

/**
 * An option of a question card the user answers in chat (or of the pre-consult question paper: its optionId and
 * relates); "other" holds the typed text of an "其他" option.
 */
class AnswerItem(var id: String? = null, var name: String = "") : Serializable {
    /**
     * Set only for options that accept typed text. It is null otherwise.
     */
    var other: String? = null
    var optionId: String? = null
    var relates: String? = null
}
