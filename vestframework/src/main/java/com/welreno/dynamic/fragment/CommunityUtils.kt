package com.welreno.dynamic.fragment

import android.content.Context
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

    /** Opens the private chat with the user, through the app's chat link. */
    @JvmStatic
    fun openPrivateChat(context: Context, uid: String) {
        Router.router("ydl-user://chat/private?toUid=$uid")
    }
}
