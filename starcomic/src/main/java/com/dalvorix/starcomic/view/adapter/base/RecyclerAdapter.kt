/*
 * Provides a generic data-binding RecyclerView adapter in which every row inflates the same
 * layoutId into a binding, and a subclass fills it in through onRecycle. Assigning list redraws
 * every row, and a null list shows zero rows.
 */
package com.dalvorix.starcomic.view.adapter.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerAdapter<T, V : ViewDataBinding>(private val layoutId: Int) :
    RecyclerView.Adapter<RecyclerViewHolder<V>>() {

    var list: List<T>? = null
        set(value) {
            field = value
            // Every assignment triggers a full redraw with no diffing, even when the same list is
            // assigned again.
            notifyDataSetChanged()
        }

    abstract fun onRecycle(holder: RecyclerViewHolder<V>, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<V> {
        return RecyclerViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                layoutId,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder<V>, position: Int) {
        // The row count comes from getItemCount on this same list, so a null list is never bound.
        list?.let { onRecycle(holder, it[position]) }
    }

}
