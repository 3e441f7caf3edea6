/*
 * A horizontal banner that inflates a tip layout into itself. Tapping the text opens a privacy
 * screen, and tapping close fades the banner out. Each constructor calls initView, so the child
 * views and their listeners exist before the view is used. Whether the banner shows comes from the
 * user service through updateVisibility, and closing records true through setTrendsSafeTip.
 */
package com.obtenia.webview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import service.ServiceLocator

class SafeTipView: LinearLayout {
	var location: String? = null

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		initView()
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		initView()
	}

	constructor(context: Context) : super(context) {
		initView()
	}

	fun initView() {
		orientation = HORIZONTAL
		background = ColorDrawable(Color.parseColor("#fff7e5"))
		LayoutInflater.from(context).inflate(R.layout.platform_ui_private_safe_hint, this, true)
		val btnClose = findCachedView(R.id.btnClose) as ImageButton
		btnClose.setOnClickListener { onCloseClick(this@SafeTipView, it) }
		val tvTip = findCachedView(R.id.tvTip) as TextView
		tvTip.setOnClickListener { onTipClick(this@SafeTipView, it) }
	}

	fun updateVisibility() {
		val isGone = ServiceLocator.instance.getUserService().safeTipViewGone()
		visibility = if (isGone) View.GONE else View.VISIBLE
	}

	/**
	 * 点击tip
	 */
	private fun onTipClick(tipView: SafeTipView, view: View) {
		// The view's context must be an Activity here, or the cast throws ClassCastException.
		tipView.context.startActivity(ServiceLocator.instance.getUserService().privacyIntent(tipView.context as Activity))
	}

	/**
	 * 点击关闭
	 */
	private fun onCloseClick(tipView: SafeTipView, view: View) {
		// The view becomes GONE only after the 400 ms fade ends, but the flag below is written at
		// once without waiting for the animation.
		YoYo.with(Techniques.FadeOut).duration(400).onEnd {
			tipView.visibility = View.GONE
		}.playOn(tipView)
		ServiceLocator.instance.getUserService().setTrendsSafeTip(true)
	}

	/**
	 * Property initializers run before any secondary-constructor body, so this map already exists
	 * when initView calls findCachedView.
	 */
	private val viewCache = mutableMapOf<Int, View?>()
	fun clearViews() {
		viewCache.clear()
	}

	/**
	 * Checks viewCache first and falls back to findViewById. Only non-null results are cached, so
	 * an id that is not found is searched again on every call.
	 */
	fun findCachedView(resId: Int): View? {
		var view = viewCache[resId]
		if (view == null) {
			view = findViewById<View>(resId)
			if (view != null) {
				viewCache[resId] = view
			}
		}

		return view
	}
}
