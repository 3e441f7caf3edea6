/*
 * Renders category chips whose selection lives in the caller's selectedCategories list, which the
 * click handler changes in place. Item 0 is exclusive: choosing it clears every other choice,
 * choosing any other item drops it, and removing the last other choice selects it again, so after
 * any tap the list is never empty. Membership is tested with contains, so it rests on how
 * CateGroup defines equality.
 */
package com.welreno.consultant.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.CateGroup
import com.welreno.consultant.R

class CategoryRecyclerViewAdapter(
    private val context: Context,
    private val categories: ArrayList<CateGroup>,
    private val selectedCategories: ArrayList<CateGroup>
) : RecyclerView.Adapter<CategoryRecyclerViewAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val targetId=categories[position]
        holder.sortName.text = categories[position].cateName
        // The chip's look follows the selected state of the TextView.
        holder.sortName.isSelected=selectedCategories.contains(targetId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.consultant_item_subject, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sortName: TextView = itemView.findViewById(R.id.tv_sort_name)
        init {
            itemView.setOnClickListener {
                    // A tap can arrive while the holder has no adapter position, for example
                    // during a removal, and is ignored then.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        val targetId=categories[adapterPosition]
                        if(adapterPosition==0){
                            selectedCategories.clear()
                            selectedCategories.add(targetId)
                            // Any number of chips may have been cleared, so all rows are rebound.
                            notifyDataSetChanged()
                        }
                        else{
                            if(selectedCategories.contains(targetId)){
                                selectedCategories.remove(targetId)
                                notifyItemChanged(adapterPosition)
                                // Example: with only item 3 chosen, tapping it empties the list,
                                // so item 0 is added back.
                                if(selectedCategories.size==0)
                                {
                                    selectedCategories.add(categories[0])
                                    notifyItemChanged(0)
                                }
                            }
                            else{
                                selectedCategories.add(targetId)
                                notifyItemChanged(adapterPosition)
                                if(selectedCategories.contains(categories[0])){
                                    selectedCategories.remove(categories[0])
                                    notifyItemChanged(0)
                                }
                            }
                        }
                    }
                }
            }
    }

}
