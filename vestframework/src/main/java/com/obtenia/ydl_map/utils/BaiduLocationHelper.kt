/*
 * Checks for location permission, asking the user for it when told to, and then gets a fix from
 * Android's LocationManager. The fix is reverse-geocoded and kept in a static slot that
 * getLocation reads. Callers use the lazy singleton instance. isEnabled stays false until init has
 * been given a key. openRoute converts the start and end points and opens the route page. Each
 * failure this code detects ends in event(false, null, null, null), and each success replaces the
 * saved fix.
 */
package com.obtenia.ydl_map.utils

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lk.mapsdk.base.mapapi.model.CoordType
import com.lk.mapsdk.base.mapapi.model.LatLng
import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl
import com.lk.mapsdk.util.mapapi.CoordinateConverter
import com.obtenia.ydl_map.activity.MapActivity
import com.obtenia.ydl_map.bean.BaiDuLocation

/**
 * The device's location for the map page and the consultant list, over Android's LocationManager.
 * It keeps the last fix as a BaiDuLocation (coordinates as the device gives them, WGS84; the city
 * and its code from the platform's Geocoder, empty where it knows none).
 */
class BaiduLocationHelper private constructor() {

    /**
     * Only init sets it, through the private setter, so isEnabled becomes true only after init has
     * run with a key that is not blank.
     */
    internal var mapKey: String? = null
        private set

    /** The map page draws its own map only once init was given a map key; else it shows the H5 map. */
    val isEnabled: Boolean
        get() = !mapKey.isNullOrBlank()

    /** Keeps the map key and starts the map SDK, which draws the route page's map. */
    fun init(application: Application, key: String) {
        mapKey = key
        // The key is only stored here; the SDK start gets null as its second argument.
        SDKInitializerImpl.initialization(application, null)
    }

    /** The coordinates are kept in the system they are given in ([coordType]). */
    fun createLocation(
        latitude: Double,
        longitude: Double,
        city: String?,
        code: String?,
        coordType: CoordType
    ): BaiDuLocation {
        val location = BaiDuLocation()
        location.latitude = latitude
        location.longitude = longitude
        location.city = city ?: ""
        location.cityCode = code ?: ""
        // The one code fills both cityCode and regionCode; null becomes an empty string, so the
        // stored codes are never null.
        location.regionCode = code ?: ""
        return location
    }

    /** Locates the device and saves the fix; [callback] hears whether one was had. */
    fun startLocation(activity: Activity, checkPermission: Boolean, callback: (Boolean) -> Unit) {
        // The position and the address are dropped here, and callers read the saved fix through
        // getLocation; a null success counts as false.
        requestGPSLocation(activity, checkPermission, CoordType.WGS84.name) { success, _, _, _ ->
            callback(success == true)
        }
    }

