// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad:BaseRecyclerViewAdapterHelper,
// not served): a RecyclerView adapter over one item layout, with only the members the programs call.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: arrayListOf()

    /**
     * Nothing here reads this flag; in the library it turns on item animations as views come into
     * sight.
     */
    var animationEnable: Boolean = false

    private var recyclerView: RecyclerView? = null
    private var onItemClickListener: OnItemClickListener? = null

    val context: Context
        get() = recyclerView!!.context

    protected abstract fun convert(holder: VH, item: T)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) as VH
        onItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener { v ->
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener.onItemClick(this, v, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        convert(holder, data[position])
    }

    override fun getItemCount(): Int = data.size

    fun getItem(position: Int): T = data[position]

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun getOnItemClickListener(): OnItemClickListener? = onItemClickListener

    open fun setNewInstance(list: MutableList<T>?) {
        if (list === data) return
        data = list ?: arrayListOf()
        notifyDataSetChanged()
    }

    open fun setList(list: Collection<T>?) {
        if (list !== data) {
            data.clear()
            if (list != null) data.addAll(list)
        }
        notifyDataSetChanged()
    }

    open fun addData(item: T) {
        data.add(item)
        notifyItemInserted(data.size - 1)
    }

    open fun addData(items: Collection<T>) {
        data.addAll(items)
        notifyItemRangeInserted(data.size - items.size, items.size)
    }

    open fun removeAt(position: Int) {
        // A position at or past the end throws here; the library's removeAt returns without change
        // when the position is not below the list's size.
        data.removeAt(position)
        notifyItemRemoved(position)
    }
}
