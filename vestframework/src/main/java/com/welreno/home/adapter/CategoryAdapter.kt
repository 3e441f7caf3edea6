/*
 * Binds category entries into cells that show an icon and a title, and reports a tap on a cell to
 * HomeEventListener. The mHasBanner flag is fixed at construction and picks tighter spacing when a
 * banner is shown: a title top margin of 5dp instead of 7dp, and a cell bottom margin of 10dp
 * instead of 16dp.
 */
package com.welreno.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydl_image.module.ImageLoader2
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.welreno.home.model.bean.HomeHeaderBean
import utils.NumberUtils

class CategoryAdapter(private val context: Context, private val cateList: List<HomeHeaderBean.CategoryGoldListDataBean>, private val homeEvent: HomeEventListener,private val mHasBanner :Boolean) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    /**
     * Looks up the three child views once per holder, so binding does not search the view tree
     * each time.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.category_img)
        val title: TextView = itemView.findViewById(R.id.category_text)
        val layout: LinearLayout = itemView.findViewById(R.id.ll)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        ImageLoader2.with(context).load(cateList[position].icon).centerCrop().into(holder.icon)
        holder.title.text = cateList[position].title
        // This is a safe cast: if the title's params are not margin params, the top margin is left
        // alone.
        val marginLayoutParams = holder.title.layoutParams as? ViewGroup.MarginLayoutParams
        marginLayoutParams?.topMargin = NumberUtils.dpToPx(if (mHasBanner) 5 else 7).toInt()
        // Unlike the title's cast, this cast is unchecked and throws if ll's params are not
        // MarginLayoutParams. Assigning the params back afterwards makes the view lay itself out
        // again.
        val layoutLayoutParams = holder.layout.layoutParams as ViewGroup.MarginLayoutParams
        layoutLayoutParams.bottomMargin = NumberUtils.dpToPx(if (mHasBanner) 10 else 16).toInt()
        holder.layout.layoutParams = layoutLayoutParams
        // The listener captures the position as bound, and that position is the index into
        // cateList that onCategoryClick reads.
        holder.itemView.setOnClickListener { onCategoryClick(position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_category_list_item, parent, false))
    }

    override fun getItemCount(): Int {
        return cateList.size
    }
    private fun onCategoryClick(position: Int, it: View?) {
        homeEvent.onCategoryClick(cateList[position])
    }
}
