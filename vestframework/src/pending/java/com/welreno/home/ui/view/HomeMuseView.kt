/*
 * Shows a vertical home-screen section with a title header, four "muse" cards and four "sleeps"
 * rows, and passes taps on them to a MuseEventListener. The constructor inflates the fixed layout
 * and sets the title. After that, bindData must be called with a bean to attach the click
 * handlers. Each handler reports the click to BuryPointTracker, then calls the listener with the
 * item's audio URL, the bean as JSON and the text of the tapped slot. Only the first four items of
 * each list are wired, and any further items are ignored.
 */
package com.welreno.home.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.obtenia.burypointlib.BuryPointTracker
import com.welreno.home.R
import com.welreno.home.config.HomeConfig
import com.welreno.home.event.MuseEventListener
import com.welreno.home.model.bean.HomeMuseBean

class HomeMuseView(private val mContext: Context, private var listener: MuseEventListener?) : LinearLayout(mContext){
    private val siblings = ArrayList<HomeMuseView>()
    init {
        initView()
    }

    @SuppressLint("RestrictedApi")
    private fun initView() {
        orientation = LinearLayout.VERTICAL

        // RecyclerView.LayoutParams lets this view be added directly as a RecyclerView child,
        // filling the width with a height that follows its content.
        val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        layoutParams = params

        // Inflating with this as the root attaches the layout's children to this LinearLayout.
        // That is why the findViewById calls here and in bindData resolve, so this must run before
        // the title lookup.
        inflate(mContext, R.layout.home_muse_view, this)
        // The title comes from HomeConfig.order when the view is built, not from the bean, so
        // bindData never changes it.
        findViewById<HomeCommonTitleView>(R.id.homeModuleMuseViewHomeCommonTitleView).setTitle(HomeConfig.order.museTitle)

    }

    /**
     * A null bean does nothing and leaves any earlier handlers in place. Rebinding replaces the
     * handlers only on slots the new lists reach. For example, binding four muses and then two
     * leaves the third and fourth cards with the old handlers.
     */
    fun bindData(bean: HomeMuseBean?) {
        if (bean != null) {
            // This is serialized once at bind time, so audio taps pass a snapshot of the bean. The
            // title tap below serializes again on each click and reflects any later change to the
            // bean.
            var dataJson = Gson().toJson(bean)
            findViewById<HomeCommonTitleView>(R.id.homeModuleMuseViewHomeCommonTitleView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    BuryPointTracker.onClick(view)
                    listener?.onMuseTitleClick(Gson().toJson(bean))
                }

            })
            // Each slot is wired only when its list has more items than the slot index. A muses
            // list of two wires muse_first and muse_second and leaves the other two cards
            // untouched.
            if (bean.muses != null && bean.muses?.size!! > 0) {
                findViewById<CardView>(R.id.muse_first).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        BuryPointTracker.onClick(view)
                        // The label is read from the TextView when tapped, not from the bean, so
                        // it is whatever text that view holds at that moment.
                        listener?.onMuseAudioClick(bean.muses!![0].audioUrl, dataJson, findViewById<TextView>(R.id.muse_first_text).text.toString())
                    }
                })
            }
            if (bean.muses != null && bean.muses?.size!! > 1) {
                findViewById<CardView>(R.id.muse_second).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        BuryPointTracker.onClick(view)
                        listener?.onMuseAudioClick(bean.muses!![1].audioUrl, dataJson, findViewById<TextView>(R.id.muse_second_text).text.toString())
                    }
                })
            }
            if (bean.muses != null && bean.muses?.size!! > 2) {
                findViewById<CardView>(R.id.muse_third).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        BuryPointTracker.onClick(view)
                        listener?.onMuseAudioClick(bean.muses!![2].audioUrl, dataJson, findViewById<TextView>(R.id.muse_third_text).text.toString())
                    }
                })

            }
            if (bean.muses != null && bean.muses?.size!! > 3) {
                findViewById<CardView>(R.id.muse_forth).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        BuryPointTracker.onClick(view)
                        listener?.onMuseAudioClick(bean.muses!![3].audioUrl, dataJson, findViewById<TextView>(R.id.muse_forth_text).text.toString())
                    }
                })
            }

            // The sleeps rows use the same index rule on bean.sleeps, with RelativeLayout
            // containers instead of cards.
            if (bean.sleeps != null && bean.sleeps?.size!! > 0) {
                findViewById<RelativeLayout>(R.id.sleeps_first).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        BuryPointTracker.onClick(view)
                        listener?.onMuseAudioClick(bean.sleeps!![0].audioUrl, dataJson, findViewById<TextView>(R.id.sleeps_first_text).text.toString())
                    }
                })
            }

            if (bean.sleeps != null && bean.sleeps?.size!! > 1) {
                findViewById<RelativeLayout>(R.id.sleeps_second).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        BuryPointTracker.onClick(view)
                        listener?.onMuseAudioClick(bean.sleeps!![1].audioUrl, dataJson, findViewById<TextView>(R.id.sleeps_second_text).text.toString())
                    }
                })
            }

            if (bean.sleeps != null && bean.sleeps?.size!! > 2) {
                findViewById<RelativeLayout>(R.id.sleeps_third).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        BuryPointTracker.onClick(view)
                        listener?.onMuseAudioClick(bean.sleeps!![2].audioUrl, dataJson, findViewById<TextView>(R.id.sleeps_third_text).text.toString())
                    }
                })
            }

            // This is the last wired sleeps slot, so a fifth or later sleeps item can never be
            // opened from this view.
            if (bean.sleeps != null && bean.sleeps?.size!! > 3) {
                findViewById<RelativeLayout>(R.id.sleeps_forth).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        BuryPointTracker.onClick(view)
                        listener?.onMuseAudioClick(bean.sleeps!![3].audioUrl, dataJson, findViewById<TextView>(R.id.sleeps_forth_text).text.toString())
                    }
                })
            }
        }
    }

}
