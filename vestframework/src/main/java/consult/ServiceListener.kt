/*
 * Lets the consult services list report a reminder tap, the product picked at a given position,
 * and its closing.
 */
package consult

import com.welreno.uikit.custom.http.response.ProductResponse

/** What the consult services list reports: the reminder asked for, a product chosen (with the consult status), the list closed. */
interface ServiceListener {
    fun onConsultClick()

    fun onServiceSelected(serviceBean: ProductResponse.ProductBean, position: Int)

    fun onClose()
}
