package kotlinx.android.synthetic.main.item_to_report.view

import android.view.View
import android.widget.TextView
import com.welreno.dynamic.R

// The views of layout item_to_report, as the Kotlin Android Extensions named them.
val View.tv: TextView get() = findViewById(R.id.tv)
