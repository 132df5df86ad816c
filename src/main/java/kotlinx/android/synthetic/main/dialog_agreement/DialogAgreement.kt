// Stand-in for the Kotlin Android Extensions synthetic accessors of layout dialog_agreement (Fragment
// receiver), which the Kotlin compiler used here no longer generates.
package kotlinx.android.synthetic.main.dialog_agreement

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.synedex.passenger.R

val Fragment.tv_agreement: TextView get() = requireView().findViewById(R.id.tv_agreement)
val Fragment.btn_yes: Button get() = requireView().findViewById(R.id.btn_yes)
val Fragment.btn_no: Button get() = requireView().findViewById(R.id.btn_no)
