package kotlinx.android.synthetic.main.item_label.view

import android.view.View
import android.widget.TextView
import com.obtenia.ydlcommon.R

// The views of layout item_label, as the Kotlin Android Extensions named them.
val View.tv_label: TextView get() = findViewById(R.id.tv_label)
