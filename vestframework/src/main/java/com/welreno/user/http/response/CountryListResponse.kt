/*
 * Filled by Gson from UserApi2.getCountryList's reply; each field starts empty, so a key missing
 * from the reply leaves its field empty.
 */
package com.welreno.user.http.response

/** The countries (and their calling codes) a phone number can be given for. */
class CountryListResponse {
    var countryList: List<Country> = emptyList()

    class Country {
        var name: String = ""
        /** The calling code as the backend writes it, e.g. "0086". */
        var code: String = ""
        var en_name: String = ""
    }
}
