/*
 * Helpers for the community lists, callable from Java through JvmStatic. They pick a label
 * background, drive the like and warm Lottie animations, send thumbs from the touch point and open
 * a private chat by router link. The animation binders attach listeners that keep the animation
 * hidden except while it plays. They read the liked or warmed state through a lambda at play time,
 * so they follow the item's current state.
 */
package com.welreno.dynamic.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.obtenia.ydlcommon.view.like.ArticleRl
import com.obtenia.ydl_router.manager.Router
import com.welreno.dynamic.R

/** Helpers of the community's lists: label backgrounds and private chats. */
object CommunityUtils {
    /** A professional's label (a counsellor, a teacher: "…师") stands out from the others. */
    @JvmStatic
    fun labelBackgroundRes(tag: String?): Int =
        if (tag?.contains("师") == true) R.drawable.bg_6ec8f9_corner_4 else R.drawable.bg_d5d5d5_corner_4

    /** Plays a like's animation. */
    @JvmStatic
    fun playLikeAnimation(view: com.airbnb.lottie.LottieAnimationView) {
        view.playAnimation()
    }

    /** Plays a warm's animation (the voice page's name for [playLikeAnimation]). */
    @JvmStatic
    fun playWarmAnimation(view: com.airbnb.lottie.LottieAnimationView) {
        // The view is made visible first, because bindWarmAnimation leaves it gone between plays.
        view.visibility = android.view.View.VISIBLE
        playLikeAnimation(view)
    }

    /** The warm animation over [button] shows only while it plays, and only for a post now warmed ([isWarm]). */
    @JvmStatic
    fun bindWarmAnimation(button: android.view.View, view: com.airbnb.lottie.LottieAnimationView, isWarm: () -> Boolean) {
        // The view starts gone, and the listener hides it again after each play.
        view.visibility = android.view.View.GONE
        view.addAnimatorListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                view.visibility = android.view.View.GONE
            }

            override fun onAnimationStart(animation: android.animation.Animator) {
                // An animation that starts while the post is not warmed is cancelled at once.
                if (!isWarm()) view.cancelAnimation()
            }
        })
    }

    /** Opens the private chat with the user, through the app's chat link. */
    @JvmStatic
    fun openPrivateChat(context: Context, uid: String) {
        // The uid is placed in the link's toUid query.
        Router.router("ydl-user://chat/private?toUid=$uid")
    }

    /** A like that is not yet given sends thumbs up from where the like button is tapped. */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun bindLike(likeView: View, articleRl: ArticleRl, isLiked: () -> Boolean) {
        // Only the release of a touch counts, and only while the item is not yet liked.
        likeView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && !isLiked()) {
                val at = IntArray(2)
                // Raw screen coordinates minus articleRl's screen origin give a point inside
                // articleRl. For example, a tap at rawX 300 with articleRl at screen x 100 sends
                // thumbs from x 200.
                articleRl.getLocationOnScreen(at)
                articleRl.addThumbs(event.rawX - at[0], event.rawY - at[1], articleRl)
            }
            // Returning false leaves the event to the view, so its own click still runs.
            false
        }
    }

    /** The warm button's animation shows over it only while it plays (a warm not yet given). */
    @JvmStatic
    fun bindWarmButton(warmButton: View, warmAnim: LottieAnimationView, isWarmed: () -> Boolean) {
        // INVISIBLE rather than GONE keeps the animation's space in the layout.
        warmAnim.visibility = View.INVISIBLE
        warmAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // The animation is shown only if the item is warmed when play starts; otherwise it
                // plays unseen.
                warmAnim.visibility = if (isWarmed()) View.VISIBLE else View.INVISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                warmAnim.visibility = View.INVISIBLE
            }
        })
    }
}
