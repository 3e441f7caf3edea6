/*
 * Loads each member's avatar with Glide into the row's cIcon view. Every row shares one click
 * callback that receives no position, so a tap anywhere does the same thing.
 */
package com.welreno.dynamic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obtenia.ydlcommon.bean.community.CommunityMember
import com.welreno.dynamic.databinding.ItemIconBinding

/** A row of members' avatars (who joined a planet, who warmed a post); a tap on any opens the whole list. */
class IconAdapter(private val members: List<CommunityMember>) : RecyclerView.Adapter<IconAdapter.VH>() {
    /**
     * The callback is null until set, and taps before then do nothing.
     */
    private var clickListener: (() -> Unit)? = null

    class VH(val binding: ItemIconBinding) : RecyclerView.ViewHolder(binding.root)

    fun setClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemIconBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Glide tied to the row's view replaces a recycled row's earlier load with this member's
        // avatar.
        Glide.with(holder.itemView).load(members[position].avatar).into(holder.binding.cIcon)
        holder.itemView.setOnClickListener { clickListener?.invoke() }
    }

    override fun getItemCount(): Int = members.size
}
