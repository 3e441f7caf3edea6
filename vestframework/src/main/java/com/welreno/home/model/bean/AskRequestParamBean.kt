/*
 * Groups two request bodies as nested classes; the outer class holds nothing itself.
 */
package com.welreno.home.model.bean

/** The form fields of the home page's follow and like requests. */
class AskRequestParamBean {
    class FocusCmd(val id: String, val type: String)
    class ZanAction(val type: String, val id: String)
}
