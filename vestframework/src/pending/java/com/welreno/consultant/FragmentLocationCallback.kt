/*
 * Handles the result of a location request for ExpertSearchFragment and writes the outcome into
 * the fragment's shared region state. On success after an area click, it rebuilds locationItem
 * from the current location and makes it the only entry of locationSubItems. It then wraps that
 * list in a RegionItem named 定位/历史, puts it first in regionList and opens the region popup. On
 * success from elsewhere, it selects the located city as a SubItem and reloads doctors for it. On
 * failure, only the area-click path reacts, by preparing the region list.
 */
package com.welreno.consultant

import bean.RegionItem
import com.obtenia.ydl_map.utils.BaiduLocationHelper
import com.welreno.consultant.model.bean.SubItem
import kotlin.jvm.functions.Function4

/**
 * 定位回调处理
 */
class FragmentLocationCallback(
    private val isFromAreaClick: Boolean,
    private val fragment: ExpertSearchFragment
) : Function4<Boolean, Double, Double, String?, Unit> {
    
    override fun invoke(success: Boolean, latitude: Double, longitude: Double, cityCode: String?) {
        if (success) {
            if (isFromAreaClick) {
                // 从地区点击触发的定位，更新定位选项并打开地区选择框
                // 更新定位选项的分区整体列表，先清空定位选项分区的原数据
                fragment.locationSubItems?.clear()
                // 再将定位项的数据设置为当前定位的数据
                fragment.locationItem?.code = BaiduLocationHelper.getLocation()!!.cityCode
                // Code and key both take the city code, while value takes the city name. Each
                // getLocation()!! read throws NullPointerException if the helper holds no
                // location.
                fragment.locationItem?.key = BaiduLocationHelper.getLocation()!!.cityCode
                fragment.locationItem?.value = BaiduLocationHelper.getLocation()!!.city
                // 地区进定位项的地区编码改为-1
                fragment.locationItem?.locationCode = "-1"
                // 再讲定位项重新添加进分区子项，作为定位分区的唯一子项
                fragment.locationItem?.let { fragment.locationSubItems?.add(it) }
                // 然后创建地区数据对象
                fragment.locationRegion = fragment.locationSubItems?.let {
                    // Code and key both use the located regionCode. The RegionItem is built only
                    // when locationSubItems is non-null; otherwise locationRegion becomes null and
                    // nothing is inserted below.
                    RegionItem(
                        it,
                        "定位/历史",
                        BaiduLocationHelper.getLocation()!!.regionCode,
                        BaiduLocationHelper.getLocation()!!.regionCode
                    )
                }
                // 然后新添加的地区列表中增加“定位/历史”的数据
                fragment.locationRegion?.let {
                    // Inserts at index 0 only when the list is empty or its first value lacks 定位,
                    // so repeated area clicks keep one location group. For example, a list headed
                    // by 定位/历史 is left alone, while one headed by another city gets the group
                    // prepended. A null regionList or a null first value makes both tests false,
                    // so nothing is added.
                    if (fragment.regionList?.isEmpty() == true 
                        || fragment.regionList?.get(0)?.value?.contains("定位") == false
                    ) {
                        fragment.regionList?.add(0, it)
                    }
                }
                // 然后执行地区数据的初始化和显示
                fragment.showRegionPopupStatic(true)
            } else {
                // 非地区点击触发的定位成功回调，使用当前定位的城市和地区编码，
                // 要根据新的地区编码，进行新的查询
                val currentBaiDuLocation = BaiduLocationHelper.getLocation()
                // Unlike the area-click path, this branch checks for a null location and then does
                // nothing.
                if (currentBaiDuLocation != null) {
                    // The SubItem takes the city name, then the city code twice, then the
                    // regionCode. setSelectedSubItem must run first, because loadDoctorsStatic
                    // receives the selection read back through getSelectedSubItem().
                    fragment.setSelectedSubItem(
                        SubItem(
                            currentBaiDuLocation.city,
                            currentBaiDuLocation.cityCode,
                            currentBaiDuLocation.cityCode,
                            null,
                            currentBaiDuLocation.regionCode,
                            0,
                            null
                        )
                    )
                    fragment.loadDoctorsStatic(false, fragment.getSelectedSubItem())
                }
            }
        } else {
            // 定位失败
            if (isFromAreaClick) {
                // Only the area-click path reacts to failure, preparing the region list with
                // false. Other callers keep their current selection and start no search.
                fragment.prepareRegionListStatic(false)
            }
        }
    }
}
