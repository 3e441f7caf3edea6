package kotlinx.android.synthetic.main.activity_answer_publish

import android.app.Activity
import android.widget.EditText
import com.welreno.dynamic.R

// The views of layout activity_answer_publish, as the Kotlin Android Extensions named them.
val Activity.et_answer: EditText get() = findViewById(R.id.et_answer)
