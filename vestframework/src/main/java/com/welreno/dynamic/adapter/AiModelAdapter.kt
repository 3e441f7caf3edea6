/*
 * Shows AI models in cells of equal width. The last entry is always drawn as a fixed explore cell
 * that opens its suggestJumpUrl in NewH5Activity. The other cells show the model picture and name,
 * and the selected cell gets a border and full-opacity name in the colour mTextRGB.
 * mCurrentPosition and mTextRGB are shared by all rows: a tap changes both and passes the model to
 * mAction. Neither setList, updateElement nor a tap notifies the adapter, so the caller must
 * request the redraw.
 */
package com.welreno.dynamic.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.view.CircleImageView
import com.welreno.dynamic.R
import com.welreno.dynamic.bean.AiModel

import ext.orZero

class AiModelAdapter : RecyclerView.Adapter<AiModelAdapter.VH>() {
    class VH(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Starts with one blank model, so itemCount is 1 before setList; in that case bind only sets
     * the cell width and returns.
     */
    private val mList = mutableListOf(AiModel())

    var mAction: ((AiModel) -> Unit)? = null

    /**
     * Starts at 0, so the first model is shown as selected until a tap changes it.
     */
    private var mCurrentPosition = 0
    @ColorInt
    var mTextRGB = 0

    /**
     * A null list changes nothing, not even the colour. Otherwise the contents are replaced in
     * place, and the current selection index is kept.
     */
    fun setList(@ColorInt mTextRGB: Int, list: List<AiModel>?) {
        list ?: return
        this.mTextRGB = mTextRGB
        mList.clear()
        mList.addAll(list)
    }

    /**
     * Only the first model with a matching id is replaced. If none matches, the list is left as it
     * is.
     */
    fun updateElement(model: AiModel?) {
        model ?: return
        val index = mList.indexOfFirst {
            it.id.orZero(-1) > -1 && it.id == model.id
        }
        if (index == -1) {
            return
        }

        mList[index] = model
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: VH, position: Int) {
        val model = mList.getOrNull(position)
        val view = holder.itemView
        model ?: return
        view ?: return
        // Each item gets an equal share, so 1080 from ScreenUtils.getScreenWidth() over 4 items gives 270 each.
        view.findViewById<LinearLayout>(R.id.ll).layoutParams.width = ScreenUtils.getScreenWidth() / itemCount

        // The last position is always the explore cell, whatever model sits there; only that
        // model's suggestJumpUrl is used.
        if (position == itemCount - 1) {
            if (itemCount == 1) {
                return
            }
            view.findViewById<CircleImageView>(R.id.ci_icon).apply {
                setImageResource(R.drawable.icon_explore)
                // A border colour of 0 keeps the explore cell from ever looking selected.
                setBorderColor(0)
            }
            view.setOnClickListener {
                NewH5Activity.launch(holder.itemView.context,
                    H5Params(model.suggestJumpUrl ?: "", ""))
            }
            view.visibility = View.VISIBLE
        } else {
            val ci_icon = view.findViewById<CircleImageView>(R.id.ci_icon)
            Glide.with(view).load(model.minPicture)
                .placeholder(if (position == 0) R.drawable.icon_ai else 0)
                .into(ci_icon)
            ci_icon.setBorderColor(if (mCurrentPosition == position) mTextRGB else 0)
            view.setOnClickListener {
                // Tapping the cell that is already selected does nothing.
                if (mCurrentPosition == holder.adapterPosition) {
                    return@setOnClickListener
                }
                // adapterPosition is read at click time, because position can be stale after items move.
                mCurrentPosition = holder.adapterPosition

                // The new colour comes from the tapped model's home textRGB, or 0 if it is
                // missing. Color.parseColor throws IllegalArgumentException on text it cannot
                // parse.
                mTextRGB = mList.getOrNull(mCurrentPosition)?.colorJsonObj?.home?.textRGB
                    ?.let { Color.parseColor(it) } ?: 0
                // Gets the model bound to this cell. Borders and name alpha change only when rows
                // are bound again.
                mAction?.invoke(model)
            }
        }
        view.findViewById<TextView>(R.id.tv_name).apply {
            text = model.modelName
            setTextColor(mTextRGB)
            alpha = if (mCurrentPosition == position) 1f else 0.7f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_model, parent, false))

    override fun getItemCount() = mList.size
}
