/*
 * Binds each banner item to the banner library's image holder by loading that item's imgUrl into
 * the holder's ImageView.
 */
package com.dalvorix.starcomic.view.adapter.banner

import com.dalvorix.module_component.extensions.load
import com.dalvorix.starcomic.model.net.vo.BannerVO
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class BannerAdapter(mData: List<BannerVO>) : BannerImageAdapter<BannerVO>(mData) {

    override fun onBindView(holder: BannerImageHolder, data: BannerVO, position: Int, size: Int) {
        holder.imageView.load(data.imgUrl)
    }

}
