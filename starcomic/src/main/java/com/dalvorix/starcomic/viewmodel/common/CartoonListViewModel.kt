/*
 * Loads a cartoon list selected by a data type string and republishes it through LiveData kept
 * across configuration changes.
 */
package com.dalvorix.starcomic.viewmodel.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalvorix.starcomic.model.net.helper.LsmhApiHelper
import com.dalvorix.starcomic.model.net.vo.CartoonListVO

class CartoonListViewModel: ViewModel() {
    val list: MutableLiveData<CartoonListVO> by lazy {
        MutableLiveData<CartoonListVO>()
    }

    /**
     * dataType is forwarded unchanged; switching it replaces the list with the new type's result.
     */
    fun update(dataType: String) {
        LsmhApiHelper.getCartoonList(dataType, {
            list.value = it
        }, {})
    }
}
