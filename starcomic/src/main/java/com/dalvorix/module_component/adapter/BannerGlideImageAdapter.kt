/*
 * Banner adapter that hands each item, of any non-null type, to the load extension on the holder's
 * ImageView.
 */
package com.dalvorix.module_component.adapter

import com.dalvorix.module_component.extensions.load
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class BannerGlideImageAdapter<T : Any>(datas: List<T>) :
    BannerImageAdapter<T>(datas) {
    override fun onBindView(holder: BannerImageHolder, data: T, position: Int, size: Int) {
        val imageView = holder.imageView
        imageView.load(data)
    }

}
