/*
 * Loads the blood list through LsmhApiHelper and exposes it as LiveData; each successful update
 * replaces the previous value.
 */
package com.dalvorix.starcomic.viewmodel.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalvorix.starcomic.model.net.helper.LsmhApiHelper
import com.dalvorix.starcomic.model.net.vo.CartoonBloodListVO

class CartoonBloodListViewModel: ViewModel() {

    /**
     * Created once on first access, so observers attached before update still receive the later
     * result.
     */
    val list : MutableLiveData<CartoonBloodListVO> by lazy {
        MutableLiveData<CartoonBloodListVO>()
    }

    fun update() {
        LsmhApiHelper.getCartoonBloodList({
            list.value = it
        }, {

        })
    }
}
