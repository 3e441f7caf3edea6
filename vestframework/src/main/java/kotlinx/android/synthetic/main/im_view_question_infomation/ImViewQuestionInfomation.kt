/*
 * Extension properties on Activity that fetch the question-information layout's views by id. Each
 * read runs findViewById again and caches nothing, so a caller that reads a view often should keep
 * it in a local. A read only finds a view after the activity's content view has been set from this
 * layout. The declared type is the cast applied to what is found.
 */
package kotlinx.android.synthetic.main.im_view_question_infomation

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welreno.im.R

// The views of layout im_view_question_infomation, as the Kotlin Android Extensions named them.
val Activity.cl_input: View get() = findViewById(R.id.cl_input)
/**
 * Typed EditText, so the view under this id must be an EditText or a subclass. Any other widget
 * fails with a cast error where the value is used.
 */
val Activity.et_input_problem: EditText get() = findViewById(R.id.et_input_problem)
val Activity.hsv_problem_tips: HorizontalScrollView get() = findViewById(R.id.hsv_problem_tips)
val Activity.left_back_btn: View get() = findViewById(R.id.left_back_btn)
val Activity.recycle: RecyclerView get() = findViewById(R.id.recycle)
val Activity.tv_cur_problem: TextView get() = findViewById(R.id.tv_cur_problem)
val Activity.tv_duration: TextView get() = findViewById(R.id.tv_duration)
val Activity.tv_finish: TextView get() = findViewById(R.id.tv_finish)
val Activity.tv_problem: TextView get() = findViewById(R.id.tv_problem)
val Activity.tv_problem_impact: TextView get() = findViewById(R.id.tv_problem_impact)
val Activity.tv_send: TextView get() = findViewById(R.id.tv_send)
val Activity.tv_skip: TextView get() = findViewById(R.id.tv_skip)
