/*
 * Fetches the like list through LsmhApiHelper without parameters and exposes it as LiveData for
 * observers.
 */
package com.dalvorix.starcomic.viewmodel.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalvorix.starcomic.model.net.helper.LsmhApiHelper
import com.dalvorix.starcomic.model.net.vo.CartoonLikeVO

class CartoonLikeViewModel: ViewModel() {

    val list: MutableLiveData<CartoonLikeVO> by lazy {
        MutableLiveData<CartoonLikeVO>()
    }

    /**
     * Can be called again to refresh; each result replaces the previous one.
     */
    fun update() {
        LsmhApiHelper.getCartoonLike({
            list.value = it
        }, {})
    }
}
