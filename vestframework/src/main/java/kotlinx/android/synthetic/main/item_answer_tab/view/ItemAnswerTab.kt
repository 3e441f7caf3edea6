/*
 * Extension properties on View for the answer-tab item layout. findViewById searches only the
 * receiver's subtree, so call them on the inflated item's root, for example a list holder's
 * itemView. Each read looks the view up again.
 */
package kotlinx.android.synthetic.main.item_answer_tab.view

import android.view.View
import android.widget.TextView
import com.obtenia.ydlcommon.view.CircleImageView
import com.obtenia.ydlcommon.view.EmojiExpandableTextView
import com.welreno.dynamic.R

// The views of layout item_answer_tab, as the Kotlin Android Extensions named them.
val View.iv_icon: CircleImageView get() = findViewById(R.id.iv_icon)
val View.tv_name: TextView get() = findViewById(R.id.tv_name)
val View.tv_label_1: TextView get() = findViewById(R.id.tv_label_1)
val View.tv_label_2: TextView get() = findViewById(R.id.tv_label_2)
val View.tv_info: TextView get() = findViewById(R.id.tv_info)
val View.tv_chat: TextView get() = findViewById(R.id.tv_chat)
/**
 * The cast is to the library's EmojiExpandableTextView, so the layout must use that widget under
 * this id.
 */
val View.tv_expand: EmojiExpandableTextView get() = findViewById(R.id.tv_expand)
val View.tv_share: TextView get() = findViewById(R.id.tv_share)
val View.tv_like: TextView get() = findViewById(R.id.tv_like)
val View.tv_comment: TextView get() = findViewById(R.id.tv_comment)
