/*
 * Home screen fragment that, before the inherited view setup runs, copies the server's home item
 * list into a HomeConfig.HomeOrderFields object by reflection and passes it to
 * HomeConfig.setOrder. Field names are built from each item's type plus the suffixes Index, Title
 * and ListSize. A type with no matching field is only logged. List sizes go into the shared
 * HomeBaseHttp instance. Known types the server did not send get a null index. It also installs
 * its own HomeBaseImpl presenter and uses the search bar content as doctorName.
 */
package com.obtenia.vestframework.fragment

import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.vestframework.base.AppDataHolder
import com.welreno.home.event.HomeBaseImpl
import com.obtenia.vestframework.utils.ReflectUtils
import com.welreno.common.tools.Logger
import com.welreno.home.http.HomeBaseHttp
import com.welreno.home.ui.fragment.YdlHomeFragment
import config.HomeConfig

@Route(path = "/main/vest_home")
class VestHomeFragment : YdlHomeFragment() {

    /**
     * dataList排序
     */
    private fun applyHomeItemOrder() {
        val home = AppDataHolder.home
        // With no home data or an empty item list, HomeConfig is left untouched.
        val data = home?.items ?: return
        if (data.isEmpty()) return

        val givenTypes = ArrayList<String>()
        // Fixed set of types checked after the loop; a type missing from this list is never reset.
        val allTypes =
            listOf("banner", "button", "consult", "course", "confide", "tests", "dynamic", "muse", "fm", "article", "footer", )

        val homeOrderFields = HomeConfig.HomeOrderFields()
        val baseHttp = HomeBaseHttp.instance

        for (item in data) {
            if (!TextUtils.isEmpty(item.type)) {
                givenTypes.add(item.type!!)
            }
            try {
                // For example, an item with type "banner" and index "2" sets bannerIndex to 2. If
                // the field lookup or the index conversion throws, the title for that item is
                // skipped too, because both share one try.
                val indexField =
                    HomeConfig.HomeOrderFields::class.java.getDeclaredField("${item.type}Index")
                indexField.isAccessible = true
                indexField[homeOrderFields] = item.index?.toInt()

                if (!TextUtils.isEmpty(item.title)) {
                    val titleField =
                        HomeConfig.HomeOrderFields::class.java.getDeclaredField("${item.type}Title")
                    titleField.isAccessible = true
                    titleField[homeOrderFields] = item.title
                }
            } catch (e: Exception) {
                Logger.error("home item 赋值失败，请检查字段名称：${e.message}")
            }

            try {
                // The presence check makes a type without a ListSize field skip quietly instead of
                // logging.
                if (ReflectUtils.hasField(baseHttp.javaClass, "${item.type}ListSize")) {
                    if (!TextUtils.isEmpty(item.size)) {
                        val sizeField =
                            HomeBaseHttp::class.java.getDeclaredField("${item.type}ListSize")
                        sizeField.isAccessible = true
                        // The size is assigned as given, with no conversion.
                        sizeField[baseHttp] = item.size
                    }
                }
            } catch (e: Exception) {
                Logger.error("home item size 赋值失败，请检查字段名称：${e.message}")
            }
        }

        // 处理缺失的字段
        for (type in allTypes) {
            // If "fm" is not in the data, fmIndex is set to null.
            if (!givenTypes.contains(type)) {
                try {
                    val indexField =
                        HomeConfig.HomeOrderFields::class.java.getDeclaredField("${type}Index")
                    indexField.isAccessible = true
                    indexField[homeOrderFields] = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        HomeConfig.setOrder(homeOrderFields)
    }

    /**
     * Applies the order before super.initView, so the inherited setup runs after HomeConfig has
     * it.
     */
    override fun initView() {
        applyHomeItemOrder()
        super.initView()
    }

    //parsent相关
    override fun initPresenterHelpers() {
        // homeImpl stays null when the fragment has no activity.
        homeImpl = activity?.let { HomeBaseImpl(it, this) }
    }

    override fun onDataEmpty() {
    }

    override fun onNoop() {}

    override fun bindSearchClicks() {
        // An empty or missing search content keeps the inherited doctorName.
        val name = AppDataHolder.home?.searchBar?.content ?: ""
        if (!TextUtils.isEmpty(name)) {
            this.doctorName = name
        }
        super.bindSearchClicks()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
