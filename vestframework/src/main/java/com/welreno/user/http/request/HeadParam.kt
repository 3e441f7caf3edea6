/*
 * Holds a file with type and value strings.
 */
package com.welreno.user.http.request

import java.io.File

data class HeadParam(
        val type: String,
        val value: String,
        val file: File
) {
    /**
     * Fixes the type to "head" for a bare file.
     */
    constructor(file: File) : this("head", "", file)
}
