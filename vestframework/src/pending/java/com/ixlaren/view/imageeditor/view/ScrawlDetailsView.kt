/*
 * Holds the scrawl controls of the image editor. It inflates its layout into itself. A revoke
 * click is forwarded as a revoke of EditorMode.ScrawlMode, and colour bar changes pass on their
 * bar positions and colour. Both listeners may be set after construction; while one is null, its
 * events are dropped.
 */
package com.ixlaren.view.imageeditor.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ixlaren.view.imageeditor.R

/**
 * 涂鸦功能模块
 */
@SuppressLint("ViewConstructor")
class ScrawlDetailsView(ctx: Context) : FrameLayout(ctx) {

  var onRevokeListener: OnRevokeListener? = null
  var onColorChangeListener: ColorSeekBar.OnColorChangeListener? = null

  init {
    // attachToRoot true adds the inflated views as children, so the findViewById calls below find
    // them.
    LayoutInflater.from(ctx).inflate(R.layout.scralw_func_details, this, true)

    findViewById<View>(R.id.ivRevoke).setOnClickListener {
      onRevokeListener?.revoke(EditorMode.ScrawlMode)
    }

    (findViewById<View>(R.id.colorBarScrawl) as ColorSeekBar).setOnColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
      override fun onColorChangeListener(colorBarPosition: Int, alphaBarPosition: Int, color: Int) {
        onColorChangeListener?.onColorChangeListener(colorBarPosition, alphaBarPosition, color)
      }
    })
  }
}
