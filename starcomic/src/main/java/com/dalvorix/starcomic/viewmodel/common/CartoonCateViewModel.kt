/*
 * Requests one page of a category listing by data type and category, publishing each fetched page
 * into a single LiveData.
 */
package com.dalvorix.starcomic.viewmodel.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalvorix.starcomic.model.net.helper.LsmhApiHelper
import com.dalvorix.starcomic.model.net.vo.CartoonCateVO

class CartoonCateViewModel: ViewModel() {
    val list: MutableLiveData<CartoonCateVO> by lazy {
        MutableLiveData<CartoonCateVO>()
    }

    /**
     * The page number is passed as a string and defaults to "1"; each call overwrites list, so
     * pages replace rather than append.
     */
    fun update(dataType: String, category: String, page: String = "1") {
        LsmhApiHelper.getCartoonCate(dataType, category, page, {
            list.value = it
        }, {})
    }
}
