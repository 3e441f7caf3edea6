/*
 * Callable that writes the id of the item at index in vo.list into an Intent under "id". An
 * out-of-range index throws.
 */
package com.dalvorix.starcomic.view.activity.book

import android.content.Intent
import com.dalvorix.starcomic.model.net.vo.CartoonLikeVO

class CartoonLikeBookIntent(val vo: CartoonLikeVO, val index: Int) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        intent.putExtra("id", vo.list[index].id)
    }
}
