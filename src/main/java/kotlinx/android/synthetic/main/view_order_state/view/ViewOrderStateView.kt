// Stand-in for the Kotlin Android Extensions synthetic accessors of layout view_order_state (View receiver),
// which the Kotlin compiler used here no longer generates.
package kotlinx.android.synthetic.main.view_order_state.view

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.synedex.passenger.R

/**
 * Showing or hiding a Group applies that visibility to every view it references in its
 * ConstraintLayout.
 */
val View.group_cancel: Group get() = findViewById(R.id.group_cancel)
val View.group_wait: Group get() = findViewById(R.id.group_wait)
val View.group_travel: Group get() = findViewById(R.id.group_travel)
val View.group_finish: Group get() = findViewById(R.id.group_finish)
/**
 * Each accessor runs findViewById over its receiver and that view's descendants on every read;
 * nothing is cached, so code reading one often can keep it in a local.
 */
val View.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val View.tv_service: TextView get() = findViewById(R.id.tv_service)
val View.tv_info: TextView get() = findViewById(R.id.tv_info)
val View.tv_modify: TextView get() = findViewById(R.id.tv_modify)
val View.tv_police: TextView get() = findViewById(R.id.tv_police)
val View.tv_time: TextView get() = findViewById(R.id.tv_time)
val View.tv_hint: TextView get() = findViewById(R.id.tv_hint)
val View.tv_detail_finished: TextView get() = findViewById(R.id.tv_detail_finished)
val View.tv_price_finished: TextView get() = findViewById(R.id.tv_price_finished)
val View.tv_comment: TextView get() = findViewById(R.id.tv_comment)
val View.tv_name: TextView get() = findViewById(R.id.tv_name)
val View.tv_star: TextView get() = findViewById(R.id.tv_star)
val View.tv_car_no: TextView get() = findViewById(R.id.tv_car_no)
val View.tv_car_type: TextView get() = findViewById(R.id.tv_car_type)
/**
 * The declared type is the target of a cast, so an id whose view has another class fails at the
 * first read.
 */
val View.btn_phone: ImageButton get() = findViewById(R.id.btn_phone)
val View.btn_msg: ImageButton get() = findViewById(R.id.btn_msg)
val View.btn_event: Button get() = findViewById(R.id.btn_event)
/**
 * Declared as a plain View, so only View members are reachable without a cast.
 */
val View.divider_2: View get() = findViewById(R.id.divider_2)
val View.rv_labels: RecyclerView get() = findViewById(R.id.rv_labels)
val View.rating_indicator: RatingBar get() = findViewById(R.id.rating_indicator)
val View.iv_avatar: ImageView get() = findViewById(R.id.iv_avatar)
