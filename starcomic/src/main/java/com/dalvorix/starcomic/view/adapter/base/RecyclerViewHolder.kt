/*
 * Wraps a data binding as a RecyclerView holder, using the binding's root as the item view.
 */
package com.dalvorix.starcomic.view.adapter.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

data class RecyclerViewHolder<V : ViewDataBinding>(val binding: V) : RecyclerView.ViewHolder(binding.root)
