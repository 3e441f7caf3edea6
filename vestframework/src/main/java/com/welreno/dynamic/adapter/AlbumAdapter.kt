/*
 * Shows album thumbnails, each loading its small image with Glide. Tapping a thumbnail builds a
 * preview list of the whole album, big image as url and small as cover, and passes it with the
 * tapped position to IConsultantService found through ServiceLocator.
 */
package com.welreno.dynamic.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.obtenia.webview.PreviewModel
import com.welreno.consultant.api.IConsultantService
import com.welreno.dynamic.R

import homebean.Album

import service.ServiceLocator

class AlbumAdapter(picList: MutableList<Album>) : RecyclerView.Adapter<AlbumAdapter.VH>() {
    /**
     * Holds the caller's list itself, so changes the caller makes show up after the adapter is
     * notified.
     */
    private val pictures: MutableList<Album> = picList


    inner class VH(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: VH, position: Int) {
        /**
         * getOrNull gives Glide a null source instead of throwing when the position is out of
         * range.
         */
        Glide.with(holder.itemView).load(pictures.getOrNull(position)?.small)
            .into(holder.itemView.findViewById<ImageFilterView>(R.id.iv_photo))

        holder.itemView.findViewById<ImageFilterView>(R.id.iv_photo)
            .setOnClickListener {
                // The preview list is built from the whole album at click time, so position indexes the
                // full set. The big image is shown and the small one is used as its cover.
                val tempList = arrayListOf<PreviewModel.PreviewMedia>()
                pictures.forEach {
                    PreviewModel.PreviewMedia().apply {
                        url = it.big
                        cover = it.small
                        sourcesType = 1
                    }.also {
                        tempList.add(it)
                    }
                }
                // Uses the position captured at bind time. The context cast throws
                // ClassCastException if the row was inflated with a context that is not an
                // Activity.
                ServiceLocator.getService(IConsultantService::class.java)
                    .pictureToPreview(position, tempList, holder.itemView.context as Activity, false)
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false))

    override fun getItemCount(): Int = pictures.size
}
