/*
 * Each getHttp call asks NetClient.create for the tests home's request interface.
 */
package api

import com.obtenia.ydlnet.NetClient
import com.welreno.tests.home.http.TestHomeApi

/** The tests home's requests. */
object ApiHolder {
    @JvmStatic
    fun getHttp(): TestHomeApi = NetClient.create(TestHomeApi::class.java)
}
