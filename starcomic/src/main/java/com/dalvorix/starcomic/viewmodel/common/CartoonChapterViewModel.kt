/*
 * Fetches a chapter's image list for a book and chapter id pair, pushing the result into LiveData
 * for observers.
 */
package com.dalvorix.starcomic.viewmodel.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalvorix.starcomic.model.net.helper.LsmhApiHelper
import com.dalvorix.starcomic.model.net.vo.ImgListVO

class CartoonChapterViewModel: ViewModel() {
    val list: MutableLiveData<ImgListVO> by lazy {
        MutableLiveData<ImgListVO>()
    }

    fun update(bookId: String, chapterId: String) {
        LsmhApiHelper.getCartoonChapter(bookId, chapterId, {
            // Each success replaces the stored value, so observers keep whichever response was
            // delivered last.
            list.value = it
        }, {})
    }
}
