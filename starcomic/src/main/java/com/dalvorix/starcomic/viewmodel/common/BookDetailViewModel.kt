/*
 * Fetches one book's detail by id through LsmhApiHelper and publishes the result in a LiveData
 * that observers watch.
 */
package com.dalvorix.starcomic.viewmodel.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalvorix.starcomic.model.net.helper.LsmhApiHelper
import com.dalvorix.starcomic.model.net.vo.BookDetailVO

class BookDetailViewModel : ViewModel() {

    val detail: MutableLiveData<BookDetailVO> by lazy {
        MutableLiveData<BookDetailVO>()
    }

    fun update(id:Int) {
        LsmhApiHelper.getBookDetail(id, {
            // LiveData's value setter must run on the main thread, so this success callback must
            // be delivered there.
            detail.value = it
        }, {

        })
    }
}
