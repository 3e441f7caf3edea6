/*
 * Shows a privacy-protocol consent screen that a caller opens for a result through launch, and
 * renders the HTML text passed in the intent extra. Agreeing stores a flag and returns
 * agreeResultCode. Declining opens a SecretDialog: its cancel path returns cancelResultCode after
 * a short delay, and its confirm path counts as agreeing. The back key does not close the screen.
 * Two further buttons open external pages in whatever app handles a view intent.
 */
package com.welreno.user.ui.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.KeyEvent
import android.widget.TextView

import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.ClickUtils
import com.obtenia.ydlcommon.utils.SpUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.welreno.user.R
import com.welreno.user.widget.SecretDialog

class SecretActivity : BaseActivity() {
    private var dialog: SecretDialog? = null

    private var protocolText: String = ""

    companion object {
        /**
         * protocolKey is the extra that launch writes and initProtocolText reads; the three codes
         * are what the caller matches in onActivityResult.
         */
        val protocolKey = "secret_protocol"
        val requestCode = 42
        val agreeResultCode = 43
        val cancelResultCode = 44
        /**
         * 跳转入口，以 startActivityForResult 方式跳转，请求码为 requestCode
         * @param context 需要跳转的宿主activity
         * @param secretProtocolString 隐私保护协议内容
         */
        fun launch(context: Activity, secretProtocolString: String) {
            val intent = Intent(context, SecretActivity::class.java)
            intent.putExtra(protocolKey, secretProtocolString)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Back is not passed to super, so the default back handling never runs and the screen stays
     * until a result is set; every other key takes the usual path.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun layoutResId() = R.layout.user_activity_secret

    override fun initDataAndEvent() {
        initProtocolText()
        initView()
    }

    /**
     * 获取内容
     */
    private fun initProtocolText() {
        // A missing extra becomes an empty string, and Html.fromHtml turns the markup into styled
        // text for the description view.
        protocolText = intent.getStringExtra(protocolKey) ?: ""
        if (findViewById<TextView>(R.id.user_secret_desc) != null) {
            findViewById<TextView>(R.id.user_secret_desc).text = Html.fromHtml(protocolText)
        }
    }

    private fun initView() {
        initStatusBar()
        findViewById<TextView>(R.id.user_secret_no_agree).setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            // The dialog is built on the first decline and reused on later ones, so the listener
            // is created only once.
            if (dialog == null) {
                dialog = SecretDialog(this, object : SecretDialog.Listener {
                    override fun onCancel() {
                        // The result is set and the activity finished 400 ms later, posted through
                        // the button's handler, rather than at once.
                        findViewById<TextView>(R.id.user_secret_no_agree).postDelayed({
                            setResult(cancelResultCode)
                            finish()
                        }, 400)
                    }

                    // Confirming inside the dialog is treated the same as pressing the agree
                    // button.
                    override fun onSure() {
                        onAgree()
                    }
                })
                dialog!!.show()
            } else {
                dialog?.show()
            }
        }

        findViewById<TextView>(R.id.user_secret_agree).setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            onAgree()
        }

        findViewById<TextView>(R.id.user_use_btn).setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            // startActivity throws when no app can handle the view intent; the exception is only
            // printed and the screen stays open.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://h5.service.example/user-protocol"))
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        findViewById<TextView>(R.id.user_secret_protect_btn).setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://m.service.example/privacy-protocol"))
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


    }

    /**
     * Both the agree button and the dialog's confirm path end here: the "hasAgreeSecret" flag is
     * saved as the string "true" before agreeResultCode is returned.
     */
    private fun onAgree() {
        SpUtils.put("hasAgreeSecret", "true")
        setResult(agreeResultCode)
        finish()
    }

    private fun initStatusBar() {
        StatusBarUtils.setTransparent(this, null)
        StatusBarUtils.setDefaultStatusBar(this)
    }
}
