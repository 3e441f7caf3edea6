/*
 * Shows album pictures, loading each cell's small image with Glide. A tap hands the whole list to
 * the consultant service's picture preview, starting at the tapped position. The adapter keeps no
 * state beyond the list it is given, so the preview list is rebuilt on every tap.
 */
package com.welreno.home.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obtenia.webview.PreviewModel
import com.welreno.consultant.api.IConsultantService
import com.welreno.home.R
import kotlin.collections.getOrNull
import homebean.Album
import service.ServiceLocator

class AlbumAdapter(private val picList: List<Album>) : RecyclerView.Adapter<AlbumAdapter.VH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
        return VH(itemView)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // getOrNull makes an out-of-range position load null instead of throwing.
        Glide.with(holder.itemView)
            .load(picList.getOrNull(position)?.small)
            .into(holder.itemView.findViewById<ImageFilterView>(R.id.iv_photo))
        holder.itemView.findViewById<ImageFilterView>(R.id.iv_photo).setOnClickListener {
            previewPictures(position, holder, it)
        }
    }

    private fun previewPictures(position: Int, holder: VH, it: View?) {
        // Each album becomes one preview entry in list order, with big as url and small as cover,
        // so position points at the same picture in the preview.
        val pictureIds = picList.mapIndexedTo(ArrayList<PreviewModel.PreviewMedia>()) { _, album ->
            PreviewModel.PreviewMedia().apply {
                url = album.big
                cover = album.small
                sourcesType=1
            }
        }
        // The holder's context is cast to Activity, so a view inflated under a non-Activity
        // context throws ClassCastException here.
        ServiceLocator.get(IConsultantService::class.java)
            .pictureToPreview(position, pictureIds, holder.itemView.context as Activity, false)
    }

    override fun getItemCount() = picList.size

    inner class VH(view: View) : RecyclerView.ViewHolder(view)
}
