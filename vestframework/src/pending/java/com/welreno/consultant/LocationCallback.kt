/*
 * Handles the result of a location request. Without an area click, success only forces a doctor
 * refresh. With an area click, success rewrites the location item from BaiduLocationHelper's
 * current location and makes it the only location sub-item. It then wraps the sub-items in a
 * "定位/历史" RegionItem stored as the location region, puts that region at the front of the region
 * list when needed, and opens the region popup. A failure matters only for an area click, where it
 * calls setNotAuthLocation with false.
 */
package com.welreno.consultant

import bean.RegionItem
import com.obtenia.ydl_map.utils.BaiduLocationHelper

class LocationCallback(
    private val isFromAreaClick: Boolean,
    private val activity: ExpertSearchActivity,
) : (Boolean, Double, Double, String?) -> Unit {
    override fun invoke(success: Boolean, lat: Double, lng: Double, address: String?) {
        if (success) {
            if (!isFromAreaClick) {
                ExpertSearchActivity.forceRefreshDoctors(activity, false)
                return
            }
            // The list is cleared before the add below, so it ends up holding just the location
            // item.
            ExpertSearchActivity.getLocationSubItems(activity)?.clear()
            // Each read of getLocation() uses !!, so a null location throws here and the rest of
            // this branch does not run.
            ExpertSearchActivity.getLocationItem(activity)?.code = BaiduLocationHelper.getLocation()!!.cityCode
            ExpertSearchActivity.getLocationItem(activity)?.key = BaiduLocationHelper.getLocation()!!.cityCode
            ExpertSearchActivity.getLocationItem(activity)?.value = BaiduLocationHelper.getLocation()!!.city
            ExpertSearchActivity.getLocationItem(activity)?.locationCode = "-1"
            ExpertSearchActivity.getLocationItem(activity)?.let {
                ExpertSearchActivity.getLocationSubItems(activity)?.add(it)
            }
            // When the sub-item list is null, the location region is set to null and the insert
            // below is skipped.
            ExpertSearchActivity.setLocationRegion(activity,
                ExpertSearchActivity.getLocationSubItems(activity)?.let {
                    RegionItem(it,
                        "定位/历史",
                        BaiduLocationHelper.getLocation()!!.regionCode,
                        BaiduLocationHelper.getLocation()!!.regionCode)
                })
            val locationRegion = ExpertSearchActivity.getLocationRegion(activity)
            if (locationRegion != null) {
                // 列表为空或首项不是定位项时，把定位区域插到最前
                // An empty list always gets the insert. A non-empty list gets it only when its
                // first item's value is non-null and lacks "定位", so a null first value skips the
                // insert.
                if (ExpertSearchActivity.getRegionList(activity)?.isEmpty() == true ||
                        ExpertSearchActivity.getRegionList(activity)?.get(0)?.value?.contains("定位") == false) {
                    ExpertSearchActivity.getRegionList(activity)?.add(0, locationRegion)
                }
            }
            // The popup opens on every successful area-click result, whether or not the region was
            // inserted.
            ExpertSearchActivity.showRegionPopupFor(activity, true)
        } else if (isFromAreaClick) {
            ExpertSearchActivity.setNotAuthLocation(activity, false)
        }
    }
}
