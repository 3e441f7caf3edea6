/*
 * Lists hot tests in a RecyclerView with one fixed header row at position 0 followed by one row
 * per HotTestBean. Every adapter position after the header maps to list index position minus one,
 * both when binding names and when reporting clicks. Clicks on normal rows go through
 * BuryPointTracker and then to the optional listener, which receives the adapter position and the
 * matching bean.
 */
package com.welreno.tests.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.ydlcommon.adapter.MyBaseAdapter
import com.welreno.tests.R
import com.welreno.tests.list.model.bean.HotTestBean

class HotTestListAdapter(val hotTestList: List<HotTestBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object HotTestListCompanion {
        private val TYPE_NORMAL = 0
        private var TYPE_HEADER = 1
    }

    override fun getItemCount(): Int {
        // The extra slot is the header, so an empty list still produces one row.
        return hotTestList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NormalViewHolder) {
            // Header holders fall through without binding; for position 3 the name comes from
            // hotTestList[2].
            holder.nameView.text = hotTestList[position - 1].name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return (if (viewType == TYPE_NORMAL) {
            NormalViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.tests_item_hot_test, parent, false)
            )
        } else {
            // The header holder is an anonymous subclass with no fields, and onBindViewHolder
            // binds nothing to it.
            object :
                RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.tests_item_hot_test_header, parent, false)
                ) {

            }
        })
    }

    inner class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView = itemView.findViewById<TextView>(R.id.tvTestName)!!

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    BuryPointTracker.onClick(v)
                    // A holder removed or not yet laid out reports NO_POSITION, and indexing the
                    // list with it would throw.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // The position passed to the listener still counts the header, while the
                        // bean is taken one index lower.
                        listener?.onItemClick(
                            itemView,
                            adapterPosition,
                            hotTestList[adapterPosition - 1]
                        )
                    }
                }

            })
        }
    }

    /**
     * When null, clicks are still tracked but nothing else happens.
     */
    var listener: MyBaseAdapter.OnItemClickListener<HotTestBean>? = null
}
