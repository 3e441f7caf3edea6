/*
 * Feeds a paging RecyclerView in which each page is one category from mditationListResponse. Each
 * page shows its category as a horizontal list driven by a nested MeditationTypeAdapter. The page
 * count follows the size of the response list, and a null list gives no pages.
 */
package com.welreno.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welreno.home.R
import homebean.MeditationBean as MeditationData

class MeditationViewPagerAdapter(private val context: Context, private val data: MeditationData) :
    RecyclerView.Adapter<MeditationViewPagerAdapter.MeditationViewPagerViewHolder>() {

    override fun onBindViewHolder(holder: MeditationViewPagerViewHolder, position: Int) {
        holder.recyclerView?.let {
            // A new LayoutManager and a new adapter are set on every bind, so a recycled page
            // never keeps the previous category's entries.
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // A null category entry leaves the inner list without an adapter. A null
            // lowerFloorMore is passed as an empty string, so the more link then starts from empty
            // text.
            it.adapter = data.mditationListResponse?.get(position)?.let { item ->
                MeditationTypeAdapter(
                    context,
                    item.mditationResponseList,
                    item.lowerFloorMore ?:"",
                    item.mditationDetailUrl,
                    item.cateId,
                    item.buried,
                    item.mark,
                    item.meditionType
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MeditationViewPagerViewHolder {
        return MeditationViewPagerViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.home_layout_meditation_entrance,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return data.mditationListResponse?.size ?: 0
    }

    inner class MeditationViewPagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.rv_meditation_type)
    }
}
