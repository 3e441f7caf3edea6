/*
 * Renders each QuestionItem as a CommonQuestionItemView built in code, and reports the tapped
 * item's title and id to the event callback. Each bind passes the title and keyword so the item
 * can highlight a match, plus a flag marking the final row so its divider is hidden.
 */
package com.welreno.uikit.business.session.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welreno.uikit.custom.http.response.QuestionItem

class CommonQuestionAdapter(
    var mContext: Context,
    var list: List<QuestionItem>,
    var event: (String, String) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The item view inflates its own layout in its constructor, so parent is not used to build
        // it.
        val view = CommonQuestionItemView(mContext)
        return CommonQuestionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CommonQuestionViewHolder).run {
            (itemView as CommonQuestionItemView).bindTitle(
                list[position].title,
                list[position].keyword,position== list.size-1
            )
            // The position captured here is used by dispatchItemClick to read title and id when
            // the row is tapped.
            itemView.setOnClickListener { dispatchItemClick(position, it) }
        }
    }

    private fun dispatchItemClick(position: Int, view: View) {
        event.invoke(list[position].title, list[position].id)
    }

    inner class CommonQuestionViewHolder(item: CommonQuestionItemView) :
        RecyclerView.ViewHolder(item)
}
