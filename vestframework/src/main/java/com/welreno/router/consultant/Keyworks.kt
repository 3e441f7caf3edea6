/*
 * Keyword record with an id and a url; @Keep stops code shrinking from renaming or removing it.
 */
package com.welreno.router.consultant

import androidx.annotation.Keep

@Keep
class Keyworks {
    var id = 0
    var keyword:String? = null
    var url:String? = null
}
