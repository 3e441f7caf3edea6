/*
 * Holds one nullable name as a plain field for Java callers.
 */
package com.welreno.uikit.custom.http.response

/** The consultant a user came from, whose name the consultant's chat shows. */
class SourceDoctorBean {
    @JvmField var name: String? = null
}
