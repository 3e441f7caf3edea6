package ext

import android.view.View

/** The view shown (the call form of [View.visible]). */
fun visible(view: View) = view.visible()

/** The view gone (the call form of [View.gone]). */
fun gone(view: View) = view.gone()
