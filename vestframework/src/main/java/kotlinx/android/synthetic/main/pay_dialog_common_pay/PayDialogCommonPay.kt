/*
 * Dialog extensions for the common pay layout. Dialog.findViewById only finds these views once the
 * dialog's content view has been set.
 */
package kotlinx.android.synthetic.main.pay_dialog_common_pay

import android.app.Dialog
import android.view.View
import com.welreno.ydl_pay.R
import com.welreno.ydl_pay.common.widget.NoScrollViewPager

// The views of layout pay_dialog_common_pay, as the Kotlin Android Extensions named them.
val Dialog.view_pager: NoScrollViewPager get() = findViewById(R.id.view_pager)
val Dialog.progress_layout: View get() = findViewById(R.id.progress_layout)
