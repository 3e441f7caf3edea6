/*
 * Shows planets as fixed-width tiles with a cover image and a name, and navigates when a tile is
 * tapped. The isFromPublish flag fixed at construction picks the target. In publish mode a tap
 * opens the publish route with the planet's id and title in a bundle. Otherwise it opens the
 * planet detail route with the id as an Int and then sends a tracking event. Tiles whose planet
 * has a null id ignore taps.
 */
package com.welreno.dynamic.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.welreno.dynamic.R
import community.PlanetInfo
import ext.orDefault
import java.util.HashMap

/**
 * 星球
 */
class PlanetAdapter(private val planetList: List<PlanetInfo>, private val isFromPublish: Boolean) :
    RecyclerView.Adapter<PlanetAdapter.ViewHolder>() {
    /**
     * The holder keeps no view references, so each bind looks its views up by id.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * A null entry skips the whole bind, leaving the recycled views with their earlier content
         * and listener.
         */
        val info = planetList.getOrNull(position)
        if (null != info) {
            Glide.with(holder.itemView).load(info.coverUrl).into(holder.itemView.findViewById<ImageFilterView>(R.id.iv_icon))
            // After the name, the tile width is set to the screen width divided by 4.9 and
            // truncated, so a 1080 px screen gives 1080 / 4.9 ≈ 220.4, that is 220 px per tile.
            holder.itemView.findViewById<TextView>(R.id.tv_planet).text = info.name
            //设置宽度
            holder.itemView.findViewById<LinearLayout>(R.id.ll_planet).layoutParams.width =
                    ((ScreenUtils.screenWidth / 4.9).toInt())
            holder.itemView.findViewById<LinearLayout>(R.id.ll_planet).setOnClickListener {
                // The id check covers both branches, so neither route is opened for a planet
                // without an id.
                if (info.id != null) {
                    if (isFromPublish) {
                        // The id and name travel as strings under planet_id and planet_title, with
                        // publish_type topic_publish marking this kind of publish.
                        ARouter.getInstance().build("/trend/publish").withBundle("bundle", Bundle().apply {
                            putString("publish_type", "topic_publish")
                            putString("planet_id", info.id.toString())
                            putString("planet_title", info.name.toString())
                        }).navigation()

                    } else {
                        // Navigation is started before the click event is logged, and the event's
                        // content field carries the same id sent to the detail page.
                        ARouter.getInstance().build("/dynamic/PlanetDetailActivity").withInt("planetId", info.id.orDefault()).navigation()
                        EventTracker.onEvent("page_tp_click", HashMap<String, Any>().apply {
                            put("part", "aspiration")
                            put("position", "star_column")
                            put("element", "star")
                            put("content", info.id.orDefault())
                        })
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_planet, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return planetList.size
    }
}
