/*
 * Fetches the new index list from LsmhApiHelper and stores the response in indexList for
 * observers.
 */
package com.dalvorix.starcomic.viewmodel.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalvorix.starcomic.model.net.helper.LsmhApiHelper
import com.dalvorix.starcomic.model.net.vo.NewIndexListVO

class NewIndexListViewModel: ViewModel() {
    val indexList: MutableLiveData<NewIndexListVO> by lazy {
        MutableLiveData<NewIndexListVO>()
    }

    fun update() {
        LsmhApiHelper.getNewIndexList({
            // Setting value directly requires the main thread; a callback on a background thread
            // would throw.
            indexList.value = it
        }, {})
    }
}
