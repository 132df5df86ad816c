// Stand-in for the Kotlin Android Extensions synthetic accessors of layout picker_text (Fragment receiver),
// which the Kotlin compiler used here no longer generates.
package kotlinx.android.synthetic.main.picker_text

import androidx.fragment.app.Fragment
import com.synedex.passenger.R
import top.defaults.view.PickerView

val Fragment.pickerView: PickerView get() = requireView().findViewById(R.id.pickerView)
