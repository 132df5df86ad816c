// Stand-in for the Kotlin Android Extensions synthetic accessors of layout picker_text (View receiver),
// which the Kotlin compiler used here no longer generates.
package kotlinx.android.synthetic.main.picker_text.view

import android.view.View
import com.synedex.passenger.R
import top.defaults.view.PickerView

val View.pickerView: PickerView get() = findViewById(R.id.pickerView)
