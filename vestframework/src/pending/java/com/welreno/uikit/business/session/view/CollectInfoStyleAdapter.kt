/*
 * Shows at most nine strings as title rows in a RecyclerView and passes the tapped string to the
 * event callback. Each row is inflated from an item layout, and its tv_title text is set from the
 * list entry at its position.
 */
package com.welreno.uikit.business.session.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welreno.im.R
import com.obtenia.ydlcommon.utils.ClickUtils

class CollectInfoStyleAdapter(var list:List<String>,var event : (String) -> Unit): RecyclerView.Adapter<CollectInfoStyleAdapter.InfoStyleHolder>(){

    override fun onBindViewHolder(holder: InfoStyleHolder, position: Int) {
        holder.bindData(list.get(position))
        // The listener keeps the position from bind time and reads list at that index when tapped.
        // The tap is dropped whenever ClickUtils.isFastClick() returns true.
        holder.itemView.setOnClickListener{
            if (ClickUtils.isFastClick()) return@setOnClickListener;
            event.invoke(list.get(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoStyleHolder {
        return InfoStyleHolder(LayoutInflater.from(parent.context).inflate(R.layout.im_item_collect_info_question_style,parent,false))
    }

    override fun getItemCount(): Int {
        // Caps the row count at nine: a list of 12 shows entries 0 to 8 only, while a list of 5
        // shows all five.
        return if(list.size<=9) list.size else 9
    }

    inner class InfoStyleHolder(var view:View):RecyclerView.ViewHolder(view){
        /**
         * Looked up once per holder, so each rebind only sets text.
         */
        private val textView: TextView = view.findViewById(R.id.tv_title)

        fun bindData(title:String){
            textView.text = title
        }
    }
}
