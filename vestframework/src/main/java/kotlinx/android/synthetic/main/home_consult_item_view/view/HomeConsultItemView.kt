/*
 * Extension properties on View for each view of this layout, each running findViewById on the
 * receiver and its descendants at every read, with nothing cached. A receiver without the id
 * throws when the property is read, because each getter returns a non-null type. A view of another
 * class under the same id throws a ClassCastException.
 */
package kotlinx.android.synthetic.main.home_consult_item_view.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

import com.welreno.home.R

// The views of layout home_consult_item_view, as the Kotlin Android Extensions named them.
val View.imgHead: ImageView get() = findViewById(R.id.imgHead)
val View.consult_display_status_str: TextView get() = findViewById(R.id.consult_display_status_str)
val View.tvName: TextView get() = findViewById(R.id.tvName)
val View.audit_tag: TextView get() = findViewById(R.id.audit_tag)
val View.tvTeamCertifications: TextView get() = findViewById(R.id.tvTeamCertifications)
val View.tvSaleDurationForMonth: TextView get() = findViewById(R.id.tvSaleDurationForMonth)
val View.tvSaleDurationForMonthContent: TextView get() = findViewById(R.id.tvSaleDurationForMonthContent)
val View.tv_zixunOrderNum: TextView get() = findViewById(R.id.tv_zixunOrderNum)
val View.tvZixinOrderNumContent: TextView get() = findViewById(R.id.tvZixinOrderNumContent)
/**
 * Typed as LinearLayout, unlike the TextViews around it, so the view under this id must be a
 * LinearLayout or a subclass.
 */
val View.ll_tags: LinearLayout get() = findViewById(R.id.ll_tags)
val View.attr_combine: TextView get() = findViewById(R.id.attr_combine)
val View.tvChat: TextView get() = findViewById(R.id.tvChat)
val View.card_chat: CardView get() = findViewById(R.id.card_chat)
val View.people_in_question: TextView get() = findViewById(R.id.people_in_question)