    /**
     * Locates the device: [event] gets (success, latitude, longitude, address). Without the
     * location permission it is asked of the user when [checkPermission] is true; else the
     * request fails.
     */
    fun requestGPSLocation(
        activity: Activity,
        checkPermission: Boolean?,
        coordType: String?,
        event: (Boolean?, Double?, Double?, String?) -> Unit
    ) {
        // Both the fine and the coarse permission must already be granted for the direct path;
        // holding only one falls through to the request or the failure branch.
        if (XXPermissions.isGranted(activity, *PERMISSIONS)) {
            locate(activity, event)
        } else if (checkPermission == true) {
            XXPermissions.with(activity).permission(*PERMISSIONS).request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // A partial grant (allGranted false) is reported as a failure, the same as a
                    // denial.
                    if (allGranted) locate(activity, event) else event(false, null, null, null)
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    event(false, null, null, null)
                }
            })
        } else {
            // Without permission and without leave to ask for it, the request fails at once.
            event(false, null, null, null)
        }
    }

    @Suppress("MissingPermission", "DEPRECATION")
    private fun locate(context: Context, event: (Boolean?, Double?, Double?, String?) -> Unit) {
        // The caller's activity is the context, so the system service, the geocoder and the
        // listener all go through it.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is preferred, and network is used only while GPS is off; with both off, failure is
        // reported without asking for a fix.
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { manager.isProviderEnabled(it) }
        if (provider == null) {
            event(false, null, null, null)
            return
        }
        // A cached fix is used at once, however old it is; a new fix is asked for only when the
        // provider has none cached.
        val last = manager.getLastKnownLocation(provider)
        if (last != null) {
            report(context, last, event)
            return
        }
        // Asks for one new fix, delivered on the main looper, so report and event then run on the
        // main thread.
        manager.requestSingleUpdate(provider, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                report(context, location, event)
            }

            // Losing the provider while waiting ends the request as a failure.
            override fun onProviderDisabled(provider: String) {
                event(false, null, null, null)
            }
        }, Looper.getMainLooper())
    }

    @Suppress("DEPRECATION")
    private fun report(
        context: Context,
        fix: Location,
        event: (Boolean?, Double?, Double?, String?) -> Unit
    ) {
        // Geocoding runs on the calling thread. An exception or an empty answer leaves address
        // null, and the fix is still saved and reported as a success.
        val address = try {
            Geocoder(context).getFromLocation(fix.latitude, fix.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
        // Tries locality and then subAdminArea; with both missing the city is null, which
        // createLocation turns into an empty string.
        val city = address?.locality ?: address?.subAdminArea
        // The postal code is what gets stored as both the city code and the region code.
        saveLocation(createLocation(fix.latitude, fix.longitude, city, address?.postalCode, CoordType.WGS84))
        // The description is the first address line, else the city, else null.
        event(true, fix.latitude, fix.longitude, address?.getAddressLine(0) ?: city)
    }

    /**
     * Opens the route page to the destination (from the start given, else from the device's
     * location); coordinates in [coordType] are turned into the BD09LL the page takes.
     */
    fun openRoute(
        activity: Activity,
        destDesc: String?,
        coordType: String?,
        startLat: Double?,
        startLon: Double?,
        endLat: Double?,
        endLon: Double?
    ) {
        // Without both destination numbers nothing opens and nothing is reported.
        if (endLat == null || endLon == null) return
        // The name must match a CoordType constant exactly; null or an unknown name is treated as
        // BD09LL. For example, "WGS84" picks CoordType.WGS84, and both points are converted from
        // it.
        val from = CoordType.values().firstOrNull { it.name == coordType } ?: CoordType.BD09LL
        // A local helper, so the start and the end go through the same conversion from the one
        // source system.
        fun bd09(lat: Double, lon: Double): BaiDuLocation {
            val point = CoordinateConverter().convert(LatLng(lat, lon), from, CoordType.BD09LL)
            return createLocation(point.latitude, point.longitude, null, null, CoordType.BD09LL)
        }
        // A start needs both numbers; if either one is missing, the route page gets null as its
        // start.
        val start = if (startLat != null && startLon != null) bd09(startLat, startLon) else null
        MapActivity.start(activity, destDesc, start, bd09(endLat, endLon))
    }

    companion object {
        private val PERMISSIONS =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        /**
         * Created on first use; Kotlin's default lazy is synchronized, so only one instance is
         * ever made.
         */
        val instance: BaiduLocationHelper by lazy { BaiduLocationHelper() }

        /**
         * Held in the companion object, so it is shared by the whole process and outlives any one
         * caller; it lives only in memory.
         */
        private var saved: BaiDuLocation? = null

        /** The last fix, or null before the first. */
        fun getLocation(): BaiDuLocation? = saved

        /**
         * Public, so any code can replace the saved fix or clear it with null, and getLocation
         * then returns that value.
         */
        fun saveLocation(location: BaiDuLocation?) {
            saved = location
        }
    }
}
