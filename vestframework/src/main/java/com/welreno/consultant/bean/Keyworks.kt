/*
 * Keyword entry with id, text and url; @Keep stops code shrinking from removing it.
 */
package com.welreno.consultant.bean

import androidx.annotation.Keep

@Keep
class Keyworks {
    var id = 0
    var keyword: String? = null
    var url: String? = null
}
