/*
 * Builds the final guide page, which shows the last guide image and leaves the guide when its
 * button is tapped. The destination depends on the static guide type in GuideActivity: the main
 * screen, the main screen with a uri from the intent extras, or a user-service entry with flags
 * from the extras. Each path finishes the activity with a fade transition.
 */
package com.obtenia.vestframework.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.obtenia.vestframework.R
import com.obtenia.vestframework.activity.GuideActivity
import com.obtenia.vestframework.activity.MainActivity
import com.obtenia.vestframework.base.AppDataHolder
import com.obtenia.ydl_image.module.ImageLoader2
import com.welreno.user.api.service.IUserService
import service.ServiceLocator

public class LastGuideItemView : RelativeLayout {

    private val activity: Activity
    private val intent: Intent
    private val imageView: ImageView

    constructor(
        activity: Activity,
        intent: Intent
    ) : super(activity) { // Propagate constructor call to parent class
        View.inflate(activity, R.layout.ui_item_last_guide, this)
        this.imageView = findViewById(R.id.last_img)
        // Needs AppDataHolder.splash with a non-null, non-empty guideImage list, or construction
        // throws; with three images, index 2 is loaded.
        val guideImage = AppDataHolder.splash?.guideImage!!
        ImageLoader2.load(
            context,
            guideImage[guideImage.size - 1]
        ).into(imageView)
        findViewById<View>(R.id.rcb_next).setOnClickListener {
            navigateAfterGuide()
        }

        // Assigned after the click listener is set, which works because the listener only reads
        // these when tapped, after construction.
        this.activity = activity
        this.intent = intent
    }

    // Leaves the guide for the page that matches how the guide was opened.
    fun navigateAfterGuide() {
        // Types are compared by reference; a type that matches none of the three branches makes
        // the tap do nothing.
        if (GuideActivity.guideType === GuideActivity.TYPE_FIRST) {
            MainActivity.fingerPageShow = true
            MainActivity.start(activity)
            activity.overridePendingTransition(
                R.anim.activity_enter_alpha_anim,
                R.anim.activity_exit_alpha_anim
            )
            activity.finish()
        } else if (GuideActivity.guideType === GuideActivity.TYPE_SECOND) {
            MainActivity.fingerPageShow = true
            // TYPE_SECOND relies on the MAIN_URI_KEY extra that startGuideWithUri puts in; it fails
            // without it.
            val uri = intent.getParcelableExtra<Uri>(GuideActivity.MAIN_URI_KEY)!!
            MainActivity.startWithUri(activity, uri)
            activity.overridePendingTransition(
                R.anim.activity_enter_alpha_anim,
                R.anim.activity_exit_alpha_anim
            )
            activity.finish()
        } else if (GuideActivity.guideType === GuideActivity.TYPE_THIRD) {
            // Any exception from the service lookup or call is swallowed, and the activity still
            // finishes below.
            try {
                ServiceLocator.getService(
                    IUserService::class.java
                )
                    .startFromGuide(
                        activity,
                        intent.getBooleanExtra(GuideActivity.IS_BIND_PHONE_KEY, false),
                        intent.getBooleanExtra(GuideActivity.IS_FROM_GUDILE_KEY, true)
                    )
            } catch (ignore: java.lang.Exception) {
            }
            activity.overridePendingTransition(
                R.anim.activity_enter_alpha_anim,
                R.anim.activity_exit_alpha_anim
            )
            activity.finish()
        }
    }
}
