package com.welreno.consultant

import bean.RegionItem
import com.obtenia.ydl_map.utils.BaiduLocationHelper

/**
 * Location result handler for the expert search screen. Only the area-click path rebuilds the
 * location region; other successful fixes just refresh the doctor list.
 */
class LocationCallback(
    private val isFromAreaClick: Boolean,
    private val activity: ExpertSearchActivity,
) : (Boolean, Double, Double, String?) -> Unit {
    override fun invoke(success: Boolean, lat: Double, lng: Double, address: String?) {
        // A failed fix outside the area-click path does nothing at all.
        if (success) {
            if (!isFromAreaClick) {
                ExpertSearchActivity.forceRefreshDoctors(activity, false)
                return
            }
            val locationSubItems = ExpertSearchActivity.getLocationSubItems(activity)
            // The sub-item list is emptied first so the current location item ends up as its only
            // entry.
            locationSubItems?.clear()
            val locationItem = ExpertSearchActivity.getLocationItem(activity)
            if (locationItem != null) {
                // Assumes the helper already holds a location once success is reported; a null
                // here throws.
                val location = BaiduLocationHelper.getLocation()!!
                locationItem.code = location.cityCode
            }
            val locationItem2 = ExpertSearchActivity.getLocationItem(activity)
            if (locationItem2 != null) {
                val location = BaiduLocationHelper.getLocation()!!
                locationItem2.key = location.cityCode
            }
            val locationItem3 = ExpertSearchActivity.getLocationItem(activity)
            if (locationItem3 != null) {
                val location = BaiduLocationHelper.getLocation()!!
                locationItem3.value = location.city
            }
            val locationItem4 = ExpertSearchActivity.getLocationItem(activity)
            if (locationItem4 != null) {
                // Marks this item as the located entry with the fixed code "-1".
                locationItem4.locationCode = "-1"
            }
            val locationItem5 = ExpertSearchActivity.getLocationItem(activity)
            if (locationItem5 != null) {
                val locationSubItems2 = ExpertSearchActivity.getLocationSubItems(activity)
                if (locationSubItems2 != null) {
                    locationSubItems2.add(locationItem5)
                }
            }
            val locationSubItems3 = ExpertSearchActivity.getLocationSubItems(activity)
            // When the sub-item list is null, the location region is set to null and nothing is
            // inserted below.
            val regionItem =
                if (locationSubItems3 != null) {
                    val locationHelper = BaiduLocationHelper.Companion
                    val location = locationHelper.getLocation()!!
                    val regionCode = location.regionCode
                    val location2 = locationHelper.getLocation()!!
                    RegionItem(locationSubItems3,
                        "定位/历史",
                        regionCode,
                        location2.regionCode)
                } else {
                    null
                }
            ExpertSearchActivity.setLocationRegion(activity, regionItem)
            val locationRegion = ExpertSearchActivity.getLocationRegion(activity)
            if (locationRegion != null) {
                // 列表为空或首项不是定位项时，把定位区域插到最前
                val regionList = ExpertSearchActivity.getRegionList(activity)
                // An empty list always gets the insert. A non-empty list gets it only when its
                // first item's value is non-null and lacks "定位", so a null first value skips the
                // insert.
                val shouldInsert = (regionList != null && regionList.isEmpty()) ||
                        (ExpertSearchActivity.getRegionList(activity)?.get(0)?.value?.contains("定位") ==
                                false)
                if (shouldInsert) {
                    ExpertSearchActivity.getRegionList(activity)?.add(0, locationRegion)
                }
            }
            // Runs on every successful area-click fix, even when no region was inserted.
            ExpertSearchActivity.showRegionPopupFor(activity, true)
        } else if (isFromAreaClick) {
            ExpertSearchActivity.setNotAuthLocation(activity, false)
        }
    }
}
