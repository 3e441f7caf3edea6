/*
 * Bottom-anchored dialog fragment offering album, photo and cancel choices. Each tap passes a
 * fixed code and the dialog itself to the caller's listener: 0 for album, 1 for photo, 2 for
 * cancel. The caller acts on the code and decides whether to dismiss.
 */
package com.welreno.user.mine

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import com.obtenia.ydlcommon.base.BaseDialogFragment
import com.welreno.user.R
import kotlinx.android.synthetic.main.dialog_album_photo.view.*

class AvaterDialog : BaseDialogFragment() {

    // Must be assigned before any button is tapped, or the first tap throws
    // UninitializedPropertyAccessException.
    lateinit var listener: (Int, DialogFragment) -> Unit

    override fun gravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.tv_album.setOnClickListener {
            onAlbumClick(it)
        }

        view.tv_photo.setOnClickListener {
            onPhotoClick(it)
        }

        view.tv_cancel.setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onAlbumClick(view: View) {
        listener.invoke(0, this)
    }

    private fun onPhotoClick(view: View) {
        listener.invoke(1, this)
    }

    private fun onCancelClick(view: View) {
        listener.invoke(2, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun layoutResId(): Int {
        return R.layout.dialog_album_photo
    }


}
