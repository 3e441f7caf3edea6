/*
 * One shared instance hands out the map key that BaiduLocationHelper holds.
 */
package apikey

import com.obtenia.ydl_map.utils.BaiduLocationHelper

/**
 * The map key the map service was started with (IMapService.initMapService), for the tianditu
 * web API.
 */
class ApiKeyProvider private constructor() {
    /**
     * Empty text when no key is set.
     */
    fun key(): String = BaiduLocationHelper.instance.mapKey ?: ""

    companion object {
        val instance = ApiKeyProvider()
    }
}
