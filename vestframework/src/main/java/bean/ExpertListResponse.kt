/*
 * objects starts empty, not null; extras stays null when no cursor arrives.
 */
package bean

import java.util.TreeMap

/** A page of the consultant list: the consultants and the cursor (extras) that asks for the next page. */
class ExpertListResponse {
    var objects: ArrayList<Doctor> = ArrayList()
    var extras: TreeMap<String, Any>? = null
}
