// Stand-in for the Kotlin Android Extensions synthetic accessors of layout dialog_evaluate (View receiver),
// which the Kotlin compiler used here no longer generates.
package kotlinx.android.synthetic.main.dialog_evaluate.view

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.synedex.passenger.R

val View.rv_chips: RecyclerView get() = findViewById(R.id.rv_chips)
val View.rating_bar: RatingBar get() = findViewById(R.id.rating_bar)
val View.et_content: EditText get() = findViewById(R.id.et_content)
