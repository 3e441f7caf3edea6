/*
 * Multi-type list adapter that binds SubItems by itemType: type 1 for selectable entries, type 2
 * for section titles, type 3 for history rows and type 4 for an empty layout, each tied to a
 * layout in init. Type 1 rows branch on the item's locationCode, so the located entry, an
 * unauthorised placeholder and ordinary entries each render differently. Ordinary entries are
 * highlighted when their code equals selectedSub's code. Relocate taps go to OnAuthClickListener,
 * and the history delete icon is reported through the adapter's child-click mechanism.
 */
package com.welreno.consultant.adapter

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.consultant.R
import com.welreno.consultant.model.bean.SubItem

class SubRecyclerViewAdapterNew(data: MutableList<SubItem>, var selectedSub: SubItem?, val locationCode: String, var mOnAuthClickLister: OnAuthClickListener)
    : BaseMultiItemQuickAdapter<SubItem, BaseViewHolder>(data) {


    /**
     * Both arguments are nullable, so every call uses safe calls; a null item or an unknown
     * itemType binds nothing.
     */
    override fun convert(helper: BaseViewHolder?, item: SubItem?) {
        when(item?.itemType) {
            1 -> {
                helper?.setText(R.id.tvConsultTypeName, item?.value)
                val tvConsultTypeName = helper?.getView<TextView?>(R.id.tvConsultTypeName)
                // The branches are checked in order, so if the adapter's own locationCode were
                // "NotAuth", such a row would take this first branch, not the unauthorised one.
                if(item?.locationCode == locationCode) { // 定位城市
                    helper?.setVisible(R.id.reLocation, false)
                    helper?.setVisible(R.id.location_img, true)
                    helper?.getView<ImageView?>(R.id.location_img)?.drawable?.setTint(mContext.resources.getColor(R.color.platform_color_black_333333))
                    helper?.itemView?.isEnabled = true
                }else if(item?.locationCode == "NotAuth"){ // 未授权
                    helper?.setVisible(R.id.reLocation, true)
                    // The listener is attached again on each bind; a tap calls onAuthClick on the
                    // host-supplied listener.
                    helper?.getView<TextView?>(R.id.reLocation)?.setOnClickListener {
                        this.mOnAuthClickLister.onAuthClick()
                    }
                    helper?.setVisible(R.id.location_img, true)
                    tvConsultTypeName?.typeface = Typeface.DEFAULT
                    tvConsultTypeName?.setTextColor(ContextCompat.getColor(mContext, R.color.platform_default_text_color))
                    helper?.getView<ImageView?>(R.id.location_img)?.drawable?.setTint(ContextCompat.getColor(mContext, R.color.platform_color_black_333333))
                    // The placeholder row is disabled, so only its relocate view reacts to taps.
                    helper?.itemView?.isEnabled = false
                }else{
                    helper?.setVisible(R.id.reLocation, false)
                    helper?.itemView?.isEnabled = true
                    helper?.setVisible(R.id.location_img, false)
                    // Codes are compared rather than instances; when selectedSub is null, only an
                    // item whose code is also null matches.
                    if (this.selectedSub?.code == item?.code) {
                        tvConsultTypeName?.typeface = Typeface.DEFAULT_BOLD
                        tvConsultTypeName?.setTextColor(ContextCompat.getColor(mContext, R.color.platform_main_theme))
                    }else {
                        tvConsultTypeName?.typeface = Typeface.DEFAULT
                        tvConsultTypeName?.setTextColor(ContextCompat.getColor(mContext, R.color.platform_default_text_color))
                    }
                }

            }
            2 -> {
                helper?.setText(R.id.title, item?.title)
                // Only the "最近浏览" title shows its delete icon and top line; here setGone's second
                // argument true means visible.
                if (item?.title == "最近浏览") {
                    helper?.setGone(R.id.history_delete, true)
                    helper?.setGone(R.id.top_line, true)
                    // Registers the delete icon for child clicks, so the host handles it in the
                    // adapter's item-child click listener.
                    helper?.addOnClickListener(R.id.history_delete)
                }else {
                    helper?.setGone(R.id.history_delete, false)
                    helper?.setGone(R.id.top_line, false)
                }
            }
            3 -> {
                helper?.setText(R.id.history_title, item?.value)
            }
            4 -> {

            }
        }
    }

    interface OnAuthClickListener{
        fun onAuthClick()
    }

    /**
     * These type numbers must match the itemType values SubItem reports, or rows fall through the
     * when in convert.
     */
    init {

        addItemType(1, R.layout.consultant_item_consult_type)
        addItemType(2, R.layout.consultant_item_consult_title)
        addItemType(3, R.layout.consultant_item_consult_history)
        addItemType(4, R.layout.consultant_item_consult_empty)
    }

}
