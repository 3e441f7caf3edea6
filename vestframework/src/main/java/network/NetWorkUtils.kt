/*
 * Answers network questions in two ways: the type name comes from utilcode's NetworkUtils, and the
 * connected state comes from ConnectivityManager's active network info.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import com.blankj.utilcode.util.NetworkUtils

/** The kind of network the device is on. */
object NetWorkUtils {
    /** The network type's name (NETWORK_WIFI, NETWORK_4G, ..., NETWORK_NO). */
    @JvmStatic
    fun getNetWorkTypeName(context: Context): String = NetworkUtils.getNetworkType().name

    /** Whether the device is on a network. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    /**
     * Gives the same answer as isConnected: true only when there is an active network and it
     * reports connected. With no active network the result is false.
     */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = isConnected(context)

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = isConnected(context)
}
