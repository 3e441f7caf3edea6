/*
 * Renders each outer ranking card, choosing its title, icon, colour and background by type. Inside
 * it nests a vertical list of up to ten words, built from a fresh inner adapter on every bind.
 * Clicks in any inner list come back through onItemClick, which passes both positions on to the
 * OnItemMoveListener set with setListener. That listener must be set before the first inner click,
 * or the lateinit read throws.
 */
package com.welreno.consultant.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import consultbean.HotSearchOutItem
import com.welreno.consultant.R

class HotSearchSlideAdapter(private val context: Context, private val outList: List<HotSearchOutItem>) : RecyclerView.Adapter<HotSearchSlideAdapter.ViewHolder>(), HotSearchSlideInAdapter.OnLeftClickListener {
    lateinit var onLeftClickListener: OnItemMoveListener
    /**
     * Overwritten on each bind, so it only refers to the inner adapter of the most recently bound
     * card.
     */
    private lateinit var hotinAdapter: HotSearchSlideInAdapter

    interface OnItemMoveListener{
        fun onItemMove(fromPosition: Int, toPosition: Int)
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_in_title)
        val titleImage: ImageView = itemView.findViewById(R.id.iv_title)
        val inRecycler: RecyclerView = itemView.findViewById(R.id.hot_search_in_recy)
        val topBg: ImageView = itemView.findViewById(R.id.hot_search_topbg)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //type : 1热搜榜   4测评榜
        if (outList[position].type == 1) {
            holder.titleImage.background = context.getDrawable(R.drawable.hot_sear_top_icon)
            holder.titleView.text = "热搜榜"
            holder.titleView.setTextColor(context.getColor(R.color.consultant_color_ff9c81))
            holder.topBg.background =context.getDrawable(R.drawable.hot_search_top_1)
        }
        else if (outList[position].type == 4) {
            holder.titleImage.background = context.getDrawable(R.drawable.hot_search_tests_icon)
            holder.titleView.text = "测评榜"
            holder.titleView.setTextColor(context.getColor(R.color.consultant_color_b0d279))
            holder.topBg.background =context.getDrawable(R.drawable.hot_search_top2)
        }

        //最多展示十个
        if (outList[position].functionWordList.size > 10) {
            // The outer card position is handed to the inner adapter together with its words.
            hotinAdapter = HotSearchSlideInAdapter(context, outList[position].functionWordList.subList(0, 10), position)
        } else {
            hotinAdapter = HotSearchSlideInAdapter(context, outList[position].functionWordList, position)
        }

        hotinAdapter.setLeftClickListener(this) //设置监听
        // A new LinearLayoutManager and a new adapter are attached on every bind, replacing those
        // of any earlier item in this holder.
        holder.inRecycler.layoutManager = LinearLayoutManager(context)
        holder.inRecycler.adapter = hotinAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.hot_search_result_out_item, parent, false)
        return ViewHolder(view)
    }

    //内部列表的回调转发给外部监听
    override fun onItemClick(fromPosition: Int, toPosition: Int) {
        onLeftClickListener.onItemMove(fromPosition, toPosition)
    }

    override fun getItemCount(): Int {
        return outList.size
    }

    fun setListener(leftListener: OnItemMoveListener) {
        this.onLeftClickListener = leftListener
    }
}
