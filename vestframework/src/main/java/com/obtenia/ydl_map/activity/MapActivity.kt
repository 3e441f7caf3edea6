/*
 * Shows a driving route from the user's position to a destination on an embedded map view, or
 * loads a web map page in a fragment when BaiduLocationHelper reports the native map disabled or
 * the network location provider is off. Callers launch it through start(), which packs a
 * description and two BaiDuLocation points; initViewAndData reads them, fills a missing start from
 * the helper's saved location and picks the native or web path. On the native path, the map's load
 * callback either routes straight from the known start or takes a single network fix after a
 * permission request. That fix also triggers a reverse geocode that saves the position back to the
 * helper. Points are held in BD09LL, sent to the route service in WGS84 and drawn in GCJ02, so
 * each step converts through the shared CoordinateConverter.
 */
package com.obtenia.ydl_map.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import tianditu.DriveRouteRequest
import tianditu.GeocodeRequest
import tianditu.QuestionChain
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions
import com.lk.mapsdk.base.mapapi.model.CoordType
import com.lk.mapsdk.base.mapapi.model.LatLng
import com.lk.mapsdk.map.mapapi.annotation.options.MarkerOptions
import com.lk.mapsdk.map.mapapi.annotation.options.PolylineOptions
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptorFactory
import com.lk.mapsdk.map.mapapi.camera.MapStatusUpdateFactory
import com.lk.mapsdk.util.mapapi.CoordinateConverter
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Fragment
import com.obtenia.ydl_map.R
import com.obtenia.ydl_map.bean.BaiDuLocation
import com.obtenia.ydl_map.databinding.MapActivityMapBinding
import com.obtenia.ydl_map.fragment.SelectNaviAppDialog
import com.obtenia.ydl_map.net.TDTApi
import com.obtenia.ydl_map.utils.BaiduLocationHelper
import com.obtenia.ydl_map.utils.CreateExamsRequest
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import java.util.concurrent.TimeUnit
import apikey.ApiKeyProvider
import com.obtenia.ydlcommon.utils.StatusBarUtils

/**
 * 地图导航页,地图不可用时使用H5地图导航
 */
class MapActivity : BaseActivityWithViewBinding<MapActivityMapBinding>() {

