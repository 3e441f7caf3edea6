/*
 * Shows one section per category title, each with a nested three-column grid of detail items bound
 * by its own CategoryDetailTextAdapter. The two constructor lists are parallel: title i names the
 * items at detail index i, and the row count comes from the title list alone. Each title's
 * collapse flag holds the expand state, so it outlives the fresh inner adapter built on every
 * bind. A detail tap reaches the registered OnCategoryClickListener as a section and item position
 * pair, so registerClickListener must run before any tap.
 */
package com.welreno.consultant.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bean.CateItem
import model.CategoryTitle
import com.welreno.consultant.R

class CategoryDetailAdapter(private val context: Context, private val categoryDetailList: List<List<CateItem>>,private val categoryNamelList:List<CategoryTitle>):
    RecyclerView.Adapter<CategoryDetailAdapter.ViewHolder>(){
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val categoryName: TextView = itemView.findViewById(R.id.category_name)
        val detailList: RecyclerView = itemView.findViewById(R.id.category_list_detail)
        val collapseText: TextView = itemView.findViewById(R.id.collapse_hide)
        val arrowIcon: ImageView = itemView.findViewById(R.id.arrow_collapse_hide)
    }
    /**
     * Set only through registerClickListener and unset until then.
     */
    lateinit var outAdapterClicklistener: OnCategoryClickListener
    interface OnCategoryClickListener {
        fun onDetailClick(categoryPosition: Int, detailPosition: Int)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.categoryName.text = categoryNamelList[position].string
        // The inner adapter works on the same CateItem objects, so the visibility flags it writes
        // stay on them across binds.
        val categoryDetailTextAdapter = CategoryDetailTextAdapter(context, categoryDetailList[position])
        categoryDetailTextAdapter.registerClickListener(object:CategoryDetailTextAdapter.OnTextItemClickListener{
            override fun onTextClick(detailPosition:Int){
                outAdapterClicklistener.onDetailClick(position, detailPosition)
            }
        })
        // The toggle appears only when collapsing would hide something: collapseAll keeps the
        // first nine items, so a list of 10 shows it and a list of 9 does not.
        if (categoryDetailList[position].size>9){
            holder.collapseText.visibility=View.VISIBLE
            holder.arrowIcon.visibility=View.VISIBLE
        }
        else{
            holder.collapseText.visibility=View.GONE
            holder.arrowIcon.visibility=View.GONE
        }
        // A true flag means the full list is shown with the hide arrow; false trims the list to
        // nine items with the other arrow.
        if (categoryNamelList[position].collapse){
            categoryDetailTextAdapter.expandAll()
            holder.collapseText.text="收起"
            holder.arrowIcon.background=context.resources.getDrawable(R.drawable.consult_hide_arrow)
        }
        else{
            categoryDetailTextAdapter.collapseAll()
            holder.collapseText.text="展开"
            holder.arrowIcon.background=context.resources.getDrawable(R.drawable.consult_collapse_arrow)
        }
        // Flips the flag stored on the title first, then updates label, arrow and inner list to
        // match, so a later rebind restores the same state.
        holder.collapseText.setOnClickListener {
            if (categoryNamelList[position].collapse){
                categoryNamelList[position].collapse=false
                holder.collapseText.text="展开"
                holder.arrowIcon.background=context.resources.getDrawable(R.drawable.consult_collapse_arrow)
                categoryDetailTextAdapter.collapseAll()
            }
            else{
                categoryNamelList[position].collapse=true
                holder.collapseText.text="收起"
                holder.arrowIcon.background=context.resources.getDrawable(R.drawable.consult_hide_arrow)
                categoryDetailTextAdapter.expandAll()
            }
        }
        // With three columns, the nine items kept when collapsed fill exactly three rows.
        holder.detailList.layoutManager = GridLayoutManager(context, 3)
        holder.detailList.adapter = categoryDetailTextAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.eight_category_detail_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categoryNamelList.size
    }

    fun registerClickListener(listener: OnCategoryClickListener){
        this.outAdapterClicklistener=listener
    }
}
