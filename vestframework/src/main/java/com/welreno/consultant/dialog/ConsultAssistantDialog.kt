/*
 * Shows a small, non-focusable, undimmed dialog pinned to the bottom-right corner that displays an
 * animated assistant image and passes taps on it to an optional listener. onCreate sets up the
 * window and picks how to load the image by API level: on Android P and later Coil decodes the
 * drawable into the ImageView, while older versions wrap it in a WebPDrawable that plays once.
 * onStart and onStop start and stop that WebP animation, so on P and later the drawable stays null
 * and they only update the flags. applyWindowLayout resizes the window and turns off its
 * animations. Because onCreate writes the default width, a width passed before the first show is
 * overwritten.
 */
package com.welreno.consultant.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import com.github.penfeizhou.animation.webp.WebPDrawable
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.welreno.consultant.R

class ConsultAssistantDialog(mContext: Context, val clickListener: AssistantClickListener?) : Dialog(mContext, R.style.consultant_expert_dialog_default_style) {
    interface AssistantClickListener {
        fun onClick()
    }

    private var started = false
    private var animationStarted = false
    private var animationDrawable: WebPDrawable? = null

    private var context: Context = mContext

    private var dialogWidth: Int? = null

    /**
     * A width of 0 selects the default of 60 dp times 1.5; for example, if dp2px(60) returns 180,
     * the window becomes 270 pixels wide. Gravity is set again so the margins below count from the
     * bottom and right edges.
     */
    fun applyWindowLayout(consultantAssistantWidth: Int) {
        val wlp = window?.attributes
        val width = if (consultantAssistantWidth != 0) {
            consultantAssistantWidth
        } else {
            (ScreenUtils.dp2px(60.0f) * 1.5).toInt()
        }
        dialogWidth = width
        wlp?.width = width
        wlp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp?.gravity = Gravity.BOTTOM or Gravity.RIGHT
        // Margins are fractions of the screen size: 7% up from the bottom and 1% in from the
        // right.
        wlp?.verticalMargin = 0.07f
        wlp?.horizontalMargin = 0.01f
        window?.setWindowAnimations(0)
        window?.attributes = wlp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.consultant_expert_consult_assistant_popup_window)
        val wlp = window?.attributes
        wlp?.width = (ScreenUtils.dp2px(60.0f) * 1.5).toInt()
        wlp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp?.gravity = Gravity.BOTTOM or Gravity.RIGHT
        wlp?.verticalMargin = 0.07f
        // Assigning flags replaces the whole set with FLAG_NOT_FOCUSABLE, so the dialog does not
        // take key input focus from the window underneath.
        wlp?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        window?.attributes = wlp
        // Dim的值，为0不变暗，为1全部变暗
        window?.setDimAmount(0f)
        window?.setWindowAnimations(R.style.consultant_expert_consult_assistant_dialog_animate)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val imageLoader = ImageLoader.Builder(getContext())
                    .components {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            add(ImageDecoderDecoder.Factory())
                        } else {
                            add(GifDecoder.Factory())
                        }
                    }
                    .build()
            val request = ImageRequest.Builder(findViewById<ImageView>(R.id.iv_consultant_assistant).context)
                    .data(R.drawable.consultant_assistant_dialog_img)

                .target(findViewById<ImageView>(R.id.iv_consultant_assistant))
                .build()
            imageLoader.enqueue(request)
        } else {
            animationDrawable = WebPDrawable(ResourceStreamLoader(context, R.drawable.consultant_assistant_dialog_img))
            // Autoplay is off and the loop limit is 1, so the animation runs one pass and only
            // once onStart starts it.
            animationDrawable?.setAutoPlay(false)
            animationDrawable?.setLoopLimit(1)
            animationDrawable?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback(){
                override fun onAnimationEnd(drawable: Drawable?) {
                    super.onAnimationEnd(drawable)
                }
            })
            findViewById<ImageView>(R.id.iv_consultant_assistant).setImageDrawable(animationDrawable)
        }
        findViewById<ImageView>(R.id.iv_consultant_assistant).setOnClickListener {
            clickListener?.onClick()
        }
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        started = true
        // animationStarted keeps repeated onStart calls from restarting a running animation;
        // onStop clears it, so the next onStart starts the animation again.
        if (!animationStarted) {
            animationDrawable?.start()
            animationStarted = true
        }
    }

    override fun onStop() {
        super.onStop()
        started = false
        animationDrawable?.stop()
        animationStarted = false
    }

    fun clearState() {
    }
}