    /**
     * The extra keys are private but exposed through getters, so other code can read the same
     * extras that start() writes.
     */
    companion object {

        private val EXTRA_DEST_DESC: String = "DEST_DESC"

        private val EXTRA_MY_LOCATION: String = "MY_LOCATION"

        private val EXTRA_DEST_LOCATION: String = "DEST_LOCATION"

        fun getMyLocationKey(): String = EXTRA_MY_LOCATION

        fun getDestDescKey(): String = EXTRA_DEST_DESC

        fun getDestLocationKey(): String = EXTRA_DEST_LOCATION

        /**
         * destLocation is non-null here, and later code dereferences it with !!, so launching the
         * page without start() must still supply that extra; myLocation may be null and is then
         * filled from the saved location.
         */
        fun start(
            context: Context,
            destDesc: String? = "",
            myLocation: BaiDuLocation?,
            destLocation: BaiDuLocation,
        ) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(getDestDescKey(), destDesc)
            intent.putExtra(getMyLocationKey(), myLocation)
            intent.putExtra(getDestLocationKey(), destLocation)
            context.startActivity(intent)
        }
    }

    /**
     * Fragment tag used when showing the navigation-app picker.
     */
    private val naviTag = "SELECT_NAVI_MAP"
    /**
     * Built lazily on the first tap of the navigation button and reused afterwards, so it keeps
     * the coordinates it was built with.
     */
    private var selectNaviAppDialog: SelectNaviAppDialog? = null
    private var myLocation: BaiDuLocation? = null
    private var destLocation: BaiDuLocation? = null
    /**
     * One client shared by the geocode and route Retrofit instances; whichever method runs first
     * builds it, so only a client built in requestDriveRoute carries the body-logging interceptor.
     */
    private var okHttpClient: OkHttpClient? = null
    private var geocodeRetrofit: Retrofit? = null
    private var routeRetrofit: Retrofit? = null
    /**
     * Both subscriptions are disposed in onDestroy so late responses do not touch a destroyed
     * view.
     */
    private var addressDisposable: Disposable? = null
    private var routeDisposable: Disposable? = null
    private var h5Fragment: NewH5Fragment? = null
    private var destinationName: String = ""
    private var routeType: RouteType = RouteType.DRIVE

    /**
     * Single converter reused for every BD09LL, GCJ02 and WGS84 conversion on this page.
     */
    private val coordinateConverter = CoordinateConverter()

    override fun initViewAndData(savedInstanceState: Bundle?) {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.color_2A2833))
        // A missing description becomes an empty string, which is also what the web map URL
        // receives as its name.
        destinationName = intent.getStringExtra(EXTRA_DEST_DESC) ?: ""
        myLocation = intent.getParcelableExtra(EXTRA_MY_LOCATION)
        destLocation = intent.getParcelableExtra(EXTRA_DEST_LOCATION)
        // When the caller had no position, the last location saved by BaiduLocationHelper is used,
        // converted to BD09LL by savedLocation(); it can still be null if nothing was saved.
        if (myLocation == null) {
            //未获取到我的位置
            myLocation = savedLocation()
        }
        binding?.apply {
            tvDestination.text = destinationName
            ibBack.setOnClickListener { finish() }
            btnNavi.setOnClickListener {
                // The dialog is only created once both ends are known; if either is null the tap
                // does nothing until a later tap finds them set.
                if (selectNaviAppDialog == null && myLocation != null && destLocation != null) {
                    selectNaviAppDialog = SelectNaviAppDialog(
                        routeType,
                        myLocation!!.latitude,
                        myLocation!!.longitude,
                        destLocation!!.latitude,
                        destLocation!!.longitude
                    )
                }
                // isResumed guards against calling showNow again while the dialog is already on
                // screen, which would add a second fragment under the same tag.
                selectNaviAppDialog?.let { dialog ->
                    if (!dialog.isResumed) {
                        dialog.setRouteType(routeType)
                        dialog.showNow(supportFragmentManager, naviTag)
                    }
                }
            }
        }
        //海外返回
        if (myLocation != null) {
            // The start is stored in BD09LL and is converted to GCJ02 before the overseas test
            // here.
            val converted = coordinateConverter.convert(
                LatLng(
                    myLocation!!.latitude,
                    myLocation!!.longitude
                ),
                CoordType.BD09LL,
                CoordType.GCJ02
            )
            // An overseas start opens a non-cancelable notice whose only button finishes the page,
            // but the code below still goes on to set up the map or the web view.
            if (CreateExamsRequest.isOverseas(converted.longitude, converted.latitude)) {
                showOverseasNotice()
            }
        }
        // This flag decides the whole page mode; the same check gates every lifecycle forward
        // below, so the map view only receives calls when initMap has run.
        if (BaiduLocationHelper.instance.isEnabled) {
            initMap(savedInstanceState)
        } else {
            //直接使用H5导航
            showH5Fallback()
        }

    }

    override fun getViewBinding() = MapActivityMapBinding.inflate(LayoutInflater.from(this))

    override fun onDestroy() {
        if (BaiduLocationHelper.instance.isEnabled) {
            // Disposal happens before super.onDestroy so no subscriber callback runs against a
            // torn-down view.
            binding?.mapview?.onDestroy()
        }
        addressDisposable?.dispose()
        routeDisposable?.dispose()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (BaiduLocationHelper.instance.isEnabled) {
            binding?.mapview?.onLowMemory()
        }
    }

    override fun onPause() {
        super.onPause()
        if (BaiduLocationHelper.instance.isEnabled) {
            binding?.mapview?.onPause()
        }
    }


    override fun onResume() {
        super.onResume()
        if (BaiduLocationHelper.instance.isEnabled) {
            binding?.mapview?.onResume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (BaiduLocationHelper.instance.isEnabled) {
            binding?.mapview?.onSaveInstanceState(outState)
        }
    }


    override fun onStart() {
        super.onStart()
        if (BaiduLocationHelper.instance.isEnabled) {
            binding?.mapview?.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        if (BaiduLocationHelper.instance.isEnabled) {
            binding?.mapview?.onStop()
        }
    }

    /**
     * 初始化地图
     */
    private fun initMap(savedInstanceState: Bundle?) {
        // Shows the native toolbar and hides the web container, then hands the saved state to the
        // map view before any map listener is set.
        binding?.apply {
            toolbar.visibility = View.VISIBLE
            h5FragmentContainer.visibility = View.GONE
            mapview.onCreate(savedInstanceState)
            mapview.map.apply {
                setOnDidFinishLoadingMapListener {
                    // The load callback can arrive after the user has left; starting a permission
                    // request or network call then would act on a finishing activity.
                    if (isFinishing) return@setOnDidFinishLoadingMapListener
                    // Without a start the page must first obtain a location; with one it routes
                    // immediately from the known points.
                    if (myLocation == null) {
                        //未获取到我的位置
                        val hasLocationPermission = XXPermissions.isGranted(
                            this@MapActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                        // Both fine and coarse location are checked together, so holding only one
                        // of them still leads to the request below.
                        if (!hasLocationPermission) {
                            //无定位权限
                            XXPermissions.with(this@MapActivity).permission(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ).request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    allGranted: Boolean
                                ) {
                                    // allGranted is false when only part of the set was granted;
                                    // the user is then sent to the settings page rather than
                                    // proceeding with partial access.
                                    if (allGranted) {
                                        //定位权限已全部授予
                                        requestLocation()
                                    } else {
                                        ToastUtils.showShort("请先到应用设置中开启定位权限以保证地图功能正常")
                                        //跳转到权限设置页
                                        XXPermissions.startPermissionActivity(
                                            this@MapActivity,
                                            permissions,
                                            object : OnPermissionPageCallback {
                                                override fun onGranted() {
                                                    requestLocation()
                                                }

                                                // Refusing on the settings page ends the page, since
                                                // no route can be drawn without a start.
                                                override fun onDenied() {
                                                    ToastUtils.showShort("请先到应用设置中开启定位权限以保证地图功能正常")
                                                    this@MapActivity.finish()
                                                }
                                            }
                                        )
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    doNotAskAgain: Boolean
                                ) {
                                    // When the system will no longer show the prompt, the settings
                                    // page is the only way to grant access; otherwise the denial
                                    // simply finishes the page.
                                    if (doNotAskAgain) {
                                        ToastUtils.showShort("请先到应用设置中开启定位权限以保证地图功能正常")
                                        XXPermissions.startPermissionActivity(
                                            this@MapActivity,
                                            permissions,
                                            object : OnPermissionPageCallback {
                                                override fun onGranted() {
                                                    requestLocation()
                                                }

                                                override fun onDenied() {
                                                    ToastUtils.showShort("请先到应用设置中开启定位权限以保证地图功能正常")
                                                    this@MapActivity.finish()
                                                }
                                            }
                                        )
                                    } else {
                                        ToastUtils.showShort("请先到应用设置中开启定位权限以保证地图功能正常")
                                        this@MapActivity.finish()
                                    }
                                }
                            })
                        } else {
                            requestLocation()
                        }
                    } else {
                        //将我的位置和目的地坐标转换为WGS84后请求驾车路线
                        val converted = coordinateConverter.convert(
                            LatLng(myLocation!!.latitude, myLocation!!.longitude),
                            CoordType.BD09LL,
                            CoordType.GCJ02
                        )
                        // BD09LL reaches WGS84 through GCJ02, the converter's only way there.
                        val my = coordinateConverter.convert(converted, CoordType.GCJ02, CoordType.WGS84)
                        // The destination goes through the same BD09LL to GCJ02 to WGS84 chain as
                        // the start so both ends of the route request share one system.
                        val convertedDest = coordinateConverter.convert(
                            LatLng(destLocation!!.latitude, destLocation!!.longitude),
                            CoordType.BD09LL,
                            CoordType.GCJ02
                        )
                        val dest = coordinateConverter.convert(convertedDest, CoordType.GCJ02, CoordType.WGS84)
                        //纬度在前,经度在后
                        requestDriveRoute(my.latitude, my.longitude, dest.latitude, dest.longitude)
                    }
                }
            }
        }

    }

    /**
     * 获取当前定位
     */
    @SuppressLint("MissingPermission")
    private fun requestLocation() {
        // Gets one fix from the network provider and uses it as the route start. With no network
        // connection it only shows a toast and leaves the map empty, while a disabled network
        // provider switches to the web map instead.
        if (NetworkUtils.isConnected()) {
            val locationManager =
                getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                ToastUtils.showShort("请检查并开启定位功能后重试")
                showH5Fallback()
                return
            }
            // requestSingleUpdate delivers one fix and then stops; the null looper makes the
            // callback run on the calling thread's looper, here the main thread.
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
                object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        if (isFinishing) return
                        // The raw fix is tested for overseas without conversion, unlike the GCJ02
                        // test in initViewAndData.
                        if (CreateExamsRequest.isOverseas(location.longitude, location.latitude)) {
                            //海外定位，暂不支持
                            showOverseasNotice()
                        } else {
                            //目的地坐标转换
                            val converted = coordinateConverter.convert(
                                LatLng(destLocation!!.latitude, destLocation!!.longitude),
                                CoordType.BD09LL,
                                CoordType.GCJ02
                            )
                            // The fix is passed to the route request as it arrives while the
                            // destination is converted from BD09LL to WGS84, so both ends reach
                            // the service in WGS84.
                            val dest = coordinateConverter.convert(
                                converted,
                                CoordType.GCJ02,
                                CoordType.WGS84
                            )
                            requestDriveRoute(
                                location.latitude,
                                location.longitude,
                                dest.latitude,
                                dest.longitude
                            )
                            // Runs alongside the route request; its result only updates the saved
                            // location and myLocation, not the drawn route.
                            reverseGeocode(location.latitude, location.longitude)
                        }
                    }

                    // Turning the provider off before the fix arrives also switches to the web
                    // map.
                    override fun onProviderDisabled(provider: String) {
                        super.onProviderDisabled(provider)
                        ToastUtils.showShort("请检查并开启定位功能后重试")
                        showH5Fallback()
                    }
                }, null
            )
        } else {
            ToastUtils.showShort("网络未连接，请检查并链接网络后重试")
        }
    }

    /**
     *  逆地理编码获取地址城市信息
     */
    private fun reverseGeocode(latitude: Double, longitude: Double) {
        // Posts the fix to the geocode service and, on success, saves it through
        // BaiduLocationHelper with its city and area code. Failures and an empty result are
        // ignored silently.
        val postStr =
            GsonUtils.toJson(GeocodeRequest(latitude, longitude, 1))
        if (okHttpClient == null) {
            okHttpClient =
                OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(
                    15,
                    TimeUnit.SECONDS
                ).writeTimeout(15, TimeUnit.SECONDS).build()
        }
        // This instance uses the Gson converter because the geocode reply is read as JSON, while
        // the route instance uses the XML converter.
        if (geocodeRetrofit == null) {
            geocodeRetrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppConfig.baseUrl("TDT_URL") ?: "http://api.tianditu.gov.cn")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        addressDisposable = geocodeRetrofit?.create(TDTApi::class.java)
            ?.getAddressInfo(postStr, "geocode", ApiKeyProvider.instance.key())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                response?.result?.let { result ->
                    //保存定位
                    BaiduLocationHelper.saveLocation(
                        BaiduLocationHelper.instance.createLocation(
                            latitude,
                            longitude,
                            result.addressComponent.city,
                            result.addressComponent.countyCode.ifBlank {
                                // A blank county code falls back to the city code, so the saved
                                // code is never blank when the city code is set.
                                result.addressComponent.cityCode
                            },
                            CoordType.WGS84
                        )
                    )
                    // Reloads through savedLocation() so myLocation returns to BD09LL, the system
                    // the rest of the page expects for the start.
                    myLocation = savedLocation()
                }
            }, { })
    }

    /**
     * The helper's saved location (WGS84) in BD09LL, the system the page keeps its start in.
     */
    private fun savedLocation(): BaiDuLocation? = BaiduLocationHelper.getLocation()?.let {
        val point = coordinateConverter.convert(LatLng(it.latitude, it.longitude), CoordType.WGS84, CoordType.BD09LL)
        // City and city code are carried over unchanged; only the coordinates are converted.
        BaiduLocationHelper.instance.createLocation(point.latitude, point.longitude, it.city, it.cityCode, CoordType.BD09LL)
    }

    /**
     * 驾车规划
     */
    private fun requestDriveRoute(
        my_latitude: Double, my_longitude: Double, dest_latitude: Double, dest_longitude: Double
    ) {
        // The service takes each point as "longitude,latitude", the reverse of this method's
        // parameter order; a start at latitude 39.9, longitude 116.4 becomes "116.4,39.9".
        val postStr =
            Gson().toJson(
                DriveRouteRequest(
                    "${my_longitude},${my_latitude}",
                    "${dest_longitude},${dest_latitude}", "0"
                )
            )
        if (okHttpClient == null) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            okHttpClient =
                OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(
                    15,
                    TimeUnit.SECONDS
                ).writeTimeout(15, TimeUnit.SECONDS).addInterceptor(httpLoggingInterceptor).build()
        }
        // Built once with the XML converter because the route reply is parsed into QuestionChain
        // from XML.
        if (routeRetrofit == null) {
            routeRetrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppConfig.baseUrl("TDT_URL") ?: "http://api.tianditu.gov.cn")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build()
        }
        // Results arrive on the main thread because handleRouteResult updates views and map
        // overlays; any error shows the planning-failed toast.
        routeDisposable = routeRetrofit?.create(TDTApi::class.java)
            ?.getDriveRouteInfo(postStr, "search", ApiKeyProvider.instance.key())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { questionChain ->
                    handleRouteResult(
                        my_latitude,
                        my_longitude,
                        dest_latitude,
                        dest_longitude,
                        questionChain
                    )
                }, { ToastUtils.showShort("路径规划失败,请稍后重试") }
            )
    }


    /**
     * 绘制路线到地图
     */
    private fun handleRouteResult(
        my_latitude: Double,
        my_longitude: Double,
        dest_latitude: Double,
        dest_longitude: Double,
        questionChain: QuestionChain?
    ) {
        // Draws the planned route, the start and end markers and fits the camera. A blank or
        // missing route string returns without a message after the null check.
        if (questionChain == null) {
            ToastUtils.showShort("路径规划失败,请稍后重试")
            return
        }
        //规划线路(WGS84坐标转换为GCJ02坐标)
        val polypoints = questionChain.routelatlon?.takeUnless {
            it.isBlank()
        }?.let { routelatlon ->
            val polyPointsList = mutableListOf<LatLng>()
            // The route is "lon,lat" pairs joined by ";", so index 1 is latitude and index 0
            // longitude; "116.40,39.90;116.41,39.91;" gives two points, and the blank piece after
            // the trailing ";" is skipped.
            routelatlon.split(";").forEach { longitudeAndLatitude ->
                if (longitudeAndLatitude.isNotBlank()) {
                    val transferPoint = longitudeAndLatitude.split(",")
                    // Route points come back in WGS84 and are converted to GCJ02 before drawing,
                    // matching the markers below.
                    val converted = coordinateConverter.convert(
                        LatLng(transferPoint[1].toDouble(), transferPoint[0].toDouble()),
                        CoordType.WGS84,
                        CoordType.GCJ02
                    )
                    polyPointsList.add(converted)
                }

            }
            polyPointsList
        } ?: return
        //设置途径信息(时间和距离)
        val routeTimeDes = formatDuration(questionChain.duration.toInt())
        val routeDisDes = formatDistance(questionChain.distance.toDouble())
        // The distance and time card is only shown for the drive route type; the polyline and
        // markers are drawn regardless.
        if (routeType == RouteType.DRIVE) {
            binding?.apply {
                cardNavi.visibility = View.VISIBLE
                tvDistance.text = routeDisDes
                tvTime.text = routeTimeDes
            }
        }
        //地图上绘制路线
        drawRoutePolyline(polypoints)
        //地图上绘制出发到终点标记
        val start = coordinateConverter.convert(
            LatLng(my_latitude, my_longitude),
            CoordType.WGS84,
            CoordType.GCJ02
        )
        // Start and end arrive in WGS84 from the route request and are converted the same way as
        // the route points so the markers sit on the line.
        val end = coordinateConverter.convert(
            LatLng(dest_latitude, dest_longitude),
            CoordType.WGS84,
            CoordType.GCJ02
        )
        addStartEndMarkers(start, end)
        //地图调整到规划路线的中心位置,zoom根据路线长短决定
        binding?.mapview?.map?.animateMapStatus(
            MapStatusUpdateFactory.buildUpdateByCenterAndZoom(
                CreateExamsRequest.centerOf(start, end),
                calcZoomLevel(questionChain.distance.toDouble()).toDouble()
            ), 0, 2
        )
    }


    /**
     * 根据距离计算缩放等级
     */
    private fun calcZoomLevel(distance: Double): Int {
        // The distance from the route reply is scaled by 250 and matched against ascending
        // thresholds, where a larger span gives a smaller zoom; 2.0 becomes 500 and gives 13, 0.05
        // becomes 12.5 and gives 19, and anything above 1000000 gives 2.
        val distance = distance * 250
        return when {
            distance <= 20 -> 19
            distance <= 40 -> 18
            distance <= 60 -> 17
            distance <= 100 -> 16
            distance <= 200 -> 15
            distance <= 400 -> 14
            distance <= 1000 -> 13
            distance <= 2000 -> 12
            distance <= 4000 -> 11
            distance <= 10000 -> 10
            distance <= 20000 -> 9
            distance <= 40000 -> 8
            distance <= 60000 -> 7
            distance <= 100000 -> 6
            distance <= 200000 -> 5
            distance <= 400000 -> 4
            distance <= 1000000 -> 3
            else -> 2
        }
    }

    /**
     * Anything up to 60 seconds, including zero or negative values, shows as one minute; longer
     * values are turned into milliseconds and formatted by TimeUtils against a zero start with a
     * precision of three units.
     */
    private fun formatDuration(duration: Int): String {
        if (duration <= 60) {
            return "1分钟"
        }
        return TimeUtils.getFitTimeSpan(duration.toLong() * 1000, 0, 3)
    }

    /**
     * Below one kilometre the value is shown in whole metres, so 0.35 gives "全程约350米，预计";
     * otherwise the raw kilometre value is printed, so 12.3 gives "全程约12.3公里，预计". The time text is
     * shown in a separate view.
     */
    private fun formatDistance(distance: Double): String {
        return if (distance < 1) {
            //小于1公里 显示米
            "全程约${(distance * 1000).toInt()}米，预计"
        } else {
            "全程约${distance}公里，预计"
        }
    }

    /**
     * Both markers are anchored at the bottom of the icon so the pin tip sits on the point, and
     * each call adds new overlays without removing earlier ones.
     */
    private fun addStartEndMarkers(start: LatLng, end: LatLng) {
        binding?.mapview?.map?.addOverlay(
            MarkerOptions()
                .position(start)
                .withIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_start_mark))
                .withIconAnchor("bottom")
                .withIconScale(1.5f)
        )
        binding?.mapview?.map?.addOverlay(
            MarkerOptions()
                .position(end)
                .withIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_end_mark))
                .withIconAnchor("bottom")
                .withIconScale(1.5f)
        )
    }

    /**
     * 地图上绘制路线
     */
    private fun drawRoutePolyline(polypoints: List<LatLng>) {
        // Adds one solid polyline with a repeating arrow pattern; earlier polylines are not
        // removed, so each successful route call adds another line.
        binding?.mapview?.map?.addOverlay(
            PolylineOptions()
                .width(9f)
                .dottedLine(false)
                .join("round")
                .pattern(BitmapDescriptorFactory.fromResource(R.drawable.lk_map_green_arrow))
                .points(polypoints)
        )
    }

    /**
     * 使用H5地图
     */
    private fun showH5Fallback() {
        // Can be reached from initViewAndData or from location callbacks, so it must work whether
        // or not the native map was set up.
        binding?.apply {
            h5FragmentContainer.visibility = View.VISIBLE
            toolbar.visibility = View.GONE
        }
        // The fragment is built once and reused; its URL puts the destination as longitude then
        // latitude and uses the BD09LL values and the description unchanged.
        if (h5Fragment == null) {
            val h5Url =
                "${AppConfig.MH5_URL}newConsult/shop/map?position=${destLocation!!.longitude},${destLocation!!.latitude}&name=${destinationName}"
            h5Fragment = NewH5Fragment.newInstance(
                H5Params(h5Url, true, true)
            )
        }
        // commitAllowingStateLoss lets this run from location callbacks that may arrive after the
        // activity's state has been saved, where a normal commit would throw.
        supportFragmentManager.beginTransaction().replace(
            R.id.h5_fragment_container, h5Fragment!!
        ).commitAllowingStateLoss()
    }

    /**
     * 海外定位提醒
     */
    private fun showOverseasNotice() {
        // The dialog cannot be dismissed by back or outside taps, so its button is the only way
        // out, and that button finishes the page.
        CommonDialog(mContext).setCancelable(false).setTitle("提醒")
            .setMessage("当前暂不支持海外定位相关功能")
            .setMessageGravity(8).setPositiveButton("知道了") {
                finish()
            }.show()
    }
}
