/*
 * Shows a list of ConsultType entries as text rows and marks one of them as selected.
 * onBindViewHolder draws a row bold in the theme color when its code equals the code of
 * selectedSub, and plain in the default text color otherwise. A tap on a row goes through the
 * ViewHolder's click listener. That listener reports the tap to BuryPointTracker, stores the
 * tapped entry as selectedSub, passes it to the optional item click listener and then redraws
 * every row. Several methods first offer the call to PatchProxy and return its result when
 * isSupported is true.
 */
package com.welreno.consultant.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.ydlcommon.adapter.MyBaseAdapter
import com.welreno.consultant.R
import com.welreno.consultant.model.bean.ConsultType

class SubRecyclerViewAdapter(private val context: Context, private val subList: ArrayList<ConsultType>, private var selectedSub: ConsultType): RecyclerView.Adapter<SubRecyclerViewAdapter.ViewHolder>() {
    /**
     * Optional: when it is null, a tap still changes the selection and redraws the rows but
     * reports nothing to a listener.
     */
    private var itemClickListener: MyBaseAdapter.OnItemClickListener<ConsultType>? = null
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun getItemClickListener(): MyBaseAdapter.OnItemClickListener<ConsultType>? {
        return itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val result = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 14585, arrayOf<Class<*>>(ViewGroup::class.java, Integer.TYPE), ViewHolder::class.java)
        if (result.isSupported) {
            return result.result as ViewHolder
        }
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.consultant_item_consult_type, parent, false))
    }

    fun setItemClickListener(itemClickListener: MyBaseAdapter.OnItemClickListener<ConsultType>?) {
        this.itemClickListener = itemClickListener
    }

    inner class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView)  {
        init {
            itemView.setOnClickListener(object:View.OnClickListener{

                private val changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onClick(view: View) {
                    if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 14587, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    BuryPointTracker.onClick(view) //hook点击事件
                    // NO_POSITION means the holder has no adapter position at the moment, for
                    // example while a change is pending. The click is then ignored so subList is
                    // not indexed with -1.
                    if (this@ViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The selection is stored before the listener runs, so the listener
                        // receives the tapped entry, and getSelectedSub called inside onItemClick
                        // returns it too.
                        this@SubRecyclerViewAdapter.setSelectedSub(subList[this@ViewHolder.getAdapterPosition()])
                        if (this@SubRecyclerViewAdapter.getItemClickListener() != null) {
                            val itemClickListener = this@SubRecyclerViewAdapter.getItemClickListener()
                            itemClickListener!!.onItemClick(itemView, this@ViewHolder.getAdapterPosition(), this@SubRecyclerViewAdapter.getSelectedSub())
                        }
                        // Redraws every row rather than one, since the row highlighted before is
                        // not tracked by position and must lose its bold style as well.
                        this@SubRecyclerViewAdapter.notifyDataSetChanged()
                    }
                }
            })
        }
    }



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, 14583, arrayOf<Class<*>>(ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }

        val consultType = subList[position]
        holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName).setText(consultType.value)
        // Matching is by code, not by object, so a selectedSub taken from another list still
        // highlights the row with the same code.
        if (selectedSub.code == consultType.code) {
            holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName)
                    .setTypeface(Typeface.DEFAULT_BOLD)
            holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName)
                    .setTextColor(ContextCompat.getColor(context,
                            R.color.platform_main_theme))
        } else {
            // Both properties are reset here because row views are reused; without this branch a
            // recycled row could keep the bold theme style of a selected entry.
            holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName)
                    .setTypeface(Typeface.DEFAULT)
            holder.itemView.findViewById<TextView>(R.id.tvConsultTypeName)
                    .setTextColor(ContextCompat.getColor(context,
                            R.color.platform_default_text_color))
        }
    }

    fun setSelectedSub(selectedSub: ConsultType) {
        if (PatchProxy.proxy(arrayOf<Any>(selectedSub), this, changeQuickRedirect, false, 14586, arrayOf<Class<*>>(ConsultType::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only stores the value; rows change only after the adapter is notified, as the click
        // handler does.
        this.selectedSub = selectedSub
    }


    fun getContext(): Context {
        return this.context
    }

    fun getSubList(): ArrayList<ConsultType> {
        // Returns the adapter's own list, so changes made to it alter what gets bound and need a
        // notify call before they are drawn.
        return this.subList
    }

    fun getSelectedSub(): ConsultType {
        return this.selectedSub
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14584, arrayOf<Class<*>>(), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        // The count follows the list size, so each position passed to onBindViewHolder is a valid
        // index into subList.
        return this.subList.size
    }
}
