/*
 * Shows a bottom dialog that hands a route from a start point to an end point to one of three
 * external map apps. onViewCreated first labels each entry by whether its package is installed,
 * then wires each click. If the app is installed, the click sends an ACTION_VIEW intent with that
 * app's URI scheme, pinned to its package. If it is missing, the click opens a market details
 * page. Every click reads the route type and coordinates from the fragment arguments at that
 * moment, so a setRouteType call made before a click changes the mode used.
 */
package com.obtenia.ydl_map.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.lk.mapsdk.base.mapapi.model.CoordType
import com.lk.mapsdk.base.mapapi.model.LatLng
import com.lk.mapsdk.util.mapapi.CoordinateConverter
import com.obtenia.ydl_map.activity.RouteType
import com.obtenia.ydl_map.databinding.MapDialogSelectNaviAppBinding
import com.obtenia.ydlcommon.base.BaseDialogFragmentWithViewBinding

/**
 * Coordinates are taken as BD09LL; the Baidu route passes them unchanged, the other apps get them
 * converted to GCJ02. The route type and the coordinates are kept in the arguments, so a dialog the
 * system makes anew has them back.
 */
class SelectNaviAppDialog() : BaseDialogFragmentWithViewBinding<MapDialogSelectNaviAppBinding>() {
    /**
     * These getters read the arguments on every access and throw if the fragment has no arguments;
     * an absent key yields 0.0.
     */
    private val startLat: Double get() = requireArguments().getDouble("startLat")
    private val startLon: Double get() = requireArguments().getDouble("startLon")
    private val endLat: Double get() = requireArguments().getDouble("endLat")
    private val endLon: Double get() = requireArguments().getDouble("endLon")
    /**
     * One converter per dialog instance, used only by the Gaode and Tencent clicks.
     */
    private val converter = CoordinateConverter()

    /**
     * Stores the mode under "routeType" rather than under its parameter name, because getRouteType
     * and setRouteType use that key.
     */
    constructor(curRouteOverlay: RouteType, startLat: Double, startLon: Double, endLat: Double, endLon: Double) : this() {
        arguments = Bundle().apply {
            putSerializable("routeType", curRouteOverlay)
            putDouble("startLat", startLat)
            putDouble("startLon", startLon)
            putDouble("endLat", endLat)
            putDouble("endLon", endLon)
        }
    }
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MapDialogSelectNaviAppBinding {
        // The inflater and container passed in are not used; the layout is inflated from the
        // context without a parent.
        return MapDialogSelectNaviAppBinding.inflate(LayoutInflater.from(context))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing package gets the bracketed suffix on its label, which matches the click branch
        // below that opens the store page instead.
        if (!AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            getBinding().tvBaiduMap.text = "百度地图（安装）"
        } else {
            getBinding().tvBaiduMap.text = "百度地图"
        }

        if (!AppUtils.isAppInstalled("com.autonavi.minimap")) {
            getBinding().tvGaodeMap.text = "高德地图（安装）"
        } else {
            getBinding().tvGaodeMap.text = "高德地图"
        }

        if (!AppUtils.isAppInstalled("com.tencent.map")) {
            getBinding().tvTencentMap.text = "腾讯地图（安装）"
        } else {
            getBinding().tvTencentMap.text = "腾讯地图"
        }
        
        getBinding().tvBaiduMap.setOnClickListener {
            // The installed check is repeated at click time, so an app installed or removed while
            // the dialog is open takes the matching branch.
            if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
                try {
                    val style = when (getRouteType()) {
                        RouteType.DRIVE -> "driving"
                        RouteType.RIDE -> "riding"
                        RouteType.WALK -> "walking"
                    }
                    // Coordinates go in unconverted with coord_type=bd09ll; for example, startLat
                    // 39.915 and startLon 116.404 appear as latlng:39.915,116.404, and empty names
                    // follow name:.
                    val uri = Uri.parse("baidumap://map/direction?origin=name:|latlng:$startLat,$startLon&destination=name:|latlng:$endLat,$endLon&coord_type=bd09ll&mode=$style&src=andr.sampleapp.sampleapp")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.baidu.BaiduMap")
                    requireActivity().startActivity(intent) //启动调用
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort("请升级百度地图app后重试")
                }

            } else {
                try {
                    // If no store app handles the market URI, the exception is caught and nothing
                    // is shown.
                    val uri = Uri.parse("market://details?id=com.baidu.BaiduMap")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    requireActivity().startActivity(intent) //启动调用
                } catch (e: Exception) {

                }
            }
        }

        getBinding().tvGaodeMap.setOnClickListener {
            if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
                // Only the end point is converted, because this URI carries just the destination.
                val gaodeLatLng = converter.convert(
                    LatLng(endLat, endLon),
                    CoordType.BD09LL, CoordType.GCJ02)
                try {
                    // Maps each mode to the numeric t parameter written into the Gaode URI.
                    val style = when (getRouteType()) {
                        RouteType.DRIVE -> 0
                        RouteType.RIDE -> 3
                        RouteType.WALK -> 2
                    }

                    val uri = Uri.parse("amapuri://route/plan/?sourceApplication=sampleapp&dlat=" + gaodeLatLng.latitude + "&dlon=" + gaodeLatLng.longitude + "&dev=0&t=" + style)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.autonavi.minimap")
                    requireActivity().startActivity(intent) //启动调用
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort("请升级高德地图app后重试")
                }

            } else {
                try {
                    val uri = Uri.parse("market://details?id=com.autonavi.minimap")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    requireActivity().startActivity(intent) //启动调用
                } catch (e: Exception) {

                }
            }
        }

        getBinding().tvTencentMap.setOnClickListener {
            if (AppUtils.isAppInstalled("com.tencent.map")) {

                // Both points are converted, because the Tencent URI takes a start coordinate and
                // an end coordinate.
                val startLatLng = converter.convert(
                    LatLng(startLat, startLon),
                    CoordType.BD09LL, CoordType.GCJ02)

                val endLatLng = converter.convert(
                    LatLng(endLat, endLon),
                    CoordType.BD09LL, CoordType.GCJ02)

                try {
                    // RIDE has no separate value here and is sent as "drive".
                    val style = when(getRouteType()) {
                        RouteType.WALK -> "walk"
                        RouteType.DRIVE, RouteType.RIDE -> "drive"
                    }
                    val uri = Uri.parse("qqmap://map/routeplan?type=${style}&fromcoord=${startLatLng.latitude},${startLatLng.longitude}&to=&tocoord=${endLatLng.latitude},${endLatLng.longitude}&referer=sampleapp")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.tencent.map")
                    requireActivity().startActivity(intent) //启动调用
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort("请升级腾讯地图app后重试")
                }

            } else {
                try {
                    val uri = Uri.parse("market://details?id=com.tencent.map")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    requireActivity().startActivity(intent) //启动调用
                } catch (e: Exception) {

                }
            }
        }
        
        // Dismisses even if the state is already saved, so a click after onSaveInstanceState does
        // not throw.
        getBinding().tvCancel.setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * Changes the stored mode in place, so later clicks use it; this throws if the dialog was made
     * with the no-argument constructor and never given arguments.
     */
    fun setRouteType(routeType: RouteType) {
        requireArguments().putSerializable("routeType", routeType)
    }

    /**
     * The cast throws if "routeType" was never stored, because a null result cannot be cast to the
     * non-null RouteType.
     */
    fun getRouteType() = requireArguments().getSerializable("routeType") as RouteType

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
